package com.telrolin.library_model

/**
 * App information answered to the web page's getAppInfo.
 */
class WVAppInfoBean(
    var bottomSafeHeight: Int = 0,
    var channel: String? = "",
    var osVersion: String? = "",
    var version: String? = "",
    var platform: String? = ""
)
