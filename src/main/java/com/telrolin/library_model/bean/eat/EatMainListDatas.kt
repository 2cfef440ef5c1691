package com.telrolin.library_model.bean.eat

import java.util.ArrayList

/**
 * The foods of one level ("1" can eat, "0" eat little, "-1" cannot), in rows of three.
 */
class EatMainListDatas {
    var level: String? = ""
    var datas: ArrayList<ArrayList<EdibleBean.Edible>> = ArrayList()
}
