package com.telrolin.tidalhealth.food

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.telrolin.tidalhealth.freshDevice
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts [cls] as its route would, with the route's parameters as flat string extras. */
fun <T : Activity> launch(cls: Class<T>, vararg extras: Pair<String, String>): ActivityController<T> {
    freshDevice()
    val intent = Intent(RuntimeEnvironment.getApplication(), cls)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(cls, intent).setup()
}

/** The texts of a group's children. */
fun texts(group: ViewGroup) = (0 until group.childCount).map { (group.getChildAt(it) as android.widget.TextView).text.toString() }

/** The activity [act] started last: its class name and string extras. */
fun started(act: Activity): Pair<String?, Map<String, String?>> {
    val next = shadowOf(act).nextStartedActivity
    return next.component?.className to (next.extras?.keySet() ?: emptySet()).associateWith { next.getStringExtra(it) }
}
