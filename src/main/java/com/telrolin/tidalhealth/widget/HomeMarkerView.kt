/*
 * Shows an MPAndroidChart marker with the highlighted entry's y value, in text and background
 * colors chosen by the constructor, placed centered above the touched point.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.util.CommonUtils
import java.text.DecimalFormat

/**
 * 首页点击显示的自定义 Marker View
 */
class HomeMarkerView(context: Context, layout: Int, textColor: Int, background: Int) : MarkerView(context, layout) {

    /**
     * This is first resolved in init, after MarkerView has inflated the layout.
     */
    private val tvMark by lazy { findViewById<TextView>(R.id.tv_marker) }

    init {
        tvMark.setTextColor(textColor)
        tvMark.setBackgroundResource(background)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        try {
            if (e == null) {
                tvMark?.let {
                    it.text = "0"
                }
            } else {
                tvMark?.let {
                    // The "##0.0" pattern keeps one decimal digit and at least one integer digit,
                    // so 12.345 shows as 12.3 and 0.04 shows as 0.0.
                    it.text = DecimalFormat("##0.0").format(e.y)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Moving left by half the width and up by the full height plus 7.5dp puts the marker's
        // bottom center 7.5dp above the point.
        return MPPointF(
                -(width / 2f),
                -height / 1f - CommonUtils.dip2px(context, 7.5f)
        )
    }
}
