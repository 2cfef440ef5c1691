/*
 * Image view that reports its checked flag as the standard state_checked drawable state, so
 * selector drawables can switch the icon when the item is selected.
 */
package com.telrolin.tidalhealth.widget.btmnavi

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class BottomNavigationImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:  Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    var checked: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                requestLayout()
                refreshDrawableState()
            }
        }

    private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that merging state_checked fits in the array. The setter's
        // refreshDrawableState call makes this state be rebuilt.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

}
