package com.telrolin.tidalhealth.start

import android.Manifest
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.config.INTENTKEY_URL
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.pastDoubleTapGuard
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.ui.activity.LaunchActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.widget.dialog.PolicyDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class StartTest {
    /** The clock of the login's 2 s timer: it stands still unless a test moves it. */
    private val timerClock = TestScheduler()

    @Before fun setUp() {
        freshDevice()
        RxJavaPlugins.setComputationSchedulerHandler { timerClock }
    }

    @After fun tearDown() = RxJavaPlugins.reset()

    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Dialog.click(id: Int) = findViewById<TextView>(id)!!.performClick()
    private val agreed get() = SharedPreferencesUtils.getBoolean(app, SharedPreferencesUtils.SP_Key_AGREENGPOLICY, false)

    /** J1, J2: the first start asks for consent; "不同意" asks again, "我再想想" goes back, "仍不同意" only closes. */
    @Test fun firstStartAsksForConsentUntilAgreed() {
        val a = launch()
        val policy = ShadowDialog.getLatestDialog() as PolicyDialog
        assertTrue(policy.isShowing)
        assertEquals(listOf("温馨提示", "不同意", "同意"), listOf(policy.text(R.id.tv_title), policy.text(R.id.leftButton), policy.text(R.id.rightButton)))
        policy.click(R.id.leftButton)
        val confirm = ShadowDialog.getLatestDialog()
        assertFalse(policy.isShowing)
        assertEquals(listOf("仍不同意", "我再想想"), listOf(confirm.text(R.id.leftButton), confirm.text(R.id.rightButton)))
        confirm.click(R.id.rightButton)
        assertTrue(policy.isShowing && !confirm.isShowing)
        policy.click(R.id.leftButton)
        ShadowDialog.getLatestDialog().click(R.id.leftButton)
        assertFalse(policy.isShowing || ShadowDialog.getLatestDialog().isShowing)
        assertFalse(agreed)
        assertNull(shadowOf(a).lastRequestedPermission)
        assertFalse(a.isFinishing)
    }

    /** J2, J3: "同意" stores the consent and asks for the phone state once; a denial goes on all the same. */
    @Test fun agreeingStoresConsentAndAsksForThePhoneStateOnce() {
        val a = launch()
        (ShadowDialog.getLatestDialog() as PolicyDialog).click(R.id.rightButton)
        assertTrue(agreed)
        val asked = shadowOf(a).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions)
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(a))

        val again = launch()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(again).lastRequestedPermission)
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(again))
    }

    /** J2: the policy's links open the agreements and, on the channel that lists them, the SDK list. */
    @Test fun policyLinksOpenTheirPages() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("UMENG_CHANNEL", "tidal_yingyongbao") }
        launch()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!
        val text = content.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》", "《第三方SDK目录》"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        val opened = links.map { link ->
            pastDoubleTapGuard()
            link.onClick(content)
            var next: android.content.Intent? = null
            AppTestRunner.waitUntil { next = shadowOf(app).nextStartedActivity; next != null }
            next!!
        }
        assertEquals(listOf("WebViewActivity", "WebViewActivity", "SDKListInfoActivity"), opened.map { it.component!!.shortClassName.substringAfterLast('.') })
        assertEquals(listOf(ApiConfig.instance.HTML_XIEYI_USER, ApiConfig.instance.HTML_XIEYI_PRIVATE),
            opened.take(2).map { it.getStringExtra(INTENTKEY_URL) })
    }

    /** J4: with no user stored the device logs in and the user is saved; a later start keeps that user and its token. */
    @Test fun silentLoginSavesTheUserAndLaterStartsSkipIt() {
        agreedBefore()
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(launch()))
        val user = DBUtil.getPresentCustomDB()!!
        assertEquals("1", user.userId)
        assertFalse(user.token.isNullOrEmpty())
        assertFalse(user.isPeriod)
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(launch()))
        assertEquals(user.token, DBUtil.getPresentCustomDB()!!.token)
    }

    /** J5: a finished guide, or a user whose period is recorded, goes to the main screen. */
    @Test fun aFinishedGuideOrARecordedPeriodLeadsToTheMainScreen() {
        agreedBefore()
        GuideDataUtil().setCurrentFinishedStep(3)
        assertEquals(MainActivity::class.java.name, nextScreen(launch()))
        GuideDataUtil().setCurrentFinishedStep(0)
        val start = LocalDate.now().minusDays(10)
        api.requestAddPeriod(hashMapOf("startDate" to "$start", "endDate" to "${start.plusDays(4)}", "type" to "0")).blockingFirst()
        DBUtil.deleteAllUserTab()
        assertEquals(MainActivity::class.java.name, nextScreen(launch()))
        assertTrue(DBUtil.getPresentCustomDB()!!.isPeriod)
    }

    /** J4: the login races a 2 s timer; when the timer comes first the login is dropped and the start goes on. */
    @Test fun aLoginSlowerThanTwoSecondsIsDropped() {
        agreedBefore()
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        val a = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        timerClock.advanceTimeBy(1999, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(a.isFinishing)
        timerClock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(a))
        assertFalse(DBUtil.isLogin())
    }

    /** The first start asks the Huawei market for the install's track id; a market with no row for the app does not stop the start. */
    @Test fun aMarketWithoutARowForTheAppDoesNotStopTheFirstStart() {
        ShadowContentResolver.registerProviderInternal("com.huawei.appmarket.commondata", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf("referrer", "enterAgTime", "startDownloadTime", "reserved", "trackId"))
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, v: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        agreedBefore()
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(launch()))
        assertTrue(SharedPreferencesUtils.getBoolean(app, SharedPreferencesUtils.SP_Key_REPORT_HW_AD, false))
    }

    /** A stored user whose token the backend no longer knows, on a phone without a device id: the re-login fails and the stored user is cleared. */
    @Test fun aFailedReloginClearsTheStoredUser() {
        agreedBefore()
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(launch()))
        AppTestRunner.server.reset()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "")
        val flow = Robolectric.buildActivity(GuideFlowActivity::class.java).setup().get()
        AppTestRunner.waitUntil { flow.mViewModel.handleErrorPage.value != null }
        assertNull(DBUtil.getPresentCustomDB())
    }
}
