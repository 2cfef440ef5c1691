package com.telrolin.library_model.bean.eat

/**
 * A stage tab of the "can I eat it" home: its name and the stage it asks for.
 */
class EatFoodLevelBean(
    var name: String? = "",
    var stage: String? = ""
)
