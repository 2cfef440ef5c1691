package com.telrolin.common.util

import android.text.InputFilter

object InputFilterUtil {
    /** Digits with at most two decimals. */
    fun getPercent(): InputFilter = MoneyValueFilter()
}
