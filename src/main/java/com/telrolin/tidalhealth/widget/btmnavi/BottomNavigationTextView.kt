/*
 * Text view that reports its checked flag as state_checked, so a ColorStateList can recolour the
 * title, and that draws its text fake-bold while checked.
 */
package com.telrolin.tidalhealth.widget.btmnavi

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class BottomNavigationTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var checked: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                requestLayout()
                refreshDrawableState()
            }
        }

    private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)

    /**
     * The setter's refreshDrawableState call runs this method again, so the bold flag follows
     * every change of checked. The extra array slot leaves room for state_checked.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            paint.isFakeBoldText = true
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }else{
            paint.isFakeBoldText = false
        }
        return drawableState
    }

}
