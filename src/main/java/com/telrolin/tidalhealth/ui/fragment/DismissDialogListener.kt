/*
 * Shared, stateless dialog click handler that only dismisses the dialog it is attached to.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.telrolin.common.widget.ReusableDialog

object DismissDialogListener : ReusableDialog.OnDialogClickListener {
    override fun onClick(dialog: ReusableDialog, view: View) {
        dialog.dismiss()
    }

}
