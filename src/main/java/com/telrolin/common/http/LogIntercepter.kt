/*
 * Times each call, reads the request and response bodies as text, and writes one log entry with
 * method, status, elapsed time, URL, headers without Authorization, and both bodies. Reading the
 * response body consumes it, so a copy is rebuilt and returned instead. Outside debug builds, a
 * call whose response text lacks "200" is also passed to UMFactrory as a custom log.
 */
package com.telrolin.common.http

import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.umeng.UMFactrory
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * 拦截网络请求记录结果
 */

class LogIntercepter : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val time = System.currentTimeMillis()
        val request = chain.request()
        var response = chain.proceed(request)

        var url: String? = null
        var method: String? = null
        var code = 0
        var requestHeads: String? = null
        var requestBody: String? = null
        var responseBody: String? = null

        try {
            url = request.url.toString()
            method = request.method.toString()
            requestBody = getRequestBody(request)

            responseBody = response.body!!.string()
            code = response.code

            val mediaType = response.body!!.contentType()

            //此时已经把response的body读取光了，必须重新设置一下，否则报错，常见错误：closed
            val newResponseBody = ResponseBody.create(mediaType, responseBody)
            response = response.newBuilder().body(newResponseBody).build()

            // Authorization is removed so the token stays out of the log, and newlines become
            // commas to keep the headers on one line.
            requestHeads = request.headers.newBuilder().removeAll("Authorization").build().toString().replace("\n", ",")
        } catch (e: Exception) {
            LogUtil.e(e.message ?: "")
        } finally {
            val logMessage =
                "${method}请求：responseCode=$code ；用时：${System.currentTimeMillis() - time}ms；\n requestUrl= $url \n requestHeads=$requestHeads\n requestBody=$requestBody\n result= $responseBody"

            // Only status 200 logs at debug level. Any other code logs as an error, including 0
            // when an exception hit before the code was read.
            if (code == 200) {
                LogUtil.d(logMessage)
            } else {
                LogUtil.e(logMessage)
            }

            // This is a substring test on the body text, so a body containing 200 anywhere counts
            // as success, and a null body is reported too.
            if (responseBody == null || !responseBody.contains("200")) {
                if (!AppUtil.IsDebug()) {
                    //友盟统计接口异常
                    UMFactrory.generateCustomLog(logMessage, "接口异常")
                }
            }
        }

        return response
    }

    companion object {
        /**
         * Copies the request body into an in-memory Buffer and decodes it as UTF-8. It returns an
         * empty string for a null request, a request without a body, or when writing fails.
         */
        fun getRequestBody(request: Request?): String {
            if (request == null) {
                return ""
            }
            val requestBody = request.body
            var body: String? = ""
            if (requestBody != null) {
                try {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    val charset = Charset.forName("utf-8")
                    body = buffer.readString(charset)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return body ?: ""
        }
    }

}
