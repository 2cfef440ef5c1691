/*
 * Shows an analysis screen that asks MainHomeVM for analysis data, then fills two day counts and
 * draws weight and temperature line charts. Data is requested in initData, on pull-to-refresh,
 * from the empty view's retry, and when an EventAddedHealth or EventAddedPeriod event arrives on
 * the main thread. Each request ends in one of two LiveData observers: handleErrorPage shows the
 * empty view, and analyseDatas hides it, redraws both charts and binds the two buttons. Both
 * buttons need the storage permissions before they open AnalyseHistoryActivity, and the export
 * button also passes type=export.
 */
package com.telrolin.tidalhealth.ui.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.eventBus.EventAddedHealth
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityAnalyseBinding
import com.telrolin.tidalhealth.util.LineChart
import com.telrolin.tidalhealth.viewmodel.MainHomeVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date

class AnalyseActivity : CommonVMActivity<ActivityAnalyseBinding, MainHomeVM>() {
    private val mEmptyView: QMUIEmptyViewCustom by lazy { QMUIEmptyViewCustom(this) }
    /**
     * These turn each point's yyyy-MM-dd date into an MM/dd axis label; SimpleDateFormat is not
     * thread-safe, and here it is used only inside the main-thread observer.
     */
    private val dateFormatMD by lazy { SimpleDateFormat("MM/dd") }
    private val dateFormatYMD by lazy { SimpleDateFormat("yyyy-MM-dd") }

    /**
     * Requested once at startup, and requested again whenever a button is tapped while either
     * permission is still missing.
     */
    val mPermission = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()

        //动态申请权限
        checkEasyPermission(mPermission,1234)

        binding.topbar.tvTopbarTitle.text = "分析"

        binding.srlContent.setColorSchemeColors(ContextCompat.getColor(this@AnalyseActivity, R.color.themeColor))
        binding.srlContent.setOnRefreshListener {
            //请求数据
            mViewModel.getAnalyseDatas_2()
            // The spinner is cleared as soon as the request is sent, so it never waits for the
            // load to finish; results come back through the observers below.
            binding.srlContent.isRefreshing = false
        }
        mEmptyView.setBackgroundColor(Color.WHITE)
        binding.root.addView(mEmptyView, 0)
        mViewModel.handleErrorPage.observe(this) {
            // The retry action on the empty view sends the same analysis request again.
            mEmptyView.show(it.pageType, it.errorStr, {
                //请求数据
                mViewModel.getAnalyseDatas_2()
            })
            mEmptyView.visibility = View.VISIBLE
        }
        mViewModel.analyseDatas.observe(this) {
            // Any data emission hides the error view, even a null one; null fields then set the
            // two text views to null, which leaves them blank.
            mEmptyView.visibility = View.GONE
            binding.tvJqLength.text = it?.days?.toString()
            binding.tvSlzqLength.text = it?.cycleDays?.toString()
            //画图
            //作图
            val valuesWeight = ArrayList<Entry>()
            val valuesLegendWeight = ArrayList<String>()
            // X values are list indices, not dates, so points are evenly spaced and each label
            // sits at the same index. For example, three readings give x = 0, 1 and 2; a reading
            // dated today is labelled "今天" (today) and the others MM/dd. A null value is plotted
            // as 0.
            for ((index, data) in it?.weight.orEmpty().withIndex()) {
                if (dateFormatYMD.format(Date()) == data.date) {
                    valuesLegendWeight.add("今天")
                } else {
                    // A date that is not in yyyy-MM-dd form makes parse throw.
                    valuesLegendWeight.add(dateFormatMD.format(dateFormatYMD.parse(data.date)))
                }
                valuesWeight.add(Entry(index.toFloat(), data.value?.toFloat() ?: 0f))
            }
            // initChart runs even when there are no points, but setChartData runs only when at
            // least one point exists.
            LineChart.initChart(binding.mpWeight, valuesLegendWeight)
            if (valuesWeight.size != 0) {
                LineChart.setChartData(binding.mpWeight, valuesWeight, ContextCompat.getColor(this@AnalyseActivity, R.color.chart_green_default), R.drawable.shape_full_green_color, R.drawable.shape_stroke_green_17dp)
            }

            //作图
            val valuesTemperature = ArrayList<Entry>()
            val valuesLegendTemperature = ArrayList<String>()
            // Builds the temperature chart the same way as the weight chart, but with blue
            // styling.
            for ((index, data) in it?.temperature.orEmpty().withIndex()) {
                if (dateFormatYMD.format(Date()) == data.date) {
                    valuesLegendTemperature.add("今天")
                } else {
                    valuesLegendTemperature.add(dateFormatMD.format(dateFormatYMD.parse(data.date)))
                }
                valuesTemperature.add(Entry(index.toFloat(), data.value?.toFloat() ?: 0f))
            }
            LineChart.initChart(binding.mpTemperature, valuesLegendTemperature)
            if (valuesTemperature.size != 0) {
                LineChart.setChartData(binding.mpTemperature, valuesTemperature, ContextCompat.getColor(this@AnalyseActivity, R.color.chart_blue_default), R.drawable.shape_full_blue_color, R.drawable.shape_stroke_blue_17dp)
            }
            //点击查看详情按钮
            binding.btCheckDetail.setOnClickListener {
                if (!hasNeedPermissions(mPermission)){
                    //未获取到权限,重新申请
                    checkEasyPermission(mPermission,1234)
                    // The tap is dropped after the permission request, so the user must tap again
                    // once permission is granted.
                    return@setOnClickListener
                }

                // The double-tap guard stops a second activity launch, and with it duplicate
                // analytics events.
                if (!OnClickUtils.isOnDoubleClick()){
                    UMFactrory.onEvent("More_Period")
                    UMFactrory.onEvent("More_Cycle")
                    mStartActivity(AnalyseHistoryActivity::class.java)
                }
            }
            binding.btExportReport.setOnClickListener {
                if (!hasNeedPermissions(mPermission)){
                    //未获取到权限,重新申请
                    checkEasyPermission(mPermission,1234)
                    return@setOnClickListener
                }

                if (!OnClickUtils.isOnDoubleClick()){
                    UMFactrory.onEvent("Export_Click")
                    // The same history screen opens, with the extra pair type=export added.
                    mStartActivity(AnalyseHistoryActivity::class.java, mutableListOf(Pair("type","export")))
                }
            }
        }
    }

    override fun initData() {
        mViewModel.getAnalyseDatas_2()
    }

    /**
     * Reloads the analysis data after health data is added, so the charts reflect the new entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: EventAddedHealth) {
        mViewModel.getAnalyseDatas_2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: EventAddedPeriod) {
        mViewModel.getAnalyseDatas_2()
    }

    override fun EventBusEnabled(): Boolean = true
    override fun setPageName(): String = "分析"

}
