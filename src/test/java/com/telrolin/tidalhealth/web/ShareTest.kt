/*
 * Follows a share from the web page through the bridge to WeChat's callback screen, using the
 * openWeb, call, answer and page helpers from WebTest.kt. goShare gets no immediate answer; it
 * opens a share sheet whose WeChat entry is refused because no client is installed. A cancelled
 * response delivered to WXEntryActivity closes that screen and is sent to the page as a failed
 * share. The second test shows that a request coming from WeChat also closes the callback screen.
 */
package com.telrolin.tidalhealth.web

import android.view.View
import com.telrolin.common.config.ApiConfig
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class ShareTest {
    @Before fun setUp() = freshDevice()

    /** J54: the page's share opens the sheet; without WeChat on the phone the send is refused; WeChat's answer reaches the page. */
    @Test
    fun shareIsRefusedWithoutWechatAndItsAnswerReachesThePage() {
        val web = openWeb(ApiConfig.getInstance().HTML_XIEYI_USER)
        // Null means no answer was loaded during the call, so the result reaches the page later.
        assertNull(web.call("goShare", """{"type":1,"title":"经期护理","content":"读一读","url":"https://example.org/a"}"""))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The WeChat session entry is found by its tag inside the sheet's window, not by an id.
        sheet.window!!.decorView.findViewWithTag<View>(web.TAG_SHARE_WECHAT_SESSION).performClick()
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        // The last loaded URL is recorded first, so answer() accepts only a load that happens
        // after this point. If nothing new loads, answer() gives null and the !! fails the test.
        val before = web.page.lastLoadedUrl
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // A user cancel is expected to reach the page as code 500 with "分享失败", the same as a
        // failure.
        wx.onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(wx.isFinishing)
        web.answer(before)!!.let {
            assertEquals(500, it.getInt("code"))
            assertEquals("分享失败", it.getString("message"))
        }
    }

    /** A request from WeChat (its browser opening the app) closes the empty callback screen. */
    @Test
    fun requestFromWechatClosesTheCallbackScreen() {
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // An empty WXMediaMessage is enough. The screen finishes without reading any content.
        wx.onReq(ShowMessageFromWX.Req().apply { message = WXMediaMessage() })
        assertTrue(wx.isFinishing)
    }
}
