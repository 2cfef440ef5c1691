/*
 * Fills RecordAnalyseFragment's analysis section each time the AnalyseBean changes. It hides the
 * empty view, writes the period and cycle lengths, and passes the weight and temperature series to
 * the shared LineChart helper, with one colour set per chart. On each chart the x axis is the item
 * index and the labels come from the item dates. The detail and export buttons get fresh listeners
 * that hold this observer.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.github.mikephil.charting.data.Entry
import com.telrolin.library_model.bean.AnalyseBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.util.LineChart
import java.util.Date

/** Shows the analysis: period and cycle lengths, the weight and temperature charts, and the detail and export buttons. */
class AnalyseDatasObserver(val fragment: RecordAnalyseFragment) : Observer<AnalyseBean?> {

    override fun onChanged(bean: AnalyseBean?) = with(fragment) {
        mEmptyView.visibility = View.GONE
        // A null bean or field sets the text to null, which leaves the view empty.
        binding.tvJqLength.text = bean?.days?.toString()
        binding.tvSlzqLength.text = bean?.cycleDays?.toString()
        val today = dateFormatYMD.format(Date())
        // A point dated today is labelled 今天. Any other date is parsed with dateFormatYMD and
        // formatted with dateFormatMD. A null date is formatted as today's date in dateFormatMD
        // form, not as 今天.
        val label = { chart: AnalyseBean.Chart ->
            if (today == chart.date) "今天" else dateFormatMD.format(dateFormatYMD.parse(chart.date ?: today)!!)
        }
        val weights = bean?.weight ?: emptyList()
        LineChart.initChart(binding.mpWeight, weights.map(label))
        // Point i sits at x = i, so the labels line up with the entries by index. A null value is
        // drawn as 0.
        LineChart.setChartData(
            binding.mpWeight, weights.mapIndexed { i, c -> Entry(i.toFloat(), c.value?.toFloat() ?: 0f) },
            ContextCompat.getColor(mActivity, R.color.chart_green_default),
            R.drawable.shape_full_green_color, R.drawable.shape_stroke_green_17dp
        )
        val temperatures = bean?.temperature ?: emptyList()
        LineChart.initChart(binding.mpTemperature, temperatures.map(label))
        LineChart.setChartData(
            binding.mpTemperature, temperatures.mapIndexed { i, c -> Entry(i.toFloat(), c.value?.toFloat() ?: 0f) },
            ContextCompat.getColor(mActivity, R.color.chart_blue_default),
            R.drawable.shape_full_blue_color, R.drawable.shape_stroke_blue_17dp
        )
        // Both listeners are replaced on every change.
        binding.btCheckDetail.setOnClickListener(AnalyseDatasMoreClickListener(this@AnalyseDatasObserver))
        binding.btExportReport.setOnClickListener(AnalyseDatasExportClickListener(this@AnalyseDatasObserver))
    }
}
