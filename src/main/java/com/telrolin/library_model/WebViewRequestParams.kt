package com.telrolin.library_model

/**
 * A call from the web page: the native method's name and its arguments.
 */
class WebViewRequestParams(
    var method: String = "",
    var data: Any? = null
)
