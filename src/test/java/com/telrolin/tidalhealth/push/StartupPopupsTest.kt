/*
 * Robolectric tests for the popups MainActivity shows at start: an update dialog, a prompt to turn
 * notifications on and an operation popup from the backend. setUp turns notifications off and
 * seeds AppTestRunner.server with a version and one operation, so each popup has a reason to
 * appear. popup(id) waits for the latest showing dialog that holds a given view, which lets a test
 * step through the popups in turn as each one closes and the next opens. Each call to started()
 * takes one launched intent, so the calls must follow the taps in the order the screens open.
 */
package com.telrolin.tidalhealth.push

import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.activity.SDKListInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class StartupPopupsTest {
    private val version = mapOf("versionName" to "9.0.0", "versionCode" to "900", "force" to "false", "title" to "发现新版本", "content" to "更稳")
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    /** Notifications are off on this phone; the backend offers a newer version and one operation popup. */
    @Before fun setUp() {
        freshDevice()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        AppTestRunner.server.setVersion(version)
        AppTestRunner.server.setOperations(listOf(op("7")))
    }

    /**
     * Each operation links to /app/sdklist, which the first test expects to open
     * SDKListInfoActivity. Its icon is served by the test server.
     */
    private fun op(id: String) = mapOf("operationPopId" to id, "isSkip" to "1", "icon" to "${AppTestRunner.server.baseUrl()}img/op$id.png",
        "linkUrl" to "/app/sdklist", "title" to "活动$id")

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The popup now showing that holds the view [id]. */
    private fun popup(id: Int): Dialog {
        var d: Dialog? = null
        // d is assigned inside the lambda. takeIf rejects a dialog that is not showing or lacks
        // the view, so a popup still closing does not end the wait.
        AppTestRunner.waitUntil { d = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(id) != null }; d != null }
        return d!!
    }

    private fun Dialog.tap(id: Int) = findViewById<View>(id)!!.performClick()
    /**
     * Each call removes the intent it returns from Robolectric's record, so two calls never return
     * the same launch.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity
    /**
     * Stores the time the notification prompt was last shown, as a millisecond string.
     */
    private fun notifiedAt(ms: Long) = SharedPreferencesUtils.saveString(app, SharedPreferencesUtils.SP_NOTIFY, ms.toString())

    /** J12: the update dialog opens the store, then the notification prompt opens the settings, then the operation popup routes its link. */
    @Test fun updateThenNotificationPromptThenOperationPopup() {
        start()
        val update = popup(R.id.tv_update)
        assertEquals("发现新版本", update.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // Update opens the store page for this package through an ACTION_VIEW market link.
        update.tap(R.id.tv_update)
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("market://details?id=${app.packageName}", it.dataString)
        }
        // The prompt appears only after the update dialog closes. Its commit opens the app's
        // notification settings.
        popup(R.id.tv_commit).tap(R.id.tv_commit)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
        // Tapping the operation image routes to the linkUrl.
        popup(R.id.iv_image).tap(R.id.iv_image)
        assertEquals(SDKListInfoActivity::class.java.name, started().component?.className)
    }

    /** J12 rules: a declined version and a shown popup are remembered, the prompt waits 7 days; a new popup and a forced update show all the same. */
    @Test fun eachPopupComesOncePerItsPeriod() {
        start()
        // Declines the update and closes the other two popups, so all three are remembered for the
        // next start.
        popup(R.id.tv_cancel).tap(R.id.tv_cancel)
        popup(R.id.tv_commit).tap(R.id.iv_close)
        popup(R.id.iv_image).tap(R.id.iv_close)

        // Six days is less than the seven-day wait, so the prompt stays away. The version was
        // declined and operation 7 was already shown, so no dialog should appear.
        notifiedAt(System.currentTimeMillis() - 6 * day)
        val again = start()
        // Waits for the operation request to finish, so the check below runs after any popup would
        // have opened.
        AppTestRunner.waitUntil { again.mViewModel.requestOperate.value != null }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Eight days is past the wait, so the prompt returns. Operation 8 is new, and afterwards
        // both ids are keys in SP_OPERATE_TIMES.
        notifiedAt(System.currentTimeMillis() - 8 * day)
        AppTestRunner.server.setOperations(listOf(op("7"), op("8")))
        start()
        popup(R.id.tv_commit).tap(R.id.iv_close)
        popup(R.id.iv_image)
        val shown = SharedPreferencesUtils.getString(app, SharedPreferencesUtils.SP_OPERATE_TIMES, "{}")
        assertEquals(setOf("7", "8"), Gson().fromJson(shown, Map::class.java).keys)

        // Forcing the same declined version shows it again. Cancel is hidden, and the dialog stays
        // open after update is tapped.
        AppTestRunner.server.setVersion(version + ("force" to "true"))
        start()
        val forced = popup(R.id.tv_update)
        assertEquals(View.GONE, forced.findViewById<View>(R.id.tv_cancel)!!.visibility)
        forced.tap(R.id.tv_update)
        assertTrue(forced.isShowing)
    }
}
