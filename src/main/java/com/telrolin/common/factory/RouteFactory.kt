package com.telrolin.common.factory

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.telrolin.common.CommonApplication
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.config.INTENTKEY_TITLE
import com.telrolin.common.config.INTENTKEY_URL
import com.telrolin.common.config.RouteConfig
import com.telrolin.common.util.ActivityUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.WechatUtil
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.BottomNavType
import com.zalravia.common.bean.MinProgranceBean

import java.net.URLDecoder

/**
 * 路由管理集合
 */
object RouteFactory {

    /**
     * Prefix for in-app links. goThisApp reads the page name after its "=" and maps it to a
     * RouteConfig route.
     */
    private val THISAPP = "native://launchapp?path="
    private const val TAG = "RouteFactory:"
    const val SCHEME_OPTIONS = "options"

    /**
     * scheme页面路由
     */
    @JvmStatic
    fun goPageWithScheme(routepath: String, callBack: NavCallback? = null) {
        /**
         * 空安全校验
         */
        if (TextUtils.isEmpty(routepath)) {
            Toast.makeText(CommonApplication.commonAppContext, "路由地址为空~", Toast.LENGTH_LONG)
                .show()
            return
        }
        // Native links skip URL decoding and parameter parsing entirely.
        if (routepath.startsWith(THISAPP)) {
            goThisApp(routepath)
            return
        }
        /**
         * 解码路由地址
         */
        val redirect = redirectUrl(routepath)
        // Decoding runs once on the whole string before parsing, so percent-encoded separators in
        // the query become real separators.
        val jumpUrl = URLDecoder.decode(redirect)
        LogUtil.d("jumpUrl:$jumpUrl")

        val uri: Uri? = Uri.parse(jumpUrl)
        if (uri == null) {
            Toast.makeText(CommonApplication.commonAppContext, "uri地址为空~", Toast.LENGTH_LONG)
                .show()
            return
        }
        /**
         *协议头
         */
        val scheme = uri.scheme
        /**
         * 目标页面path
         */
        val path = uri.path

        // Every query parameter is copied as a String extra, so the target page receives the
        // link's parameters by their own names.
        val map = UrlDomainUtils.parseURLParam(jumpUrl)
        val bundle = Bundle()
        if (map.isNotEmpty()) {
            for (key in map.keys) {
                val value = map[key]
                bundle.putString(key, value)
            }
        }
        Log.i(TAG, "scheme : $scheme, path : $path")
        // Any absolute web URL opens the web page with its full text under INTENTKEY_URL, plus its
        // parsed parameters.
        if (jumpUrl.startsWith("http") || jumpUrl.startsWith("https")) {
            bundle.putString(INTENTKEY_URL, jumpUrl)
            goWeb(bundle)
            return
        }
        /**
         * 判断目标页面
         */
        if (path!!.contains("/app/web")) {
            val split = jumpUrl.split("/app/web?url=")
            if (split.size > 1) {
                goWeb(split[1])
                return
            }
        }
        // Opens the "url" parameter in an external viewer. If there is no current activity, the
        // safe call skips startActivity and nothing opens.
        if (path.contains(RouteConfig.L_BROWSER_ROUTE)) {
            val url = map["url"]
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))
            ActivityUtil.getCurrentActivity()?.startActivity(intent)
            return
        }
        // Replaces the raw "params" string with a HabitBean deserialized from its JSON. Navigation
        // then continues below.
        if (path.contains("/app/habitSetting")) {
            bundle.putSerializable("params",
                JSONObject.parseObject(map["params"], HabitBean::class.java))
        }
        if (path.contains(RouteConfig.MINI_PROGRAM)) {
            // These values are decoded a second time, after the whole-URL decode above.
            val userName = URLDecoder.decode(map.get("userName") ?: "")
            val p = URLDecoder.decode(map.get("path") ?: "")
            WechatUtil.WX_ToMiniProgram(MinProgranceBean(userName, p))
            return
        }
        try {
            // Unknown routes fall back to the web error page rather than failing silently.
            val defaultCallback: NavCallback = object : NavCallback() {
                override fun onLost(postcard: Postcard) {
                    //没发现的页面全部跳转Web-H5
                    goWeb(ApiConfig.getInstance().HTML_ROUTE_ERROR_PAGE);
                }

                override fun onArrival(postcard: Postcard) {
                }
            }
            // A caller-supplied callback replaces the default one completely, so a lost route then
            // does not reach the error page.
            ARouter.getInstance().build(uri)
                .with(bundle)
                .navigation(CommonApplication.commonAppContext,
                    callBack ?: defaultCallback)
        } catch (e: Exception) {
            // Any failure while building or navigating also falls back to the web error page.
            e.printStackTrace()
            //捕获异常页面跳转WebH5
            goWeb(ApiConfig.getInstance().HTML_ROUTE_ERROR_PAGE);
        }
    }

    /**
     * 常用路由页面
     */
    fun goPageWithPath(path: String, fCallBack: NavCallback? = null) {
        /**
         * 空安全校验
         */
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(CommonApplication.commonAppContext, "路由地址为空~", Toast.LENGTH_LONG)
                .show()
            return
        }
        try {
            // Unlike goPageWithScheme, an unknown path here only shows a toast and opens no
            // fallback page.
            val defaultCallback: NavCallback = object : NavCallback() {
                override fun onLost(postcard: Postcard) {
                    //没发现的页面提示暂不支持
                    Toast.makeText(CommonApplication.commonAppContext,
                        "暂不支持该路由",
                        Toast.LENGTH_LONG).show()
                }

                override fun onArrival(postcard: Postcard) {}
            }

            // Only the path is used, so no extras or flags reach the target.
            ARouter.getInstance().build(path)
                .navigation(CommonApplication.commonAppContext, fCallBack ?: defaultCallback)
        } catch (e: Exception) {
            Toast.makeText(CommonApplication.commonAppContext, "暂不支持该路由", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }


    /**
     * 路由地址为空时提示并返回空串
     */
    private fun redirectUrl(path: String?): String? {
        // Returns the input unchanged unless it is null or empty. In that case it shows a toast
        // and returns "". goPageWithScheme has already rejected empty input before calling this.
        var routePath: String? = path
        if (TextUtils.isEmpty(path)) {

            Toast.makeText(CommonApplication.commonAppContext,
                "路由地址为空~",
                Toast.LENGTH_LONG)
                .show()
            routePath = ""
        }
        return routePath
    }

    /**
     * 微信登录
     */
    fun goWechatLogin() {
        try {
            // CLEAR_TOP with SINGLE_TOP reuses an existing login activity and closes the
            // activities above it, instead of stacking a second copy.
            ARouter.getInstance()
                .build(RouteConfig.LOGIN_WECHATE_ROUTE)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(ActivityUtil.getCurrentActivity())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 携带bundle跳转Web页
     */
    @JvmStatic
    fun goWeb(bundle: Bundle?) {
        LogUtil.d("goWeb:$bundle")
        try {
            // Shared end point of the other goWeb overloads. The bundle's contents are passed
            // through to the web route untouched.
            ARouter.getInstance()
                .build(RouteConfig.WEB_ROUTE)
                .with(bundle)
                .navigation()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 基础Web跳转
     */
    @JvmStatic
    fun goWeb(url: String? = "", title: String? = "") {
        try {
            // Puts url and title as given, with no parameter parsing. A one-argument call resolves
            // to goWeb(url: String?) below, so this overload runs only with a title or with no
            // arguments.
            ARouter.getInstance()
                .build(RouteConfig.WEB_ROUTE)
                .withString(INTENTKEY_URL, url)
                .withString(INTENTKEY_TITLE, title)
                .navigation()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 所有web页面跳转都带着url
     */
    @JvmStatic
    fun goWeb(url: String?) {
        val map = UrlDomainUtils.parseURLParam(url)
        val bundle = Bundle()
        if (map.isNotEmpty()) {
            for (key in map.keys) {
                val value = map[key]
                bundle.putString(key, value)
            }
        }
        bundle.putString(INTENTKEY_URL, url)
        goWeb(bundle)
    }

    private fun goThisApp(url: String?) {
        if (url != null && url.startsWith(THISAPP)) {
            val param = url.split("=")
            val bundle = Bundle()
            var path = ""
            when (param[1]) {
                RouteConfig.HOME_CYCLE_PAGE -> {
                    // A null tab index falls back to 0.
                    bundle.putInt("index", BottomNavType.HOME.index ?: 0)
                    path = RouteConfig.MAIN_ROUTE
                }
                RouteConfig.HOME_CALENDAR_PAGE -> {
                    //首页-日历
                    bundle.putInt("index", BottomNavType.RECORD.index ?: 0)
                    path = RouteConfig.MAIN_ROUTE
                }
                // The mood and analysis pages get an empty bundle with no "index".
                RouteConfig.MOOD_CHICKEN_SOUP_PAGE -> {
                    //当天心情鸡汤页面
                    path = RouteConfig.MOOD_ROUTE
                }
                RouteConfig.CONTENT_PAGE -> {
                    //内容tab
                    bundle.putInt("index", BottomNavType.CONTENT.index ?: 0)
                    path = RouteConfig.MAIN_ROUTE
                }
                RouteConfig.MINE_PAGE -> {
                    //我的
                    bundle.putInt("index", BottomNavType.MINE.index ?: 0)
                    path = RouteConfig.MAIN_ROUTE
                }
                RouteConfig.HABIT_PAGE -> {
                    //习惯
                    bundle.putInt("index", BottomNavType.HABIT.index ?: 0)
                    path = RouteConfig.MAIN_ROUTE
                }
                RouteConfig.ANALYSIS_PAGE -> {
                    path = RouteConfig.ANALYSIS_ROUTE
                }
                else -> {
                    // Unrecognized page names open the main route at tab index 0.
                    bundle.putInt("index", 0)
                    path = RouteConfig.MAIN_ROUTE
                }
            }
            try {
                // NEW_TASK is needed because the activity is started from the application context,
                // which is not an Activity. CLEAR_TOP removes any activities above an existing
                // instance of the target.
                ARouter.getInstance()
                    .build(path)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .with(bundle)
                    .navigation(CommonApplication.commonAppContext, object : NavCallback() {
                        override fun onArrival(postcard: Postcard) {}
                    })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
