package com.telrolin.library_model.bean

/**
 * One mood ("chicken soup") card.
 */
data class DayMoodBean(
    var chickenSoupId: String? = "",
    var content: String? = "",
    var like: Boolean? = false
)
