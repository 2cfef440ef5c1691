package com.telrolin.library_model.bean

/**
 * A calendar phase the user can show or hide; a phase that is not enabled cannot be switched.
 */
class PeriodInfoBean(
    var imageRes: Int? = 0,
    var title: String? = "",
    var desc: String? = "",
    var enabled: Boolean? = true,
    var checked: Boolean? = false
)
