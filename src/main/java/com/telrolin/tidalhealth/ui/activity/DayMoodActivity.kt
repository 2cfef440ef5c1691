/*
 * Pages through entries loaded by the view model, one per page, and lets each be liked or shared.
 * A list result replaces the adapter data. A like result updates only the entry at mPos, the page
 * ViewPager2 last reported, and redraws that row. An error shows the custom empty view, whose
 * retry fetches the list again. The share sheet is built on each tap and anchored to the tapped
 * row.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.BitmapUtil
import com.telrolin.library_model.bean.DayMoodBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityDayMoodBinding
import com.telrolin.tidalhealth.viewmodel.MainHabitVM

/**
 * 心情鸡汤：逐页浏览，喜欢，分享卡片到微信
 */
class DayMoodActivity : CommonVMActivity<ActivityDayMoodBinding, MainHabitVM>() {
    /**
     * Item tags handed to the share sheet and passed on to ShareSheetItemClickListener when an
     * item is tapped.
     */
    val TAG_SHARE_WECHAT_FRIEND = 0
    val TAG_SHARE_WECHAT_MOMENT = 1
    /**
     * Set by the page callback; the like result is applied to this position, taken as the item
     * that was liked.
     */
    var mPos = 0
    private val mDatas = ArrayList<DayMoodBean>()
    private var mEmptyView: QMUIEmptyViewCustom? = null

    override fun setPageName(): String = "心情鸡汤"

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()
        binding.topbar.tvTopbarTitle.text = "心情鸡汤"
        binding.rcvContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mPos = position
            }
        })
        val adapter = binding.rcvContent.setQuickAdapterDSL(R.layout.rcv_item_day_mood, mDatas) {
            conver { helper, item ->
                helper.setText(R.id.tv_content, item.content)
                    .setText(R.id.tv_like, if (item.like == true) "已喜欢" else "喜欢")
                    .addOnClickListener(R.id.tv_like)
                // The listener is set on every bind and passes the whole row view, not only the
                // share button, to the sheet.
                helper.getView<View>(R.id.tv_share).setOnClickListener { showShareSheet(helper.itemView) }
            }
            setOnItemChildClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as DayMoodBean
                // A null chickenSoupId is sent as an empty string.
                mViewModel.requestLikeChickenSoup(item.chickenSoupId ?: "")
            }
        }
        mEmptyView = QMUIEmptyViewCustom(this)
        adapter.setEmptyView(mEmptyView)
        mViewModel.getChickenSoupList.observe(this) {
            adapter.replaceData(it ?: emptyList())
        }
        mViewModel.requestLikeChickenSoup.observe(this) {
            // getOrNull skips the update if the list holds no entry at mPos; a null result counts
            // as not liked.
            mDatas.getOrNull(mPos)?.like = it == true
            adapter.notifyItemChanged(mPos)
        }
        mViewModel.handleErrorPage.observe(this) {
            // The retry callback only asks for the list again; a new result replaces the data.
            mEmptyView?.show(it.pageType, it.errorStr) {
                mViewModel.getChickenSoupList()
            }
        }
    }

    override fun initData() {
        mViewModel.getChickenSoupList()
    }

    fun showShareSheet(anchorView: View) {
        // Two share targets on the first row, plus a cancel button.
        QMUIBottomSheet.BottomGridSheetBuilder(this)
            .addItem(R.mipmap.ic_share_wechat, "微信", TAG_SHARE_WECHAT_FRIEND, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
            .addItem(R.mipmap.ic_share_wechat_circle, "朋友圈", TAG_SHARE_WECHAT_MOMENT, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
            .setAddCancelBtn(true)
            .setSkinManager(QMUISkinManager.defaultInstance(this))
            .setOnSheetItemClickListener(ShareSheetItemClickListener(this, anchorView))
            .build()
            .show()
    }

    /**
     * 把分享卡片按当前尺寸画成图片
     */
    fun drawMeasureView(view: View): Bitmap = BitmapUtil.createBitmap(view)
}
