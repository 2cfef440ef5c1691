package com.telrolin.library_model.db

import org.litepal.crud.LitePalSupport

/**
 * A recipe search word, newest by timestamp.
 */
class RecipeSearchBeanTab : LitePalSupport() {
    var name: String? = null
    var timestamp: Long = 0
}
