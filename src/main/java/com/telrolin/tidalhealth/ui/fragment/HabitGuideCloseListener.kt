/*
 * Click handler that first reports the click to the Tracker, then removes the guide overlay owned
 * by the Controller it was given.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.app.hubert.guide.core.Controller
import com.bytedance.applog.tracker.Tracker

/**
 * 引导关闭
 */
class HabitGuideCloseListener(private val controller: Controller) : View.OnClickListener {
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        controller.remove()
    }

}
