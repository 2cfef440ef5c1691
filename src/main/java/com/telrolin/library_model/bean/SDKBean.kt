/*
 * Holds title, goal, permission and URL strings, all non-null and empty by default.
 */
package com.telrolin.library_model.bean

class SDKBean(
    var title: String = "",
    var goal: String = "",
    var permission: String = "",
    var url: String = ""
)
