/*
 * Shows a bottom-anchored dialog with a title, a close icon, one text field and a commit button,
 * all set up through the nested Builder. The Builder creates the dialog, looks up its views and
 * attaches a text watcher in its constructor, so every setter acts on views that already exist.
 * The watcher enables commit only when the text parses to a positive number. show() focuses the
 * field, shows the dialog and raises the keyboard after a delay. Commit passes the dialog and
 * current text to the listener; the Builder itself never dismisses on commit.
 */
package com.telrolin.tidalhealth.widget.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.bytedance.applog.tracker.Tracker
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import com.telrolin.common.util.AppUtil
import com.telrolin.tidalhealth.R

class BottomEditDialog(context: Context) : QMUIBaseDialog(context, R.style.Dialog_Bottom) {

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The content view is set here, not in onCreate, so the Builder's findViewById calls
        // succeed before show() is ever called.
        setContentView(R.layout.bottom_edit_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawableResource(R.drawable.shape_bg_dialog)
        }
        // MATCH_PARENT in both directions plus Gravity.BOTTOM lets the window fill the screen
        // while its content sits at the bottom.
        window?.attributes?.let {
            window?.let { window ->
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.BOTTOM
                window.attributes = it
            }
        }
    }

    class Builder(private val context: Context) {

        private var dialog: BottomEditDialog? = null
        private var editName: AppCompatEditText? = null
        private var tvCommit: TextView? = null
        private var ivClose:ImageView?=null
        private var tvTitle:TextView?=null


        init {
            // The dialog must exist before the view lookups below, which rely on the layout
            // already set in the dialog's init.
            dialog = BottomEditDialog(context)
            editName = dialog?.findViewById(R.id.et_content)
            tvCommit = dialog?.findViewById(R.id.tv_commit)
            ivClose=dialog?.findViewById(R.id.iv_close)
            tvTitle=dialog?.findViewById(R.id.tv_title)

            addOnTextWatcherListener()

            ivClose?.setOnClickListener {
                Tracker.onClick(it)
                dialog?.dismiss()
            }

        }

        fun setHintText(text: String): Builder {

            if (!TextUtils.isEmpty(text)) {
                editName?.hint = text
            }

            // Commit starts disabled whatever the hint is, so it waits for the watcher to see a
            // positive value.
            tvCommit?.isEnabled = false

            return this
        }

        fun setContentText(text: String): Builder {
            if (!TextUtils.isEmpty(text)) {
                editName?.setText(text)
            }
            // setText fires the watcher synchronously, so a prefilled "12" first enables commit
            // and is then disabled again here until the user edits it.
            tvCommit?.isEnabled = false
            return this
        }

        fun setInputType(inputType: Int): Builder {
            editName?.inputType = inputType
            return this
        }

        fun setInputFilter(type: Array<InputFilter>): Builder {
            editName?.filters = type
            return this
        }

        fun setInputMaxEms(maxEms: Int): Builder {
            editName?.maxEms = maxEms
            return this
        }

        fun setTitle(text:String):Builder{
            if (!TextUtils.isEmpty(text)){
                tvTitle?.text=text
            }
            return this
        }

        fun setDialogCancelable(cancelable: Boolean): Builder {
            dialog?.setCancelable(cancelable)
            // One flag drives both back-key cancelling and outside-touch cancelling.
            dialog?.setCanceledOnTouchOutside(cancelable)

            return this
        }

        fun addOnTextWatcherListener(): Builder {
            editName?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Commit is enabled only for a positive number
                    tvCommit?.isEnabled = !s.isNullOrEmpty() && (AppUtil.parseDouble(s.toString())?:0.0)>0
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

            return this
        }

        fun setOnCommitClickListener(listener: OnCommitClickListener?): Builder {
            tvCommit?.setOnClickListener {
                Tracker.onClick(it)
                // A null Editable is sent to the listener as an empty string.
                val s = editName?.text?.toString() ?: ""
                listener?.onCommitClick(dialog, s)
            }
            return this
        }

        fun show() {
            editName?.requestFocus()
            dialog?.show()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Set after show() and replaced on each call, so only the latest show() hides the
            // keyboard on dismiss.
            dialog!!.setOnDismissListener {
                imm.hideSoftInputFromWindow(editName?.windowToken, 0)
            }
            // The 300 ms delay gives the dialog window time to appear before focus is requested
            // again and the keyboard is shown.
            editName?.postDelayed({
                editName?.requestFocus()
                imm.showSoftInput(editName, 0)
            }, 300)
        }
    }


    /**
     * The dialog is passed in so the receiver can dismiss it once the value is accepted.
     */
    interface OnCommitClickListener {
        fun onCommitClick(dialog: BottomEditDialog?, name: String)
    }

}
