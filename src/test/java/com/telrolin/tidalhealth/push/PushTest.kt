package com.telrolin.tidalhealth.push

import android.content.Context
import android.content.Intent
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.quatatec.getui.GTData
import com.quatatec.getui.GTFactory
import com.quatatec.getui.GTListener
import com.quatatec.getui.GTListenerService
import com.quatatec.getui.GTUtil
import com.telrolin.common.services.SDKInitUtil
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.start.agreedBefore
import com.telrolin.tidalhealth.start.nextScreen
import com.telrolin.tidalhealth.ui.activity.LaunchActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.activity.SDKListInfoActivity
import com.telrolin.tidalhealth.ui.activity.XNPushActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PushTest {
    /** A new process: the push client has no id yet, nothing listens for it, nothing is kept from a push. */
    @Before fun setUp() {
        freshDevice()
        PushManager::class.java.getDeclaredField("clientId").apply { isAccessible = true }.set(PushManager.getInstance(), null)
        GTFactory.gtListener.clear()
        GTData.instance.clear()
    }

    private fun payload(cls: Class<*>, url: String, fromUrl: String? = null) = Intent(app, cls)
        .putExtra("notification", """{"title":"经期提醒"}""")
        .putExtra("extras", """{"title":"提醒","url":"$url"${fromUrl?.let { ",\"fromUrl\":\"$it\"" } ?: ""}}""")

    /** The screens started (class, tab index), first first: Robolectric hands out the latest first. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className to it.getIntExtra("index", -1) }.toList().reversed()

    /** J49, J4: a known user's start waits for the push client id to bind the alias; an arrival sets the badge, a click keeps its ids. */
    @Test fun clientIdBindsTheAliasArrivalSetsTheBadgeClickIsKept() {
        agreedBefore()
        SharedPreferencesUtils.saveBoolean(app, SharedPreferencesUtils.SP_REQUEST_PERSSION, true)
        SharedPreferencesUtils.saveBoolean(app, SharedPreferencesUtils.SP_REQUEST_PERSSION_IN_LAUNCH, true)
        DBUtil.savePresentCustomDB(api.requestLogin(hashMapOf("device" to "push-device", "deviceType" to "ANDROID")).blockingFirst().data!!)
        val ids = mutableListOf<String>()
        val results = mutableListOf<GTCmdMessage?>()
        GTFactory.gtListener.add(object : GTListener {
            override fun onClientId(clientid: String) { ids += clientid }
            override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) { results += cmdMessage }
        })
        nextScreen(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
        assertEquals(2, GTFactory.gtListener.size)
        assertTrue(results.isEmpty())

        SDKInitUtil.getInstance().initSafeSdk(app)
        AppTestRunner.waitUntil { results.isNotEmpty() }
        assertEquals(listOf(GTFactory.getClientId(app)), ids)
        assertTrue(results.single() is BindAliasCmdMessage)

        val service = Robolectric.buildService(GTListenerService::class.java).create().get()
        val message = GTNotificationMessage("appid", "t1", "m1", app.packageName, ids[0], "经期提醒", "明天")
        service.onNotificationMessageArrived(app, message)
        val badge = shadowOf(app).broadcastIntents.last { it.action == "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM" }
        assertEquals(1, badge.getIntExtra("notificationNum", 0))
        service.onNotificationMessageClicked(app, message)
        assertEquals(mapOf("taskid" to "t1", "messageid" to "m1", "actionid" to "60002"), GTData.instance.data)
    }

    /** J50: the notification's trampoline reports the click's ids, opens the payload's link and closes. */
    @Test fun trampolineOpensThePayloadsLinkAndCloses() {
        mapOf("taskid" to "t1", "messageid" to "m1", "actionid" to "60002").forEach(GTData.instance::put)
        val a = Robolectric.buildActivity(XNPushActivity::class.java, payload(XNPushActivity::class.java, "native://launchapp?path=minePage")).setup().get()
        assertTrue(a.isFinishing)
        assertEquals(listOf(MainActivity::class.java.name to 4), started())
        assertFalse(listOf("taskid", "messageid", "actionid", "notification", "extras").any { it in GTData.instance.data })
    }

    /** J50: a payload in the main screen's own intent opens its fromUrl and then its url. */
    @Test fun mainScreenDispatchesItsPayloadFromUrlFirst() {
        Robolectric.buildActivity(MainActivity::class.java, payload(MainActivity::class.java, "native://launchapp?path=habitPage", "/app/sdklist")).setup()
        assertEquals(listOf(SDKListInfoActivity::class.java.name to -1, MainActivity::class.java.name to 3), started())
    }

    /** J50 rule: only a payload with extras is taken; the task gives the ids unless the click kept a message id, and gtaction overrides. */
    @Test fun payloadParsing() {
        assertFalse(GTUtil.formatData(app, Intent().putExtra("gttask", "t1")))
        assertTrue(GTData.instance.data.isEmpty())
        assertTrue(GTUtil.formatData(app, Intent().putExtra("extras", "{}").putExtra("gttask", "t1").putExtra("gtaction", "90001")))
        assertEquals(mapOf("extras" to "{}", "gttask" to "t1", "gtaction" to "90001", "taskid" to "t1",
            "messageid" to "t1" + GTFactory.getClientId(app), "actionid" to "90001"), GTData.instance.data)
        GTData.instance.put("messageid", "m1")
        GTUtil.formatData(app, Intent().putExtra("extras", "{}").putExtra("gttask", "t2"))
        assertEquals(listOf("t2", "m1", "90001"), listOf("taskid", "messageid", "actionid").map { GTData.instance[it] })
    }
}
