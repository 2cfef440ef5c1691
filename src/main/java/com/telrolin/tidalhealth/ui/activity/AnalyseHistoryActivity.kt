/*
 * Shows a history of menstrual periods: the view model's period data fills two summary numbers and
 * one inflated row per PeriodBean, and load errors show an empty view with a retry. Data is
 * requested in initData, on timeout refresh and on retry. When the activity is started with the
 * "type" extra set to "export", the first layout pass after data arrives renders llContent to a
 * JPEG. A popup year list writes the chosen year into tvYear, and closing the popup resets tvYear.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.BitmapUtil
import com.telrolin.common.util.showToast
import com.telrolin.library_model.bean.PeriodBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityAnalyseHistoryBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.AnalyseHistoryActVM
import com.telrolin.tidalhealth.widget.AnalyseProgressBar
import com.telrolin.tidalhealth.widget.ListTextView
import com.telrolin.tidalhealth.widget.RepeatView
import java.util.Date

class AnalyseHistoryActivity : CommonVMActivity<ActivityAnalyseHistoryBinding, AnalyseHistoryActVM>() {
    /**
     * Set in initView from the intent and cleared after the first layout pass that follows a data
     * emission, so later refreshes do not export again.
     */
    private var isExport = false
    private val mEmptyView: QMUIEmptyViewCustom by lazy { QMUIEmptyViewCustom(this) }
    private val listTextView: ListTextView by lazy {
        ListTextView(this).apply {
            // Choosing an entry writes it to tvYear and dismisses the popup, whose dismiss
            // listener then runs resetTvYear.
            init(CommonUtils.dip2px(context, 10f).toInt(), 12f, ContextCompat.getColor(context, R.color.base_text_color_7878)) { _, selectStr ->
                binding.tvYear.text = selectStr
                popuWindow.dismiss()
            }
        }
    }

    private val popuWindow: PopupWindow by lazy {
        PopupWindow(this).apply {
            contentView = listTextView
            width = CommonUtils.dip2px(contentView.context, 80f).toInt()
            height = CommonUtils.dip2px(contentView.context, 116f).toInt()
            isOutsideTouchable = false
            setBackgroundDrawable(ContextCompat.getDrawable(contentView.context, R.drawable.popuwindow_background))
            // Any dismissal, by selection or by a second click, restores the down arrow through
            // resetTvYear.
            setOnDismissListener {
                resetTvYear()
            }
        }
    }

    /**
     * Passed to checkEasyPermission with request code 1234 at the start of initView.
     */
    val mPermission = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
    )
    override fun setPageName(): String {
        return "历史经期分析"
    }

    override fun onTimeOutRefresh() {
        mViewModel.getPeriodDatas()
    }

    /**
     * The popup is dismissed before the activity is torn down so its window is not left attached
     * to a destroyed activity.
     */
    override fun onDestroy() {
        popuWindow.dismiss()
        super.onDestroy()
    }

    private fun resetTvYear() {
        val drawable = ContextCompat.getDrawable(this, R.drawable.arrow_drop_down)
        // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly here to
        // 48 by 48 pixels.
        drawable?.setBounds(0, 0, 48, 48)
        binding.tvYear.setCompoundDrawables(null, null, drawable, null)
        // This also hides tvYear, and initView calls this method too, so tvYear starts out gone.
        binding.tvYear.visibility=View.GONE
    }


    override fun initView(savedInstanceState: Bundle?) {
        checkEasyPermission(mPermission,1234)
        // Index 2 makes the empty view the third child of the root layout.
        binding.root.addView(mEmptyView, 2)
        isExport = intent != null && "export" == intent.getStringExtra("type")
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        binding.topbar.tvTopbarTitle.text = "历史经期分析"
        val list = arrayListOf("2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026")
        listTextView.setList(list)
        resetTvYear()
        // The first entry, "2019", is shown until the user picks another year.
        binding.tvYear.text = listTextView.list[0]
        binding.tvYear.setOnClickListener { view ->
            Tracker.onClick(view)
            // Each click toggles the popup: it dismisses an open popup, or opens it 30 and 20
            // pixels offset below tvYear and switches to the up arrow.
            if (popuWindow.isShowing) popuWindow.dismiss() else {
                popuWindow.showAsDropDown(
                    view,
                    30,
                    20
                )
                val drawable = ContextCompat.getDrawable(this, R.drawable.arrow_drop_up)
                drawable?.setBounds(0, 0, 48, 48)
                binding.tvYear.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    override fun initVMObserve() {
        mViewModel.getPeriodDatas.observe(this) {
            mEmptyView.visibility = View.GONE
            // Null averages are shown as 0.
            binding.tvAvgJq.text = "${it.averageDays ?: 0}"
            binding.tvAvgZq.text = "${it.cycleDays ?: 0}"
            selectYear(it.list)
            // The export waits until llHistory's new rows are laid out, so the bitmap includes
            // them. The listener removes itself first, so it runs once per emission.
            binding.llContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.llContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (isExport) {
                        saveLocal()
                    }
                    isExport = false
                }
            })
        }
        mViewModel.handleErrorPage.observe(this) {
            with(mEmptyView) {
                show(it.pageType, it.errorStr) { view ->
                    Tracker.onClick(view)
                    mViewModel.getPeriodDatas()
                }
                visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        mViewModel.getPeriodDatas()
    }

    private fun selectYear(list: List<PeriodBean>?) {
        // Old rows are cleared first so repeated emissions do not stack. A null list leaves the
        // history empty.
        binding.llHistory.removeAllViews()
        if (list == null) return
        list.forEach { periodBean ->
            val view: View = LayoutInflater.from(this).inflate(R.layout.item_analyse_history, null, false)
            val tvDate = view.findViewById<TextView>(R.id.tv_date)
            val apbProgress = view.findViewById<AnalyseProgressBar>(R.id.apb_progress)
            val rvBlood = view.findViewById<RepeatView>(R.id.rv_blood)
            // The first five characters are dropped, so a hypothetical "2023-05-12" would show
            // "05-12". Strings of five characters or fewer show nothing.
            tvDate.text = if (periodBean.periodStart.orEmpty().length > 5) periodBean.periodStart.orEmpty().substring(5) else ""
            apbProgress.progressText = periodBean.averageDays?.let { "${it}天" } ?: ""
            //1.设置最大值 取经期天数和周期天数的较大值
            if ((periodBean.cycleDays ?: 0) > (periodBean.averageDays ?: 0)) {
                apbProgress.setMax(periodBean.cycleDays ?: 0)
            } else {
                apbProgress.setMax(periodBean.averageDays ?: 0)
            }
            periodBean.averageDays?.let { averageDays ->
                //2.设置当前进度值(宽度显示有差异，通过和最大值的关系做适当的调整，类似UI效果)
                if (averageDays * 8 > apbProgress.max) {
                    apbProgress.setProgress(averageDays)
                } else {
                    apbProgress.setProgress(apbProgress.max / 8)
                }
                val bitmap =
                    BitmapFactory.decodeResource(view.resources, R.mipmap.icon_analyse_history)
                // RepeatView receives the icon together with averageDays and 10. Rows with a null
                // averageDays get neither progress nor icon.
                rvBlood.setBitmap(bitmap, averageDays, 10)
            }
            binding.llHistory.addView(view)
        }
    }

    /**
     * The file name uses the current time in milliseconds. After saving, the method hides the
     * progress dialog and shows a success toast.
     */
    private fun saveLocal() {
        BitmapUtil.saveBitmapToLocal(
            this,
            BitmapUtil.createBitmap(binding.llContent),
            "exampleco${Date().time}.jpeg"
        )
        hideProgressDialog()
        showToast(this, "导出成功，可在相册查看！")
    }
}
