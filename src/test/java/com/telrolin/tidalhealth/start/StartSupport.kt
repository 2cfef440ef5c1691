package com.telrolin.tidalhealth.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.telrolin.common.http.NetWorkConfig
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.tidalhealth.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * A fresh backend and this phone's device id, which the app logs in with.
 */
fun freshDevice() {
    AppTestRunner.server.reset()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start-test-device")
}

/** The state after an earlier start: policy agreed and the phone-state permission granted. */
fun agreedBefore() {
    SharedPreferencesUtils.saveBoolean(app, SharedPreferencesUtils.SP_Key_AGREENGPOLICY, true)
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
}

/** The app's own API, to read back what the backend stand-in stored. */
val api get() = NetWorkConfig.createQuataTecService()

/** Half a second of wall time, which the app's double-tap guard (OnClickUtils) wants between taps. */
fun pause() = Thread.sleep(550)

fun tap(v: View) {
    pause()
    v.performClick()
}

/** Lets the clock run until [a] has finished, and gives the class of the screen it started. */
fun nextScreen(a: Activity): String? {
    AppTestRunner.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); a.isFinishing }
    return shadowOf(a).nextStartedActivity?.component?.className
}
