package com.telrolin.library_model.bean

/**
 * A health item's description link; style "1" makes the item's title open it.
 */
class LinkBean(
    var name: String? = "",
    var url: String? = "",
    var style: String? = ""
)
