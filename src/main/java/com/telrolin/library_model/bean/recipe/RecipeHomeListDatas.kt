/*
 * Holds a nullable list of RecipeBean records and a total that starts at 0.
 */
package com.telrolin.library_model.bean.recipe

import java.util.ArrayList

class RecipeHomeListDatas {
    var records: ArrayList<RecipeBean>? = null
    var total: Int? = 0
}
