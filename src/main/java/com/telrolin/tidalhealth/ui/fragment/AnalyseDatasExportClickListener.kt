/*
 * Handles the export button tap. It reports the tap to Tracker and drops it when OnClickUtils
 * flags a repeat. It then records Export_Click through UMFactrory and opens AnalyseHistoryActivity
 * with the extra pair type=export through the fragment's host activity.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.tidalhealth.ui.activity.AnalyseHistoryActivity

internal class AnalyseDatasExportClickListener constructor(private val observer: AnalyseDatasObserver) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Tracker runs before the repeat check, so taps that are then ignored are still logged.
        Tracker.onClick(v)
        if (OnClickUtils.isOnDoubleClick()) return
        UMFactrory.onEvent("Export_Click")
        observer.fragment.mActivity.mStartActivity(
            AnalyseHistoryActivity::class.java,
            mutableListOf("type" to "export")
        )
    }
}
