/*
 * Holds an encyclopedia entry's name, image and url, each empty by default.
 */
package com.telrolin.library_model.bean

class Encyclopedia(
    var name: String? = "",
    var img: String? = "",
    var url: String? = ""
)
