package com.telrolin.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/** An edit text whose end drawable, when the layout sets one, clears the text on tap. */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val clear = compoundDrawablesRelative[2]
        if (clear != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - clear.intrinsicWidth
        ) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }
}
