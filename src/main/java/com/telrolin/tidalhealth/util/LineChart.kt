/*
 * Styles an MPAndroidChart line chart and then fills it with a single line. Callers first run an
 * initChart overload, either with a fixed Y range (min, max and step) or with an automatic one.
 * Both overloads delegate to the private version. Callers then call setChartData, which builds the
 * one data set on its first call and swaps that set's points on later calls. The x axis turns
 * integer positions into caller-supplied labels, and a touch listener hands mostly vertical drags
 * to the parent.
 */
package com.telrolin.tidalhealth.util

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.widget.HomeMarkerView
import kotlin.math.abs

object LineChart {
    fun initChart(
        chart: com.github.mikephil.charting.charts.LineChart,
        yMin: Float,
        yMax: Float,
        span: Float,
        labels: List<String>?
    ) {
        initChart(chart, yMin, yMax, span, labels, false)
    }

    fun initChart(
        chart: com.github.mikephil.charting.charts.LineChart,
        labels: List<String>?
    ) {
        // With auto set to true, the private version ignores these zero bounds and step and lets
        // the chart compute the Y range.
        initChart(chart, 0f, 0f, 0f, labels, true)
    }

    private fun initChart(
        chart: com.github.mikephil.charting.charts.LineChart,
        yMin: Float,
        yMax: Float,
        span: Float,
        labels: List<String>?,
        auto: Boolean
    ) {
        val context = chart.context
        chart.run {
            setNoDataText("没有数据")
            setNoDataTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.base_text_color_gray_a5a5
                )
            )
            description = Description().apply {
                isEnabled = false
            }
            extraBottomOffset = 20f
            isTouchEnabled = true
            isDragEnabled = true
            // All zoom gestures are off, so hidden points can only be reached by dragging after
            // setChartData zooms in horizontally.
            setScaleEnabled(false)
            setPinchZoom(false)
            setDoubleTapToZoomEnabled(false)
            setScaleXEnabled(false)
            setDrawGridBackground(true)
            setGridBackgroundColor(Color.WHITE)
            // oldX and oldY persist across touch events and hold the previous event's position, so
            // the first comparison measures against 0,0.
            var oldX = 0f
            var oldY = 0f
            // 竖向滑动多于横向时交还父布局滚动
            setOnTouchListener { _, event ->
                if (abs(event.x - oldX) < abs(event.y - oldY)) {
                    chart.enableScroll()
                } else {
                    chart.disableScroll()
                }
                oldX = event.x
                oldY = event.y
                // Returning false lets the chart's own touch handling still run for every event.
                false
            }
            // 设置x轴
            xAxis.run {
                isEnabled = true
                setDrawLabels(true)
                setDrawAxisLine(true)
                axisLineColor =
                    ContextCompat.getColor(
                        context,
                        R.color.base_window_bg_f2f2
                    )
                setDrawGridLines(false)
                textColor =
                    ContextCompat.getColor(
                        context,
                        R.color.base_text_color_gray_a5a5
                    )
                textSize = 9f
                position = XAxis.XAxisPosition.BOTTOM
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return try {
                            // The x value is truncated to an index into labels, so 2.0 gives
                            // labels[2]. With null labels, 3.7 gives "3". An index past the end of
                            // the list throws, and the catch turns it into an empty label.
                            labels?.get(value.toInt()) ?: value.toInt().toString()
                        } catch (e : Exception) {
                            ""
                        }
                    }
                }
                // A step of 1 keeps x labels on whole positions, which the index lookup above
                // depends on.
                granularity = 1f
                yOffset = 10f
                xOffset = 10f
            }
            // Y轴
            axisLeft.run {
                isEnabled = true
                setDrawLabels(true)
                setDrawAxisLine(true)
                setDrawGridLines(false)
                setDrawZeroLine(false)
                zeroLineColor = ContextCompat.getColor(
                    context,
                    R.color.base_window_bg_f2f2
                )
                // Grid lines are off, so this dashed pattern only shows if they are turned on.
                enableGridDashedLine(10f, 10f, 0f)
                axisLineColor =
                    ContextCompat.getColor(
                        context,
                        R.color.base_window_bg_f2f2
                    )
                textColor =
                    ContextCompat.getColor(
                        context,
                        R.color.base_text_color_gray_a5a5
                    )
                textSize = 9f
                // Only fixed mode pins the range. For example, yMin 0, yMax 100 and span 20 keep
                // labels at least 20 apart within 0 to 100.
                if (!auto) {
                    axisMinimum = yMin
                    axisMaximum = yMax
                    granularity = span
                }
                // Passing false asks for about six labels without forcing the exact count, so the
                // axis may pick a nearby number.
                setLabelCount(6, false)
            }
            // 不显示右侧y轴
            axisRight.isEnabled = false
            legend.isEnabled = false
            invalidate()
        }
    }

    fun setChartData(chart: com.github.mikephil.charting.charts.LineChart, values: List<Entry>, lineColor: Int, fullDrawable: Int, backgroundDrawable: Int) {
        val context = chart.context
        // A new marker view, tinted with lineColor and backgroundDrawable, is built and attached
        // on every call.
        val markerView = HomeMarkerView(context, R.layout.chart_marker_view, lineColor, backgroundDrawable)
        markerView.chartView = chart
        chart.setMarkerView(markerView)
        // On the reuse path only the points of the first data set change, while the color, fill
        // and zoom set on the first call stay.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet).apply {
                setValues(values)
            }
            // Both notifications are needed: the data recomputes its bounds, and the chart then
            // recomputes its axes and offsets from them.
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val dataSet = LineDataSet(values, "").apply {
                setColor(lineColor)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                lineWidth = 2f
                setCircleColor(lineColor)
                circleRadius = 4f
                setDrawCircles(true)
                setDrawValues(false)
                isHighlightEnabled = true
                // Highlight color 0 is fully transparent, so a tap shows the marker without a
                // visible highlight line.
                setHighLightColor(0)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(chart.context, fullDrawable)
            }
            chart.data = LineData(dataSet)
            // Zooms horizontally by size/5 relative to the current scale, which leaves about five
            // points across the view. For example, 20 entries give 4x. With fewer than five
            // entries the factor is below 1.
            chart.zoom(values.size / 5.0f, 1f, 0f, 0f)
            chart.invalidate()
        }
    }
}
