package com.telrolin.tidalhealth.bean

/**
 * A row of the Mine menu: its icon and its title.
 */
class MineFgtItemBean(
    var imageRes: Int? = null,
    var tileDesc: String? = ""
)
