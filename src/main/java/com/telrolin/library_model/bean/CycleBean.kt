package com.telrolin.library_model.bean

import java.io.Serializable

/**
 * A reminder cycle a habit offers: its label and its length in days.
 */
class CycleBean : Serializable {
    var title: String? = ""
    var cycle: Int? = 0
}
