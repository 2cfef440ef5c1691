/*
 * Converts any Throwable from a request into a ResponeThrowable that carries a numeric code and a
 * user-facing Chinese message. The checks run in a fixed order: HTTP failures from Retrofit or
 * OkHttpException first, then ServerException, JSON and parse errors, connection errors, SSL
 * handshake failure, and last a catch-all. HTTP failures carry HTTP_ERROR together with the HTTP
 * status. ServerException keeps the server's own code, and every other case uses an ERROR
 * constant.
 */
package com.telrolin.common.http

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

class RetrofitException {

    companion object {
        //对应HTTP的状态码
        private const val UNAUTHORIZED = 401

        private const val FORBIDDEN = 403

        private const val NOT_FOUND = 404

        private const val REQUEST_TIMEOUT = 408

        private const val INTERNAL_SERVER_ERROR = 500

        private const val BAD_GATEWAY = 502

        private const val SERVICE_UNAVAILABLE = 503

        private const val GATEWAY_TIMEOUT = 504

        fun retrofitException(
            e: Throwable
        ): ResponeThrowable {
            // The stack trace is printed for every error before it is mapped, whatever its type.
            e.printStackTrace()
            val ex: ResponeThrowable
            if (e is HttpException || e is OkHttpException) {
                ex = ResponeThrowable(e, ERROR.HTTP_ERROR)
                if (e is HttpException) {
                    val httpException = e
                    ex.setHttpCode(httpException.code())
                } else if (e is OkHttpException) {
                    val httpException = e
                    ex.setHttpCode(httpException.code())
                }
                // Example: an HttpException with status 503 gives code 6003 and the server-error
                // message ending in (503). A 504 gets the timeout message instead. A status
                // outside the listed ones, such as 429, falls through to the network message.
                val httpCode = ex.getHttpCode()
                if (httpCode == UNAUTHORIZED || httpCode == FORBIDDEN
                    || httpCode == NOT_FOUND || httpCode == REQUEST_TIMEOUT
                    || httpCode == INTERNAL_SERVER_ERROR || httpCode == BAD_GATEWAY
                    || httpCode == SERVICE_UNAVAILABLE
                ) {
                    ex.setErrorMsg("服务器异常，请稍后重试(" + ex.getHttpCode() + ")")
                } else if (httpCode == GATEWAY_TIMEOUT) {
                    ex.setErrorMsg("连接超时，请稍后重试(" + ex.getHttpCode() + ")")
                } else {
                    ex.setErrorMsg("网络异常，请检查网络连接(" + ex.getHttpCode() + ")")
                }
                return ex
            } else if (e is ServerException) { //服务器返回的错误
                // The server's code becomes the error code, and the server's message is kept
                // whenever it is not null.
                ex = ResponeThrowable(e, e.getCode())
                val msg: String? = e.message
                ex.setErrorMsg(msg ?: "服务器异常，请稍后重试(" + e.getCode() + ")")
                return ex
            } else if (e is JsonParseException
                || e is JSONException
                || e is com.alibaba.fastjson.JSONException
                || e is ParseException
            ) {
                // Gson, org.json, fastjson and java.text parse failures all share PARSE_ERROR.
                ex = ResponeThrowable(e, ERROR.PARSE_ERROR)
                ex.setErrorMsg("数据解析错误，请稍后重试")
                return ex
            } else if (e is ConnectException
                || e is SocketTimeoutException
                || e is UnknownHostException
            ) {
                // These three types cover refused connections, timeouts and failed host lookups.
                // Other IOExceptions fall through to UNKNOWN unless they are SSL handshake
                // failures.
                ex = ResponeThrowable(e, ERROR.NETWORD_ERROR)
                ex.setErrorMsg("连接失败，请稍后重试")
                return ex
            } else if (e is SSLHandshakeException) {
                ex = ResponeThrowable(e, ERROR.SSL_ERROR)
                ex.setErrorMsg("证书验证失败")
                return ex
            } else {
                ex = ResponeThrowable(e, ERROR.UNKNOWN)
                ex.setErrorMsg("网络异常，请检查网络连接")
                return ex
            }
        }
    }

    /**
     * 约定异常
     */
    object ERROR {
        /**
         * 未知错误
         */
        val UNKNOWN = 6000

        /**
         * 解析错误
         */
        val PARSE_ERROR = 6001

        /**
         * 网络错误
         */
        val NETWORD_ERROR = 6002

        /**
         * 协议出错
         */
        val HTTP_ERROR = 6003

        /**
         * 证书出错
         */
        val SSL_ERROR = 6005
    }
}
