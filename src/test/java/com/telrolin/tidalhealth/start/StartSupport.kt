package com.telrolin.tidalhealth.start

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.pastDoubleTapGuard
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The state after an earlier start: policy agreed and the phone-state permission granted. */
fun agreedBefore() {
    SharedPreferencesUtils.saveBoolean(app, SharedPreferencesUtils.SP_Key_AGREENGPOLICY, true)
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
}

fun tap(v: View) {
    pastDoubleTapGuard()
    v.performClick()
}

/** Lets the clock run until [a] has finished, and gives the class of the screen it started. */
fun nextScreen(a: Activity): String? {
    AppTestRunner.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); a.isFinishing }
    return shadowOf(a).nextStartedActivity?.component?.className
}
