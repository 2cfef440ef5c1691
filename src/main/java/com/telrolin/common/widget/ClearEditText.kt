package com.telrolin.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The search field of the layouts; they give it no clear icon, so it is a plain edit text. */
class ClearEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
