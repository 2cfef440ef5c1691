/*
 * Limits money input: DigitsKeyListener first drops characters other than digits and the decimal
 * point, then filter() rejects edits that would put a digit after a lone "0" or exceed `digits`
 * decimal places, which is 2 unless setDigits changes it.
 */
package com.telrolin.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

class MoneyValueFilter : DigitsKeyListener(false, true) {
    private var digits = 2

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    fun setDigits(d: Int): MoneyValueFilter {
        digits = d
        return this
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        var source = source
        var start = start
        var end = end
        // 先交由 DigitsKeyListener 过滤非法字符
        val out: CharSequence? = super.filter(source, start, end, dest, dstart, dend)
        if (out != null) {
            source = out
            start = 0
            end = out.length
        }
        val len = end - start
        // 删除等操作，直接返回
        if (len == 0) {
            return source
        }
        // A point typed at the very start becomes "0.".
        if (source.toString() == "." && dstart == 0) {
            return "0."
        }
        if (source.toString() != "." && dest.toString() == "0") {
            return ""
        }
        val dlen = dest.length
        // 插入位置在小数点之后，校验小数位数
        for (i in 0 until dstart) {
            if (dest[i] == '.') {
                // With digits 2: dest "12.3" with "4" typed at 4 gives 4 - 3 + 1 = 2 and is kept;
                // the same input into "12.34" gives 3 and is rejected.
                return if (dlen - (i + 1) + len > digits) {
                    ""
                } else {
                    SpannableStringBuilder(source, start, end)
                }
            }
        }
        // 输入内容中含小数点，校验小数位数
        for (i in start until end) {
            if (source[i] == '.') {
                // Counts digits that would follow a newly inserted point: "." at 1 in "1234" gives
                // 4 - 1 + 0 = 3, so "1.234" is refused.
                return if (dlen - dend + (end - (i + 1)) > digits) {
                    ""
                } else {
                    break  // 输入合法
                }
            }
        }

        return SpannableStringBuilder(source, start, end)
    }

    companion object {
        private const val TAG = "MoneyValueFilter"
    }
}
