package com.telrolin.library_model.bean.recipe

/**
 * A recipe category and its second-level categories.
 */
class RecipeClassifyBean(
    var categoryId: String? = null,
    var name: String? = "",
    var seconds: List<RecipeClassifyBean>? = null
)
