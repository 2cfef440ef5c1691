/*
 * Runs the same tap flow as the export listener, but records two events, More_Period and
 * More_Cycle, and opens AnalyseHistoryActivity without extras.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.tidalhealth.ui.activity.AnalyseHistoryActivity

internal class AnalyseDatasMoreClickListener constructor(private val observer: AnalyseDatasObserver) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (OnClickUtils.isOnDoubleClick()) return
        // Both events fire on every accepted tap, so their counts stay equal.
        UMFactrory.onEvent("More_Period")
        UMFactrory.onEvent("More_Cycle")
        observer.fragment.mActivity.mStartActivity(AnalyseHistoryActivity::class.java)
    }

}
