/*
 * Shows one stage's food guidance as a vertical list of cards, one per level, where each card
 * holds a horizontally paged strip of edible items. init reads the stage id and name from the
 * arguments, subscribes to the view model's list and error live data, and builds both adapter
 * levels. initData then asks the view model to load the list for that stage id. Loaded lists
 * replace the outer adapter's data, and errors appear in the empty view, whose retry click reloads
 * the same stage. Taps on a card's "more" link or on an edible log an analytics event tagged with
 * the stage name, then open the list or detail screen.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper
import com.kizitonwose.calendarviewsample.getColorCompat
import com.kizitonwose.calendarviewsample.makeGone
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.QMUIFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.eat.EatMainListDatas
import com.telrolin.library_model.bean.eat.EdibleBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentEatMainChildBinding
import com.telrolin.tidalhealth.ui.activity.EdibleDetailActivity
import com.telrolin.tidalhealth.ui.activity.EdibleListActivity
import com.telrolin.tidalhealth.viewmodel.EatMainActVM
import com.zalravia.library_model.bean.EmptyPageBean
import me.jessyan.autosize.utils.AutoSizeUtils

class EatMainChildFragment :
    CommonVMFragment<FragmentEatMainChildBinding, EatMainActVM>() {
    var mStageId = ""
    var mStageName = ""
    /**
     * Set only when initRecycleView creates the empty view, so the error observer's safe call
     * skips showing anything while it is still null.
     */
    var mEmptyView: QMUIEmptyViewCustom? = null
    override fun init(view: View) {
        // Missing arguments fall back to empty strings rather than null, so later calls always
        // receive a non-null stage id and name.
        mStageId = arguments?.getString(Key_Stage,"")?:""
        mStageName = arguments?.getString(Key_StageName,"")?:""
        mViewModel.handleErrorPage.observe(this, Observer<EmptyPageBean> {
            // The retry listener captures no list state and simply repeats the load for mStageId.
            mEmptyView?.show(it.pageType, it.errorStr, View.OnClickListener { mViewModel.getEatListDatas(mStageId) })
        })
        mViewModel.getEatListDatas.observe(this, Observer<ArrayList<EatMainListDatas>> { list ->
            binding.rcvList.getBaseQuickAdapter<EatMainListDatas>()?.let {
                it.replaceData(list)
            }
        })
        // The observers are registered before the adapter exists; an update can only reach the
        // list once this call has attached the adapter.
        initRecycleView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.getEatListDatas(mStageId)
    }

    fun initRecycleView() {
        binding.rcvList.layoutManager = LinearLayoutManager(mActivity)
        // Starts with an empty list; rows arrive later through replaceData in the list observer.
        binding.rcvList.setQuickAdapterDSL<EatMainListDatas>(R.layout.rcv_item_eat_fragment, arrayListOf()) {
            conver { helperParent, itemParent ->
                //修改卡片样式
                QMUIFactory.setRadiusAndShadow(
                    mActivity,
                    helperParent.getView<QMUIConstraintLayout>(R.id.qll_item_content),
                    8,
                    4,
                    0.9f
                )
                // Applied after setRadiusAndShadow so that this color is the one the card keeps.
                helperParent.getView<QMUIConstraintLayout>(R.id.qll_item_content)
                    .setShadowColor(getColorCompat(mActivity, R.color.color_eat_item_shadow))

                // Cards with no edibles still get the shadow styling, but their strip is hidden in
                // the else branch.
                if (itemParent.datas.size > 0) {
                    helperParent.setGone(R.id.rcv_parent, true)
                    //条目点击事件配置
                    helperParent.addOnClickListener(R.id.tv_desc_more)

                    // Level "-1" titles the card "what not to eat", "0" "what to eat less", and
                    // any other value "what can be eaten".
                    helperParent.setText(
                        R.id.tv_item_title, when (itemParent.level) {
                            "-1" -> "什么不能吃"
                            "0" -> "什么少吃"
                            else -> "什么能吃"
                        }
                    )

                    //子列表横向分页滑动
                    helperParent.getView<RecyclerView>(R.id.rcv_parent).run {
                        // The parent row is recycled, so the old child adapter and views are
                        // cleared before a new adapter is built for this card's data.
                        adapter = null
                        removeAllViews()
                        //设置RecycleView 参数配置
                        layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                        // Snaps the horizontal strip page by page, aligned to the start edge.
                        val helper = GravityPagerSnapHelper(Gravity.START, false)
                        helper.attachToRecyclerView(this)
                        // Each child item is one page, a list of edibles shown as stacked slots
                        // inside ll_root_child.
                        setQuickAdapterDSL<ArrayList<EdibleBean.Edible>>(
                            R.layout.rcv_item_eat_fragment_child,
                            itemParent.datas
                        ) {
                            conver { helperChild, item ->
                                val llRoot = helperChild.getView<LinearLayout>(R.id.ll_root_child)
                                // The last page is 343dp wide with 16dp end padding, while earlier
                                // pages are 313dp. For four pages, positions 0–2 get 313dp and
                                // position 3 gets 343dp plus padding.
                                if (helperChild.layoutPosition >= data.lastIndex) {
                                    llRoot?.layoutParams = LinearLayout.LayoutParams(
                                        AutoSizeUtils.dp2px(mActivity, 343f),
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    llRoot?.setPadding(0, 0, AutoSizeUtils.dp2px(mActivity, 16f), 0)
                                } else {
                                    llRoot?.layoutParams = LinearLayout.LayoutParams(
                                        AutoSizeUtils.dp2px(mActivity, 313f),
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // Padding is cleared explicitly because a recycled view may
                                    // still carry the last page's padding.
                                    llRoot?.setPadding(0, 0, 0, 0)
                                }

                                //重置view
                                (0 until llRoot.childCount).forEach { index ->
                                    llRoot.getChildAt(index)?.makeGone()
                                    // Every slot's divider is made visible again here, so a
                                    // divider hidden during an earlier bind does not persist.
                                    llRoot.getChildAt(index)?.findViewById<View>(R.id.line)
                                        ?.makeVisible()
                                }

                                // Only indexes 0–2 are filled, and any further edibles in a page
                                // are ignored. For a page of two, slots 0 and 1 are shown, slot 1
                                // loses its divider, and slot 2 stays gone.
                                item.forEachIndexed { index, edible ->
                                    if (index <= 2) {
                                        llRoot.getChildAt(index)?.makeVisible()
                                        setRcvItem(
                                            llRoot.getChildAt(index),
                                            item[index],
                                            itemParent.level.toString()
                                        )
                                        // The divider is hidden only under the last edible of the
                                        // page, and only when that edible falls within the first
                                        // three.
                                        if (index == item.lastIndex) {
                                            llRoot.getChildAt(index)?.findViewById<View>(R.id.line)
                                                ?.makeInVisible()
                                        }
                                    }
                                }

                            }
                        }
                    }
                } else {
                    helperParent.setGone(R.id.rcv_parent, false)
                }

            }
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as EatMainListDatas
                // Only the tv_desc_more child is registered for clicks, so other child ids fall
                // through without action.
                if (view.id == R.id.tv_desc_more) {
                    var levelStr = ""
                    // Maps the card level to the analytics label bad/few/good, using the same
                    // branches as the title.
                    levelStr = when (item.level) {
                        "-1" -> "bad"
                        "0" -> "few"
                        else -> "good"
                    }
                    DataFinderFactrory.onEvent("eat_feed_all_click") {
                        put("from", levelStr.toString())
                        put("phase", mStageName.toString())
                    }
                    val intent = Intent(mActivity, EdibleListActivity::class.java)
                    // The list screen receives the raw level string together with the stage id.
                    intent.putExtra("level", item.level.toString())
                    intent.putExtra("stageType", mStageId.toString())
                    startActivity(intent)
                }
            }
        }.setEmptyView(QMUIEmptyViewCustom(mActivity).also { mEmptyView = it })
    }

    /**
     * Binds one slot view; because slots are reused across binds, it overwrites the texts and
     * replaces the click listener each time.
     */
    fun setRcvItem(helper: View, item: EdibleBean.Edible, level: String) {
        helper.findViewById<TextView>(R.id.tv_item_title).text = item.name.toString()
        helper.findViewById<TextView>(R.id.tv_item_desc).text = item.alias.toString()
        ImageLoadFactory.display(
            mActivity,
            item.cover,
            helper.findViewById<ImageView>(R.id.iv_item_icon),
            R.mipmap.ic_imageholder
        )
        val qfllayout = helper.findViewById<QMUIFloatLayout>(R.id.qfl_cycles)
        // Cleared first so that stage tags from a previous edible are not appended to.
        qfllayout.removeAllViews()
        item.stageData?.forEachIndexed { index, value ->
            val view = mInflater?.inflate(R.layout.rcv_item_eat_act_cycles_tv, null)
            view?.findViewById<TextView>(R.id.tv_item_cell_desc)?.text = value.title
            // The tag icon follows the stage entry's own level, using the same "-1"/"0"/other
            // split as the cards.
            view?.findViewById<ImageView>(R.id.iv_item_cell_icon)?.setImageResource(
                when (value.level) {
                    "-1" -> R.mipmap.ic_eat_main_item_not
                    "0" -> R.mipmap.ic_eat_main_item_few
                    else -> R.mipmap.ic_eat_main_item_ok
                }
            )
            qfllayout.addView(view)
        }

        helper.setOnClickListener {
            var levelStr = ""
            // level is the parent card's level, not the edible's per-stage level, so all slots in
            // one card report the same label.
            levelStr = when (level) {
                "-1" -> "bad"
                "0" -> "few"
                else -> "good"
            }
            DataFinderFactrory.onEvent("eat_feed_item_click") {
                put("name", item.name.toString())
                put("from", levelStr.toString())
                put("phase", mStageName.toString())
            }
            val intent = Intent(mActivity, EdibleDetailActivity::class.java)
            // The detail screen is keyed only by canEatFoodId as a string.
            intent.putExtra("id", item.canEatFoodId.toString())
            startActivity(intent)
        }
    }

    companion object {
        /**
         * These argument keys must match the ones used by whatever code creates this fragment, or
         * init falls back to empty values.
         */
        val Key_Stage: String = "stage"

        val Key_StageName = "stageName"

    }
}
