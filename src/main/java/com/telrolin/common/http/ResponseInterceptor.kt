/*
 * Reads every response body, turns non-200 replies and failed business statuses into exceptions,
 * and logs in again without user action when the server reports an expired login. intercept
 * buffers a copy of the body, so the body is still readable for Retrofit, and parses it as
 * CommonResponse. On the login-expired status it calls requestLogin, which posts a device-based
 * login and stores the returned user through DBUtil. If that login succeeds, the original request
 * is sent again with the new token. If it fails, logout clears the stored users and posts
 * EventRefreshUserInfo, and then a ServerException is thrown.
 */
package com.telrolin.common.http

import android.util.Log
import com.telrolin.common.CommonApplication
import com.telrolin.common.bean.CommonResponse
import com.telrolin.common.bean.LoginResponse
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.DeviceUtil
import com.telrolin.common.util.GsonUtils
import com.telrolin.common.util.LogUtil
import com.zalravia.library_model.eventbus.EventRefreshUserInfo
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class ResponseInterceptor : Interceptor {

    val TAG = "ResponseInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        //读取响应内容
        val responseBody = response.body
        val source = responseBody?.source()
        // Requesting Long.MAX_VALUE makes the source load the whole body into its buffer. Reading
        // from a clone of that buffer leaves the original bytes in place, so the converter further
        // along can still read the body.
        source?.request(Long.MAX_VALUE)
        // Buffer the entire body.
        val buffer = source?.buffer()
        var charset: Charset = Charset.forName("UTF-8")
        //获得contentType
        val contentType = responseBody?.contentType()
        //获得编码格式
        val charset1 = contentType?.charset()
        // UTF-8 is used unless the Content-Type header names a charset.
        if (charset1 != null) {
            charset = charset1
        }
        var bufferClone: Buffer? = buffer?.clone()
        val body = bufferClone?.readString(charset)

        val code = response.code
        // Any status other than 200 fails here, including other 2xx codes and the 504 OkHttp
        // returns for an offline request with no cached entry. RetrofitException later maps this
        // code to a message.
        if (code != 200) {
            throw OkHttpException(code, "网络连接异常")
        }
        val result = GsonUtils.fromJson(body, CommonResponse::class.java)

        val url = request.url
        val realPath = url.encodedPath

        return run {
            val errCode = result.status
            if(!result.isSuccess()){ //当返回的错误码是登录失效时，需要重新登录
                //判断注册登录本地缓存是否成功，判断是否退出循环处理
                if(errCode == ApiConfig.getInstance().RESPONSE_STATUS_LOGIN){
                    val requestLogin = requestLogin()
                    if (requestLogin){
                        var token: String? = null
                        val userInfo = DBUtil.getPresentCustomDB()
                        // If no user is stored, token stays null, and the Authorization header
                        // below is removed without being replaced.
                        if (userInfo!=null){
                            token = userInfo.token
                        }
                        val oldHeaders = request.headers
                        val build = oldHeaders.newBuilder()

                        // The header is swapped only if the original request carried it, matched
                        // case-insensitively; a request without it is resent with its headers
                        // unchanged.
                        for (name in request.headers.names()) {
                            if (name.equals("authorization",true)) {
                                build.removeAll("Authorization")
                                if (null != token) {
                                    build.add("Authorization", token)
                                }
                            }
                        }
                        //重新设置headers
                        val headers: Headers = build.build()
                        Log.e(TAG, headers.names().toString())
                        // The response to the resent request is returned as it is, without going
                        // through the status checks above.
                        LogUtil.d("---->[end] 重新刷新之前接口 <----: success = ${token != null}")
                        //使用新的token重新请求
                        return@run chain.proceed(request.newBuilder().headers(headers).build())
                    } else {
                        // The login failed, so the stored users are cleared before the error
                        // reaches the caller.
                        logout()
                        throw ServerException(errCode.toInt(), result.msg ?: "token异常，请稍后重试")
                    }
                } else {
                    //返回失败的结果
                    throw ServerException(errCode.toInt(), result.msg ?: "服务器错误，请稍后重试")
                }

            } else {
                //返回成功的结果
                return@run response
            }
        }
    }

    /**
     * 切换用户、注销登录需要做的事情
     */
    private fun logout() {
        DBUtil.deleteAllUserTab() //清除登录存在本地的缓存
        EventBusFactoty.post(EventRefreshUserInfo())
    }

    companion object {
        //通过设备标识重新登录
        @Synchronized
        private fun requestLogin():Boolean{
            // Because requestLogin is @Synchronized on the companion, concurrent expired requests
            // log in one at a time, and each still sends its own login. The call runs
            // synchronously on the interceptor's thread.
            val map = HashMap<String,String?>()
            map["device"] = DeviceUtil.getAndroidID(CommonApplication.commonAppContext) //设备唯一标识
            map["deviceType"] = "ANDROID"  //设备类型
            val call = NetWorkConfig.createQuataTecService().sendPostRequestsWithUrl(
                NetWorkConfig.getHealthProjectUrl() + "login",
                map
            )
            // The login call goes through a client that includes this interceptor, so a failed
            // login status arrives here as a ServerException and is returned as false.
            val execute = try { call.execute() } catch (e: ServerException) { return false }
            val body = execute?.body()
            val string = body?.string()
            val response = GsonUtils.fromJson(string, LoginResponse::class.java)
            // Success returns true even when data is null; in that case nothing is saved.
            if (response != null && response.isSuccess()) {
                val data = response.data
                if (data != null) {
                    DBUtil.savePresentCustomDB(data)
                }
                return true
            }
            return false
        }
    }
}
