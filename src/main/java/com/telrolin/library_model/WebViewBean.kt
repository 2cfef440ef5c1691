/*
 * Holds a page title, URL and route path, each nullable and defaulting to empty.
 */
package com.telrolin.library_model

class WebViewBean(
    var title: String? = "",
    var url: String? = "",
    var routePath: String? = ""
)
