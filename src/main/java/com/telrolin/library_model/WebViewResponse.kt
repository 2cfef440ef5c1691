package com.telrolin.library_model

/**
 * The answer sent back to the web page; code stays 200 unless a call fails.
 */
class WebViewResponse(
    var code: Int = 200,
    var message: String? = "",
    var data: Any? = null
) {
    companion object {
        val RESULT_CDDE_ERROR: Int = 500
    }
}
