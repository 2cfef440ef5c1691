package com.telrolin.tidalhealth.web

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.config.INTENTKEY_URL
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.EventBusUtil
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.ui.activity.SDKListInfoActivity
import com.telrolin.tidalhealth.ui.activity.WebViewActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Opens the web page [link] the way the app does, through the scheme router. */
fun openWeb(link: String, title: String? = null): WebViewActivity {
    if (title == null) RouteFactory.goPageWithScheme(link) else RouteFactory.goWeb(link, title)
    return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
}

val WebViewActivity.page get() = shadowOf(binding.webContent)

private var callId = 0

/** The page calls the "native" handler as the JsBridge script does; gives the answer sent back to the page, if any. */
fun WebViewActivity.call(method: String, data: String = "{}"): JSONObject? {
    val before = page.lastLoadedUrl
    val message = JSONObject().put("handlerName", "native").put("callbackId", "cb_${++callId}")
        .put("data", JSONObject().put("method", method).put("data", JSONObject(data)).toString())
    page.webViewClient.shouldOverrideUrlLoading(binding.webContent, "yy://message/" + Uri.encode(message.toString()))
    return answer(before)
}

/** The answer the page got since it last loaded [before]. */
fun WebViewActivity.answer(before: String?): JSONObject? {
    val url = page.lastLoadedUrl
    if (url == before || !url.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(")) return null
    return JSONObject(JSONObject(url.substringAfter('(').substringBeforeLast(')')).getString("responseData"))
}

@RunWith(AppTestRunner::class)
class WebTest {
    @Before fun setUp() = freshDevice()

    /** J48/J46: the page loads with its style extras; offline, the agreements come from the app's assets. */
    @Test
    fun pageLoadsWithItsStyleAndAgreementsFallBackOffline() {
        val link = "${ApiConfig.getInstance().HTML_XIEYI_USER.substringBeforeLast('/')}/phase1.html?full_screen=1&back_arrow_enable=0"
        openWeb(link).let {
            assertEquals(link, it.page.lastLoadedUrl)
            assertEquals(View.INVISIBLE, it.binding.tvTopbarTitle.visibility)
            assertEquals(View.INVISIBLE, it.binding.ivTopbarBack.visibility)
        }
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        openWeb(ApiConfig.getInstance().HTML_XIEYI_PRIVATE, "隐私政策").let {
            assertEquals("file:///android_asset/web/html_xieyi_private.html", it.page.lastLoadedUrl)
            assertEquals("隐私政策", it.binding.tvTopbarTitle.text.toString())
            assertFalse(it.binding.pageError.isShowing)
        }
        assertEquals(View.VISIBLE, openWeb(link).binding.pageError.visibility)
    }

    /** J48: the page asks for the app's info, and adds a habit, answered once the habit is added. */
    @Test
    fun bridgeAnswersThePage() {
        val web = openWeb(ApiConfig.getInstance().HTML_XIEYI_USER)
        web.call("getAppInfo")!!.let {
            assertEquals(200, it.getInt("code"))
            assertEquals("ANDROID", it.getJSONObject("data").getString("platform"))
        }
        assertNull(web.call("addHabit", """{"habitId":"5","name":"早睡"}"""))
        val next = shadowOf(web).nextStartedActivity
        assertEquals(HabitSettingActivity::class.java.name, next.component?.className)
        assertEquals("早睡", (next.getSerializableExtra(HabitSettingActivity.key_Params) as HabitBean).name)
        val before = web.page.lastLoadedUrl
        EventBusUtil.post(EventAddedHabits())
        assertEquals("添加习惯成功", web.answer(before)!!.getString("message"))
    }

    /** J48 rule: each method the page may send gets its answer; an unknown one is refused. */
    @Test
    fun bridgeMethodDispatch() {
        val web = openWeb(ApiConfig.getInstance().HTML_XIEYI_USER)
        fun code(method: String, data: String = "{}") = web.call(method, data)!!.let { it.getInt("code") to it.getString("message") }
        assertEquals(500 to "用户未登录", code("getUserInfo"))
        assertEquals(500 to "没有储存权限", code("savePhotoToAlbum", """{"fileName":"a.png","imgbase64Str":"AAAA"}"""))
        assertEquals(200 to "", code("setSport", """{"eventId":"h5_click","params":{"from":"test"}}"""))
        assertEquals(200 to "", code("openBrowser", """{"url":"https://example.org"}"""))
        assertEquals(200 to "", code("weChatApplet", """{"userName":"gh_1","path":"pages/index"}"""))
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertEquals(200 to "", code("goRoute", """{"routePath":"/app/sdklist"}"""))
        assertEquals(SDKListInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(500 to "路由尚未注册", code("goRoute", """{"routePath":"health:///app/nowhere"}"""))
        assertEquals(500 to "fun is undefined", code("fly"))
        assertNull(web.call("closePage"))
        assertTrue(web.isFinishing)
    }

    /** J48: the logged-in user's info goes to the page the app opened, not to a page on another host it navigated to. */
    @Test
    fun userInfoGoesOnlyToTheOpenedPagesHost() {
        DBUtil.savePresentCustomDB(api.requestLogin(hashMapOf("device" to "web-device", "deviceType" to "ANDROID")).blockingFirst().data!!)
        val web = openWeb(ApiConfig.getInstance().HTML_XIEYI_USER)
        assertEquals(DBUtil.getUserId(), web.call("getUserInfo")!!.getJSONObject("data").getString("userId"))
        web.binding.webContent.loadUrl("https://elsewhere.example/page.html")
        assertEquals(500 to "页面无权获取用户信息", web.call("getUserInfo")!!.let { it.getInt("code") to it.getString("message") })
    }

    /** J48: data that is not JSON is answered with a parse error instead of crashing the page's screen. */
    @Test
    fun bridgeAnswersMalformedDataWithParseError() {
        val web = openWeb(ApiConfig.getInstance().HTML_XIEYI_USER)
        val before = web.page.lastLoadedUrl
        val message = JSONObject().put("handlerName", "native").put("callbackId", "cb_${++callId}").put("data", "not json")
        web.page.webViewClient.shouldOverrideUrlLoading(web.binding.webContent, "yy://message/" + Uri.encode(message.toString()))
        web.answer(before)!!.let { assertEquals(500 to "数据解析异常", it.getInt("code") to it.getString("message")) }
    }

    /** J48: with storage allowed, a photo to save with neither a link nor image data is refused. */
    @Test
    fun savePhotoWithoutImageIsRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val answer = openWeb(ApiConfig.getInstance().HTML_XIEYI_USER).call("savePhotoToAlbum", """{"fileName":"a.png"}""")
        assertEquals(500 to "关键参数不能为空", answer?.let { it.getInt("code") to it.getString("message") })
    }

    /** J52: the SDK list shows each SDK under its header; a row opens the SDK's page. */
    @Test
    fun sdkListRowOpensItsPage() {
        RouteFactory.goPageWithScheme("/app/sdklist")
        val list = Robolectric.buildActivity(SDKListInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().binding.rcvList
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(10, list.adapter!!.itemCount)
        val row = list.getChildAt(1)
        assertEquals("微信开放平台SDK", row.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        row.performClick()
        assertEquals("https://open.weixin.qq.com/", shadowOf(app).nextStartedActivity.getStringExtra(INTENTKEY_URL))
    }
}
