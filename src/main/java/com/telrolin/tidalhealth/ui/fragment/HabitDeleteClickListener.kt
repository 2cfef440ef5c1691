/*
 * Confirm-button handler for deleting one habit; it keeps the habit, its adapter position and the
 * adapter so the observer it creates can update the list once the request finishes.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrolin.common.widget.ReusableDialog
import com.telrolin.library_model.bean.HabitBean

class HabitDeleteClickListener(
    val handler: HabitItemChildClickListener,
    val item: HabitBean,
    val pos: Int,
    val baseQuickAdapter: BaseQuickAdapter<*, *>
) : ReusableDialog.OnDialogClickListener {
    override fun onClick(dialog: ReusableDialog, view: View) {
        dialog.dismiss()
        // The habit id is sent as a string, and the result is observed with the activity as
        // lifecycle owner.
        handler.configurator.fragment.mViewModel.requestDelHabit(item.habitId.toString())
            .observe(
                handler.configurator.fragment.mActivity, HabitDeleteObserver(
                    this
                )
            )

    }

}
