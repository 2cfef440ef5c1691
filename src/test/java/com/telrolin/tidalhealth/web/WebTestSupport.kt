package com.telrolin.tidalhealth.web

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.telrolin.tidalhealth.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app get() = RuntimeEnvironment.getApplication()

/**
 * A fresh backend and this phone's device id, which the app logs in with.
 */
fun freshDevice() {
    AppTestRunner.server.reset()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "web-test-device")
}

/** Lays the screen out at phone size, so that lists and pagers make their rows. */
fun layout(act: Activity) = repeat(2) {
    act.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    act.window.decorView.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
}
