package com.telrolin.library_model.bean

/**
 * One push switch: pushState 0 is on, 1 is off.
 */
class PushSwitchBean(
    var title: String? = "",
    var flag: String? = "",
    var pushState: Int = 0
)
