package com.telrolin.common.http

import java.io.IOException

/** A failed business status in the server's envelope. */
class ServerException(private val errorCode: Int, msg: String) : IOException(msg) {
    fun getCode(): Int = errorCode
}
