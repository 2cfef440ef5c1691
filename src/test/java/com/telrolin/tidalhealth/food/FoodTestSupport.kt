package com.telrolin.tidalhealth.food

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A device id for the app's silent login, as a phone has. */
fun deviceId() = Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "food-test-device")

/** Starts [cls] as its route would, with the route's parameters as flat string extras. */
fun <T : Activity> launch(cls: Class<T>, vararg extras: Pair<String, String>): ActivityController<T> {
    deviceId()
    val intent = Intent(RuntimeEnvironment.getApplication(), cls)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(cls, intent).setup()
}

/** Lays [view] out on a phone-sized screen (twice, so pages added by the first pass are laid out too). */
fun layout(view: View) {
    repeat(2) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun layout(act: Activity) = layout(act.window.decorView)

/** The texts of a group's children. */
fun texts(group: ViewGroup) = (0 until group.childCount).map { (group.getChildAt(it) as android.widget.TextView).text.toString() }

/** The activity [act] started last: its class name and string extras. */
fun started(act: Activity): Pair<String?, Map<String, String?>> {
    val next = shadowOf(act).nextStartedActivity
    return next.component?.className to (next.extras?.keySet() ?: emptySet()).associateWith { next.getStringExtra(it) }
}
