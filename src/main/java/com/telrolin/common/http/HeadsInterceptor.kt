/*
 * Adds the common header map from HttpRequestUtil to each outgoing request, logs the merged
 * headers without Authorization, and continues the chain with the rebuilt request.
 */
package com.telrolin.common.http

import com.app.hubert.guide.util.LogUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加请求头的拦截器
 */
class HeadsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        //读取请求体数据
        LogIntercepter.getRequestBody(request)

        val builder = request.headers.newBuilder() //获取原来的请求头
        val headMap = HttpRequestUtil.getHttpHeades()//获取公共请求头

        // add appends rather than replaces, so a header already on the request stays and the
        // common value is sent as an extra entry.
        headMap.forEach { entry ->
            //把需要添加的heads参数添加到builder里面
            builder.add(entry.key, entry.value.toString())
        }
        val headers = builder.build()
        //日志中不输出登录凭证
        LogUtil.e(headers.newBuilder().removeAll("Authorization").build().toMultimap().toString())

        return chain.proceed(request.newBuilder().headers(headers).build())
    }

}
