/*
 * A NestedScrollView with no added behaviour; @JvmOverloads provides the constructors that layout
 * inflation needs.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class StickyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr)
