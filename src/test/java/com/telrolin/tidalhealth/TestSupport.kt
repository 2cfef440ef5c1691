package com.telrolin.tidalhealth

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.telrolin.common.http.NetWorkConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app: Application get() = RuntimeEnvironment.getApplication()

/** The app's own API, to set up and read back what the backend stand-in holds. */
val api get() = NetWorkConfig.createQuataTecService()

/** A fresh backend and this phone's device id, which the app logs in with. */
fun freshDevice() {
    AppTestRunner.server.reset()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
}

/** The app's double-tap guard (OnClickUtils) ignores a second tap within 500 ms of wall time. */
fun pastDoubleTapGuard() = Thread.sleep(550)

/** Lays [view] out on a phone-sized screen (twice, so pages added by the first pass are laid out too). */
fun layout(view: View) = repeat(2) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
}

fun layout(act: Activity) = layout(act.window.decorView)
