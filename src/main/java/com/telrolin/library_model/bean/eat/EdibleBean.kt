package com.telrolin.library_model.bean.eat

import java.util.ArrayList

/**
 * One page of foods and the total count of the query.
 */
class EdibleBean {
    var records: ArrayList<Edible>? = null
    var total: Int? = 0

    class Edible(
        var canEatFoodId: String? = "",
        var name: String? = "",
        var alias: String? = "",
        var cover: String? = "",
        var stageData: ArrayList<Stage>? = null
    )

    /**
     * Whether a food suits one stage: level "1" can eat, "0" eat little, "-1" cannot.
     */
    class Stage(
        var title: String? = "",
        var describe: String? = "",
        var level: String? = null
    )
}
