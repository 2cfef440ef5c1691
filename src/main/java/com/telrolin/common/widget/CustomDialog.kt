package com.telrolin.common.widget

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A title, a message and up to two buttons. */
class CustomDialog(context: Context) : AlertDialog(context) {

    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var positive: Pair<String, DialogInterface.OnClickListener>? = null
        private var negative: Pair<String, DialogInterface.OnClickListener>? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener) = apply { positive = text to listener }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener) = apply { negative = text to listener }

        fun create(): CustomDialog = CustomDialog(context).apply {
            setTitle(title)
            setMessage(message)
            positive?.let { setButton(BUTTON_POSITIVE, it.first, it.second) }
            negative?.let { setButton(BUTTON_NEGATIVE, it.first, it.second) }
        }
    }
}
