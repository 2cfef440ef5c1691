package com.telrolin.library_model.db

import org.litepal.crud.LitePalSupport

/**
 * A food search word, newest by timestamp.
 */
class EatSearchBeanTab : LitePalSupport() {
    var name: String? = null
    var timestamp: Long = 0
}
