/*
 * Shows a two-column grid of habits loaded by MainHabitVM and opens HabitSettingActivity for any
 * habit the user has not yet followed. initView registers observers on the view model's habit list
 * and error-page data, then builds the grid adapter; initData starts the first load, and each
 * EventAddedHabits event reloads. Loaded habits are copied into mRecycleViewDatas, the list the
 * adapter was built on. An empty result is routed through showErrorPage into the empty view, whose
 * retry reloads. showPopwindow offers the same navigation from a full-screen popup with a banner
 * of guide images.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.showToast
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.GuideBean
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityHabitListBinding
import com.telrolin.tidalhealth.databinding.HabitActPopContentBinding
import com.telrolin.tidalhealth.viewmodel.MainHabitVM
import com.zalravia.library_model.bean.EmptyPageBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：习惯列表
 */
@Deprecated("习惯列表-历史版本")
class HabitListActivity : CommonVMActivity<ActivityHabitListBinding, MainHabitVM>() {
    var mEmptyView: QMUIEmptyViewCustom? = null
    /**
     * Backing list handed to the adapter at construction; each load clears and refills it in
     * place.
     */
    var mRecycleViewDatas = ArrayList<HabitBean>()
    /**
     * Kept so the popup's confirm button and content tap can dismiss it.
     */
    var mPopWindow: QMUIFullScreenPopup? = null
    override fun EventBusEnabled(): Boolean = true
    override fun setPageName(): String  = "习惯列表"

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()
        binding.topbar.tvTopbarTitle.setText("添加习惯")
        // Replaces the grid contents on a non-empty result; an empty result goes to showErrorPage,
        // which reaches the handleErrorPage observer below.
        mViewModel.getHabitList.observe(this, Observer {
            mRecycleViewDatas.clear()
            mRecycleViewDatas.addAll(it)
            if (mRecycleViewDatas != null && mRecycleViewDatas.size > 0) {
                binding.rcvContent.getBaseQuickAdapter()?.replaceData(mRecycleViewDatas)
            } else {
                mViewModel.showErrorPage(EmptyPageBean("", EmptyPageBean.EMPTY_TYPE_NO_DATA))
            }
        })
        mViewModel.handleErrorPage.observe(this, Observer {
            // The retry callback of the empty view requests the list again.
            mEmptyView?.show(it.pageType, it.errorStr) {
                mViewModel.getHabitList()
            }
        })
        // mEmptyView is assigned inside initRecycleView, so the observers above reach it through a
        // safe call.
        initRecycleView()
    }

    override fun initData() {
        mViewModel.getHabitList()
    }

    fun initRecycleView() {
        binding.srlRefresh.setColorSchemeColors(*intArrayOf(ContextCompat.getColor(this, R.color.themeColor)))
        binding.srlRefresh.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pulling to refresh only stops the spinner; reloads come from initData, the
                // added-habit event and the empty-view retry.
                binding.srlRefresh.isRefreshing = false
            }
        })
        binding.rcvContent.apply {
            layoutManager = GridLayoutManager(this@HabitListActivity, 2)
            binding.rcvContent.setQuickAdapterDSL<HabitBean>(R.layout.habitlist_act_rcv_item_content, mRecycleViewDatas) {
                conver { helper, item ->
                    helper.getView<QMUILinearLayout>(R.id.qll_content).setRadius(QMUIDisplayHelper.dpToPx(130))
                    ImageLoadFactory.display(this@HabitListActivity, item.cover, helper.getView(R.id.iv_icon))
                    helper.setText(R.id.tv_desc, item.name)
                    try {
                        // A null coverBackgroundColor falls back to "#F5EEFF". A string
                        // Color.parseColor rejects, such as "F5EEFF" without '#', throws and gets
                        // the same colour in the catch.
                        helper.setBackgroundColor(R.id.qll_content, Color.parseColor(item.coverBackgroundColor ?: "#F5EEFF"))
                    } catch (e: Exception) {
                        helper.setBackgroundColor(R.id.qll_content, Color.parseColor("#F5EEFF"))
                    }
                    // The add icon shows unless follow is true; a null follow counts as not
                    // followed.
                    helper.setVisible(R.id.iv_add, !(item.follow ?: false))
                }
                setOnItemClickListener { adapter, view, position ->
                    if (OnClickUtils.isOnDoubleClick()) return@setOnItemClickListener
                    val bean = adapter.getItem(position) as HabitBean
                    // Only an explicit true blocks navigation; null or false proceeds to the
                    // setting screen.
                    if (bean.follow  == true) {
                        this@HabitListActivity.showToast("您已添加该习惯")
                        return@setOnItemClickListener
                    }
                    // The name is formatted with a string template, so a null name is sent as the
                    // text "null".
                    UMFactrory.onEvent("Add_InHabit", mapOf("Name" to "${bean.name}"))
                    //跳转习惯设置页
                    startActivity(Intent(this@HabitListActivity, HabitSettingActivity::class.java).apply {
                        // The habit and a source label are passed under keys defined by
                        // HabitSettingActivity.
                        putExtra(HabitSettingActivity.key_Params, bean)
                        putExtra(HabitSettingActivity.key_From_Home_Name, "习惯页")
                    })
                }
            }.apply {
                // Created here and stored so the handleErrorPage observer can show error or
                // no-data states in it.
                mEmptyView = QMUIEmptyViewCustom(this@HabitListActivity).apply {
                    setGravity(Gravity.CENTER)
                }
                setEmptyView(mEmptyView)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventAddedHabits) {
        // Runs on the main thread and reloads the list, so follow flags and add icons reflect the
        // newly added habit.
        mViewModel.getHabitList()
    }

    fun showPopwindow(bean: HabitBean) {
        var datas = bean.guide
        // Inflating against a throwaway ConstraintLayout with attach false gives the root proper
        // layout params without adding it to any parent.
        val viewDataBinding = HabitActPopContentBinding.inflate(LayoutInflater.from(this), ConstraintLayout(this), false).apply {
            // Binding the banner to this activity's lifecycle lets the Banner library start and
            // stop it with the screen.
            bannerContent.addBannerLifecycleObserver(this@HabitListActivity)
                .setAdapter(object : BannerImageAdapter<GuideBean>(datas) {
                    override fun onBindView(holder: BannerImageHolder?, data: GuideBean?, position: Int, size: Int) {
                        holder?.imageView?.scaleType = ImageView.ScaleType.FIT_XY
                        ImageLoadFactory.display(this@HabitListActivity, data?.img, holder?.imageView)
                    }
                })
                .setIndicator(indicator, false)
                .setOnBannerListener { data, position -> }
            //确认添加
            tvCommit.setOnClickListener {
                // The popup closes before the setting screen opens, so it does not remain when the
                // user returns.
                mPopWindow?.dismiss()
                startActivity(Intent(this@HabitListActivity, HabitSettingActivity::class.java).apply {
                    putExtra(HabitSettingActivity.key_Params, bean)
                    putExtra(HabitSettingActivity.key_From_Home_Name, "习惯页")
                })
            }
            // Tapping the content area only dismisses the popup.
            clContent.setOnClickListener {
                mPopWindow?.dismiss()
            }
        }
        mPopWindow = QMUIPopups.fullScreenPopup(this)
            .addView(viewDataBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            .skinManager(QMUISkinManager.defaultInstance(this))
            .onBlankClick { }
            .onDismiss { }
        // The popup is built first and then shown over binding.llRoot.
        mPopWindow?.show(binding.llRoot)
    }

}
