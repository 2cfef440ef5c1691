/*
 * Extensions that append a list of text segments to a TextView or CheckBox. Segment i can take the
 * colour resource at colors[i] and can be made clickable, reporting i to clicksActions. Each
 * function walks the segments in order, builds one SpannableString per segment and appends it.
 * Existing text is therefore kept, and repeated calls add more text. The bold variant makes every
 * segment bold and can underline any segment; the CheckBox variant underlines only clickable
 * segments.
 */
package com.telrolin.common.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A null colorString appends nothing. A non-null colors list must have at least as many entries as
 * colorString, or indexing throws. A null clicksEnable throws at the `!!` as soon as there is one
 * segment.
 */
fun TextView.addSpans(
    colorString: List<String>?,
    colors: List<Int>? = null,
    clicksEnable: Boolean? = false,
    clicksActions: ((Int) -> Unit)? = {},
) {
    colorString?.forEachIndexed { index, str ->
        val span = SpannableString(str)
        colors?.let {
            // For clickable segments the colour is set in the ClickableSpan's updateDrawState
            // instead, so only one span sets it.
            if (!clicksEnable!!) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this.context,
                            it[index]
                        )
                    ),
                    0,
                    str.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (clicksEnable!!) {
            // Example: segments ["Agree to ", "Terms"] with clicks on; tapping "Terms" calls
            // clicksActions(1), and tapping "Agree to " calls clicksActions(0).
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clicksActions?.invoke(index)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the link colour and an underline. The next lines replace the
                    // colour with colors[index] when colors is given, or leave the link colour
                    // when it is null, and remove the underline.
                    super.updateDrawState(ds)
                    colors?.let { ds.color = ContextCompat.getColor(this@addSpans.context, it[index]) }
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }

            }, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // ClickableSpan only receives taps when the view uses LinkMovementMethod. Setting it
            // once for every clickable segment is repeated but has no other effect.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // append adds to the view's current text, so calling this twice shows the segments twice.
        append(span)
    }
}

/**
 * Same flow as the TextView version, plus showLine. showLine is read only for clickable segments,
 * so a null showLine throws only when clicksEnable is true.
 */
fun CheckBox.addSpans(
    colorString: List<String>?,
    colors: List<Int>? = null,
    clicksEnable: Boolean? = false,
    showLine: Boolean? = false,
    clicksActions: ((Int) -> Unit)? = {},
) {
    colorString?.forEachIndexed { index, str ->
        val span = SpannableString(str)
        colors?.let {
            if (!clicksEnable!!) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this.context,
                            it[index]
                        )
                    ),
                    0,
                    str.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (clicksEnable!!) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clicksActions?.invoke(index)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    colors?.let { ds.color = ContextCompat.getColor(this@addSpans.context, it[index]) }
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }

            }, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The ClickableSpan above turns underlining off in its draw state, so this
            // UnderlineSpan is what gives a clickable segment its line.
            if (showLine!!) {
                span.setSpan(UnderlineSpan(), 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            movementMethod = LinkMovementMethod.getInstance()
        }
        append(span)
    }
}

/**
 * Bold version of addSpans: showLine is checked for every segment whether or not it is clickable,
 * so a null showLine throws as soon as there is one segment.
 */
fun TextView.addBoldSpans(
    colorString: List<String>?,
    colors: List<Int>? = null,
    clicksEnable: Boolean? = false,
    showLine: Boolean? = false,
    clicksActions: ((Int) -> Unit)? = {},
) {
    colorString?.forEachIndexed { index, str ->
        val span = SpannableString(str)
        colors?.let {
            if (!clicksEnable!!) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this.context,
                            it[index]
                        )
                    ),
                    0,
                    str.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (clicksEnable!!) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clicksActions?.invoke(index)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    colors?.let { ds.color = ContextCompat.getColor(this@addBoldSpans.context, it[index]) }
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }

            }, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            movementMethod = LinkMovementMethod.getInstance()
        }
        if (showLine!!) {
            span.setSpan(UnderlineSpan(), 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Bold uses SPAN_EXCLUSIVE_EXCLUSIVE, unlike the other spans. Because each segment is
        // appended whole, the flag only matters if text is later inserted at a segment's edges.
        span.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(span)
    }
}
