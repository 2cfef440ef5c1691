/*
 * Builds Retrofit service proxies on one OkHttp setup and picks the base URLs and keys for the
 * selected environment. createService and createQuataTecService each build a new Retrofit and
 * OkHttpClient whose base URL comes from getHealthProjectUrl, so environmentType must be set
 * before a service is created for it to take effect. Every client chains the header, response, log
 * and offline-cache interceptors and writes to the same cache directory. All clients share the
 * object-level cookieStore, so cookies saved through one client are sent by all the others. Base
 * URLs pass through withServer, which a system property can redirect.
 */
package com.telrolin.common.http

import com.google.gson.GsonBuilder
import com.telrolin.common.config.HealthRetrofitApis
import com.telrolin.common.util.CustomGsonConverterFactory
import com.telrolin.common.util.FileUtil
import com.telrolin.common.util.NetworkUtil
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object NetWorkConfig {

    val EnvironmentType_Local=0//开发环境
    val EnvironmentType_Test=1//测试环境
    val EnvironmentType_Uat=2//预生成环境
    val EnvironmentType_Pro=3//正式环境
    /**
     * The getters below read this on every call rather than once, so a change affects only
     * services created afterwards. A value outside 0..3 matches no branch, and the getters then
     * return whatever they last assigned.
     */
    var environmentType=EnvironmentType_Pro
    private var healthUrl: String = ""
    private var h5Url: String = ""
    private var md5Key: String = ""
    private var upLoadMd5Key: String = ""

    //超时时间
    private var DEFAULT_TIMEOUT = 15

    /**
     * 为了减少替换和修改 这里的[cookieStore]是用于自动在请求头添加cookie和保存更新cookie的，
     * 尽量别外部操作[cookieStore]
     */
    private val cookieStore: HashMap<String, List<Cookie>> = HashMap()

    /**
     * Each call builds a new client and Retrofit instance. Calls made through the returned proxy
     * are subscribed on the RxJava io scheduler, and their bodies are converted by
     * CustomGsonConverterFactory.
     */
    fun<S : Any?> createService(serviceClass: Class<S>): S {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(getHealthProjectUrl())
            .client(initOkHttpClient())
            .addConverterFactory(CustomGsonConverterFactory.create())
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    io
                    .reactivex.schedulers.Schedulers.io()
                )
            )
            .build()
        return retrofit.create(serviceClass)
    }

    /**
     * Built the same way as createService but fixed to HealthRetrofitApis. ResponseInterceptor
     * uses it to log in again, so that login request also passes through every interceptor added
     * in initOkHttpClient, ResponseInterceptor included.
     */
    fun createQuataTecService(): HealthRetrofitApis {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(getHealthProjectUrl())
            .client(initOkHttpClient())
            .addConverterFactory(CustomGsonConverterFactory.create())
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    io
                    .reactivex.schedulers.Schedulers.io()
                )
            )
            .build()
        return retrofit.create(HealthRetrofitApis::class.java)
    }

    private fun initOkHttpClient(): OkHttpClient {
        // Every client built here points its 10 MB cache at this same directory.
        val sdcache = File(FileUtil.getAppCacheDir("tidelHttpCache"))
        //1、首先设置缓存路径和缓存大小 10Mb
        val cacheSize = 10 * 1024 * 1024L
        val cache = Cache(sdcache, cacheSize)

        // Application interceptors run in the order they are added, so headers are set first and
        // offlineCacheInterceptor is innermost, which makes its cache directive the one the cache
        // layer sees. When the device is offline and nothing is cached, OkHttp answers 504, and
        // ResponseInterceptor turns that into OkHttpException(504).
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(HeadsInterceptor())      //自定义添加全局 Header 的拦截器
            .addInterceptor(ResponseInterceptor())   //自定义结果拦截器
            .addInterceptor(LogIntercepter())        //自定义log拦截器
            .addInterceptor(offlineCacheInterceptor) //自定义离线缓存拦截器
            .cookieJar(object : CookieJar {
                //cookie保存管理
                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    // Cookies are looked up by host alone: path, expiry and secure flags are not
                    // checked here. A host with no entry gets an empty list.
                    return synchronized(cookieStore) { cookieStore[url.host] } ?: arrayListOf()
                }

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    // Each response replaces the whole cookie list for its host instead of merging
                    // with it. The lock is needed because several clients and threads share this
                    // map.
                    synchronized(cookieStore) { cookieStore[url.host] = cookies }
                }
            })
            .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .cache(cache)
            .build()
    }
    /**
     * 在线缓存拦截器。
     */
    val onlineCacheInterceptor = object : Interceptor {
        // A max-age of 0 marks the stored response stale at once, so a later request must
        // revalidate it. The header is rewritten on the response, not on the request.
        val maxAge = 0
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            return response.newBuilder()
                .header("Cache-Control", "public, max-age=$maxAge")
                .removeHeader("Pragma")
                .build()
        }
    }

    /**
     * 离线缓存拦截器，无网络时只使用缓存（最多过期3天）。
     */
    val offlineCacheInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The request is rewritten only when NetworkUtil reports no connection. A max-stale of
            // 3 days together with only-if-cached accepts a cached entry up to 3 days past its
            // expiry and never goes to the network.
            if (!NetworkUtil.isNetworkConnected()) {
                request = request.newBuilder()
                    .cacheControl(
                        CacheControl.Builder()
                            .maxStale(3, TimeUnit.DAYS)
                            .onlyIfCached()
                            .build()
                    )
                    .build()
            }
            return chain.proceed(request)
        }
    }

    //健康项目地址
    fun getHealthProjectUrl():String{
        // The chain stores the chosen URL in healthUrl before returning it. Local and Test share
        // one host, and Uat and Pro share another.
        if (environmentType==EnvironmentType_Local){//开发环境
            healthUrl = "http://dev-api.sample-service.example/service/api/v1/"
        }else if (environmentType==EnvironmentType_Test){//测试
            healthUrl = "http://dev-api.sample-service.example/service/api/v1/"
        }else if (environmentType==EnvironmentType_Uat){//预生产
            healthUrl = "https://api.sample-service.example/service/api/v1/"
        }else if (environmentType==EnvironmentType_Pro){//正式环境
            healthUrl = "https://api.sample-service.example/service/api/v1/"
        }
        return withServer(healthUrl)
    }
    /**
     * Chooses the H5 page host the same way as getHealthProjectUrl and also routes it through
     * withServer.
     */
    fun getH5Url(): String {
        if (environmentType==EnvironmentType_Local){//开发环境
            h5Url = "http://privacy.sample-service.example/"
        }else if (environmentType==EnvironmentType_Test){//测试
            h5Url = "http://privacy.sample-service.example/"
        }else if (environmentType==EnvironmentType_Uat){//预生产
            h5Url = "http://www.sample-service.example/"
        }else if (environmentType==EnvironmentType_Pro){//正式环境
            h5Url = "http://www.sample-service.example/"
        }
        return withServer(h5Url)
    }

    /**
     * The Java system property tidalhealth.server (e.g. http://127.0.0.1:8080/), when set, takes the
     * place of the scheme, host and port of url; the path stays.
     */
    private fun withServer(url: String): String {
        val server = System.getProperty("tidalhealth.server") ?: return url
        return server.trimEnd('/') + url.toHttpUrl().encodedPath
    }

    /**
     * Returns the stored value for the current environment directly; keys do not pass through
     * withServer.
     */
    fun getUploadMd5Key(): String {
        if (environmentType==EnvironmentType_Local){//开发环境
            upLoadMd5Key = ""
        }else if (environmentType==EnvironmentType_Test){//测试
            upLoadMd5Key = ""
        }else if (environmentType==EnvironmentType_Uat){//预生产
            upLoadMd5Key = ""
        }else if (environmentType==EnvironmentType_Pro){//正式环境
            upLoadMd5Key = ""
        }
        return upLoadMd5Key
    }

    //获取极光加密秘钥
    fun getJMKey(): String {
        // Uses the same environment branching as getUploadMd5Key, storing the result in md5Key.
        if (environmentType==EnvironmentType_Local){//开发环境
            md5Key = ""
        }else if (environmentType==EnvironmentType_Test){//测试
            md5Key = ""
        }else if (environmentType==EnvironmentType_Uat){//预生产
            md5Key = ""
        }else if (environmentType==EnvironmentType_Pro){//正式环境
            md5Key = ""
        }
        return md5Key
    }

}
