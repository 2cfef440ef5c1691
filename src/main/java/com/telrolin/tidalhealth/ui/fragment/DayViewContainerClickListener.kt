/*
 * Stateless click listener that only reports each click to the tracker.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.bytedance.applog.tracker.Tracker

object DayViewContainerClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
    }

}
