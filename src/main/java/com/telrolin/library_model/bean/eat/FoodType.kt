/*
 * Holds a food category's id, name and cover; the id defaults to null.
 */
package com.telrolin.library_model.bean.eat

class FoodType(
    var canEatFoodCategoryId: String? = null,
    var name: String? = "",
    var cover: String? = ""
)
