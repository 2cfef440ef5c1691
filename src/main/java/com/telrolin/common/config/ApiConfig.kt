package com.telrolin.common.config

import com.telrolin.common.http.NetWorkConfig

/** The web pages the app opens, on the current H5 host, and the server status that means the login has expired. */
class ApiConfig {
    val HTML_XIEYI_USER: String get() = NetWorkConfig.getH5Url() + "html_xieyi_user.html"
    val HTML_XIEYI_PRIVATE: String get() = NetWorkConfig.getH5Url() + "html_xieyi_private.html"
    val HTML_ROUTE_ERROR_PAGE: String get() = NetWorkConfig.getH5Url() + "route_error.html"
    val RESPONSE_STATUS_LOGIN = 401

    companion object {
        @JvmField
        val instance = ApiConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
