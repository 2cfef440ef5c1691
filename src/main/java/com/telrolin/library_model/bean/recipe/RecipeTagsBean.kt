/*
 * A tag's cover, name and id, compared by value because it is a data class.
 */
package com.telrolin.library_model.bean.recipe

data class RecipeTagsBean constructor(
    var cover:String = "",
    var name:String = "",
    var tagId:Int? = 0
)
