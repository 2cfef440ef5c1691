// The app's host start: the backend stand-in (started by AppTestRunner), AppContext, then LaunchActivity under
// Robolectric; prints the texts shown on the screen and in each dialog that comes up.
// Run: mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package com.telrolin.host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.ui.activity.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class AppHost {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== screen ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach(::println)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("== dialog ${dialog.javaClass.simpleName}")
            texts(dialog.window!!.decorView).forEach(::println)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
