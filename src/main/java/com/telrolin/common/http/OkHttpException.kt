package com.telrolin.common.http

import java.io.IOException

/** An HTTP status other than 200, thrown from the interceptor chain. */
class OkHttpException(private val code: Int, msg: String) : IOException(msg) {
    fun code(): Int = code
}
