/*
 * Dismisses the ReusableDialog whose bound view was clicked; as an object, one shared instance
 * serves every dialog.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.telrolin.common.widget.ReusableDialog

/**
 * 打卡成功弹窗关闭
 */
object ClockInSuccessDismissListener : ReusableDialog.OnDialogClickListener{
    override fun onClick(dialog: ReusableDialog, view: View) {
        dialog.dismiss()
    }

}
