/*
 * Shows the goal choices for the guide flow and moves on once one is saved. The view model loads
 * the goals, and the list observer puts them into a quick adapter. Tapping a row records its index
 * and asks the view model to save that goal's expect value. When the save result arrives, the
 * activity logs analytics for that index, stores the item through GuideDataUtil, starts
 * GuideFlowActivity and finishes. Load errors show the custom empty view, whose retry reloads the
 * goals.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.base.adapter.LineaItemDecoration
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.TargetBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityChooseGoalBinding
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM

class GuideTargetActivity : CommonVMActivity<ActivityChooseGoalBinding, GuideHomeActVM>()  {
    /**
     * Assigned only inside initRecycleView; until then the error observer's safe call shows
     * nothing.
     */
    var mEmptyView: QMUIEmptyViewCustom? = null
    // Index of the clicked goal, read once the save request returns
    var mPosition = 0
    override fun setPageName(): String = "引导流程-选择目标"

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true,0.2f).init()
        // Each emission replaces every row; the safe call skips the update if no quick adapter is
        // attached yet.
        mViewModel.getTargetDatas.observe(this,{
            binding.rcvList.getBaseQuickAdapter<TargetBean>()?.replaceData(it)
        })
        // Runs after a save succeeds. It reads the item at the last clicked position; a reply that
        // comes after an earlier one has already closed this screen is ignored.
        mViewModel.rquestSaveSetting.observe(this, { commonResponse ->
            if (isFinishing) return@observe
            val data = binding.rcvList.getBaseQuickAdapter<TargetBean>()?.getItem(mPosition)
            // Analytics depend only on the index, so rows past index 2 log nothing but still save
            // and continue. For example, tapping the second row gives mPosition 1 and sends PlanTo
            // "Period".
            when (mPosition) {
                0 -> {
                    UMFactrory.onEvent("target", mapOf("PlanTo" to "Beauty"))
                    DataFinderFactrory.onEvent("first_visit_page") {
                        put("category", "科学变瘦变美")
                    }

                }
                1 -> {
                    UMFactrory.onEvent("target", mapOf("PlanTo" to "Period"))
                    DataFinderFactrory.onEvent("first_visit_page") {
                        put("category", "记录我的经期")
                    }

                }
                2 -> {
                    UMFactrory.onEvent("target", mapOf("PlanTo" to "Feration"))
                    DataFinderFactrory.onEvent("first_visit_page") {
                        put("category", "我要备孕")
                    }

                }
            }

            // Stores the chosen item before the next screen is started.
            GuideDataUtil().apply { setGuideInfo(data!!) }

            mStartActivity(GuideFlowActivity::class.java)

            // Finishing removes this screen from the back stack, so going back from the guide flow
            // does not return here.
            finish()
        })
        // The retry callback reloads goals the same way initData does.
        mViewModel.handleErrorPage.observe(this,{ page->
            mEmptyView?.show(page.pageType,page.errorStr,{  mViewModel.getTargetDatas() })
        })
        initRecycleView()
    }


    override fun initData() {
        // Results arrive through the getTargetDatas observer registered in initView.
        mViewModel.getTargetDatas()
    }
    fun initRecycleView(){
        binding.rcvList.layoutManager = LinearLayoutManager(this)
        binding.rcvList.addItemDecoration(LineaItemDecoration(QMUIDisplayHelper.dpToPx(20),true,false))
        // The adapter starts empty and is filled only by replaceData.
        binding.rcvList.setQuickAdapterDSL(R.layout.rcv_item_goal_act, arrayListOf<TargetBean>()) {
            conver { baseViewHolder: BaseViewHolder, targetBean: TargetBean ->
                baseViewHolder.setText(R.id.tv_desc,targetBean.describe)
                baseViewHolder.setText(R.id.tv_title,targetBean.title)
                ImageLoadFactory.display( this@GuideTargetActivity, targetBean.backgroundImage,baseViewHolder.getView(R.id.iv_item_bg))
            }
            // The index is stored before the request goes out so the save observer can find the
            // row. A second tap before the reply overwrites it, so the reply uses the latest tap.
            setOnItemClickListener { baseQuickAdapter, _, i ->
                mPosition = i
                val bean = (baseQuickAdapter.getItem(i) as TargetBean)
                mViewModel.rquestSaveSetting(bean.expect.toString())
            }
        }.setEmptyView(QMUIEmptyViewCustom(this).apply {
            mEmptyView = this
    })
    }



}
