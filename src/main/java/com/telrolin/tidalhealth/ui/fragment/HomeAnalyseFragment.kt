/*
 * Drives the home analysis screen: two text fields and two line charts, one for weight and one for
 * temperature, filled from MainHomeVM.analyseDatas. initData, pull-to-refresh, the empty view's
 * retry and each EventAddedHealth event all call getAnalyseDatas_2. Results come back through the
 * LiveData observers set in init, which either fill the screen and hide the empty view or show the
 * error page.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.github.mikephil.charting.data.Entry
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.eventBus.EventAddedHealth
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentHomeAnalyseBinding
import com.telrolin.tidalhealth.ui.activity.AnalyseHistoryActivity
import com.telrolin.tidalhealth.util.LineChart
import com.telrolin.tidalhealth.viewmodel.MainHomeVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 主页分析 Fragment
 */
class HomeAnalyseFragment : CommonVMFragment<FragmentHomeAnalyseBinding, MainHomeVM>() {

    /**
     * Built lazily on first use, because it needs mActivity as its context.
     */
    private val mEmptyView by lazy {
        QMUIEmptyViewCustom(mActivity)
    }

    /**
     * dateFormatYMD turns yyyy-MM-dd strings into dates and dateFormatMD turns them back into
     * short MM/dd axis labels; both use the device's default locale.
     */
    private val dateFormatMD by lazy { SimpleDateFormat("MM/dd")}
    private val dateFormatYMD by lazy { SimpleDateFormat("yyyy-MM-dd")}

    //先引入EventBus
    override fun EventBusEnabled(): Boolean {
        return true
    }

    override fun init(view: View) {
        //下拉的时候显示的颜色    // 下拉刷新区域
        binding.srlContent.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.themeColor))
        // 设置下拉
        binding.srlContent.setOnRefreshListener {
            mViewModel.getAnalyseDatas_2()
            // The spinner is stopped as soon as the request is issued, not when its result comes
            // back.
            binding.srlContent.isRefreshing = false
        }
        mEmptyView.setBackgroundColor(Color.WHITE)
        // Inserted as the first child of the root view and kept hidden until an error or empty
        // state is shown.
        binding.root.addView(mEmptyView, 0)
        mViewModel.handleErrorPage.observe(this, Observer {
            // Shows the page type and message from the error state; the retry callback repeats the
            // same data request.
            mEmptyView.show(
                it.pageType,
                it.errorStr
            ) {
                mViewModel.getAnalyseDatas_2()
            }
            mEmptyView.visibility = View.VISIBLE
        })
        mViewModel.analyseDatas.observe(this, Observer {
            mEmptyView.visibility = View.GONE
            // If the data or a field is null, the text view is set to null and shows empty instead
            // of throwing.
            binding.tvJqLength.text = it?.days?.toString()
            binding.tvSlzqLength.text = it?.cycleDays?.toString()
            val mWeightList = ArrayList<Entry>()
            val mWeightStrList = ArrayList<String>()
            // Each point's x is its list index, so label i in mWeightStrList matches entry i; a
            // null value is plotted as 0.
            it?.weight?.forEachIndexed { index, chart ->

                if (dateFormatYMD.format(Date()) == chart.date){
                    mWeightStrList.add("今天")
                }else{
                    mWeightStrList.add(dateFormatMD.format(dateFormatYMD.parse(chart.date)))
                }
                mWeightList.add(Entry(index.toFloat(), chart.value?.toFloat() ?: 0f))
            }

            // The chart gets its axis labels first, then the entries, the line colour and two
            // drawables.
            LineChart.initChart(binding.mpWeight, mWeightStrList)
            LineChart.setChartData(
                binding.mpWeight, mWeightList, ContextCompat.getColor(mActivity, R.color.chart_green_default),
                R.drawable.shape_full_green_color,
                R.drawable.shape_stroke_green_17dp
            )
            val mTemperatureList = ArrayList<Entry>()
            val mTemperatureStrList = ArrayList<String>()

            // Built the same way as the weight chart, but with blue resources.
            it?.temperature?.forEachIndexed { index, chart ->
                if (dateFormatYMD.format(Date()) == chart.date){
                    mTemperatureStrList.add("今天")
                }else{
                    mTemperatureStrList.add(dateFormatMD.format(dateFormatYMD.parse(chart.date)))
                }
                mTemperatureList.add(Entry(index.toFloat(), chart.value?.toFloat() ?: 0f))
            }
            LineChart.initChart(binding.mpTemperature, mTemperatureStrList)
            LineChart.setChartData(
                binding.mpTemperature, mTemperatureList, ContextCompat.getColor(mActivity, R.color.chart_blue_default),
                R.drawable.shape_full_blue_color,
                R.drawable.shape_stroke_blue_17dp
            )

            // These listeners are reassigned on every data update; setOnClickListener replaces the
            // old one, so they never pile up.
            binding.btCheckDetail.setOnClickListener {
                // The action runs only when OnClickUtils.isOnDoubleClick returns false.
                if (!OnClickUtils.isOnDoubleClick()) {
                    UMFactrory.onEvent("More_Period")
                    UMFactrory.onEvent("More_Cycle")
                    mActivity.mStartActivity(AnalyseHistoryActivity::class.java)
                }
            }

            binding.btExportReport.setOnClickListener {
                if (!OnClickUtils.isOnDoubleClick()) {
                    UMFactrory.onEvent("Export_Click")
                    // Opens the same history screen as the detail button, but passes the extra
                    // pair type to export.
                    mActivity.mStartActivity(
                        AnalyseHistoryActivity::class.java, mutableListOf(
                            "type" to "export"
                        )
                    )
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.getAnalyseDatas_2()
    }

    //接受更新消息，回显更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: EventAddedHealth) {
        // Runs on the main thread, so the reload starts from the UI thread whichever thread posted
        // the event.
        mViewModel.getAnalyseDatas_2()

    }

}
