/*
 * Holds one list of EatSearchBeanTab rows, empty until assigned.
 */
package com.telrolin.library_model.bean.eat

import com.telrolin.library_model.db.EatSearchBeanTab

class EatSearchHotDatas {
    var data: List<EatSearchBeanTab> = emptyList()
}
