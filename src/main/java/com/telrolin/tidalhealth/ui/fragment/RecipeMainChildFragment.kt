/*
 * Shows a five-column grid of recipe tags and a paged list of recipes for one classify id and
 * child id taken from the fragment arguments. The first load waits until the fragment first
 * becomes visible; setClassifyChildId reloads both lists for a new child id. Observers registered
 * in init receive the view model's LiveData results and feed the two quick adapters. The view
 * model's mHomePageNum is the paging state: it is reset to 0 before a fresh load and incremented
 * after each list result, and the list observer uses it to choose between replacing and appending
 * rows. A tag result also moves the background view so it sits under the tag grid.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.telrolin.common.base.adapter.baseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.QMUIFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.PagingUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.recipe.RecipeBean
import com.telrolin.library_model.bean.recipe.RecipeTagsBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentRepiseMainChildBinding
import com.telrolin.tidalhealth.ui.activity.RecipeDetailActivity
import com.telrolin.tidalhealth.ui.activity.RecipeListActivity
import com.telrolin.tidalhealth.ui.activity.RecipeMainActivity
import com.telrolin.tidalhealth.viewmodel.RecipeActVM
import com.zalravia.library_model.bean.EmptyPageBean

class RecipeMainChildFragment : CommonVMFragment<FragmentRepiseMainChildBinding, RecipeActVM>() {


    /**
     * Makes sure onVisible sends the first tag and list requests only once; later loads come from
     * setClassifyChildId, load-more or the error retry.
     */
    var isFirst = true

    /**
     * Set in initRecycleView when the empty view is attached to the list adapter; until then the
     * safe calls skip every show.
     */
    var mEmptyView: QMUIEmptyViewCustom? = null
    /**
     * Both ids fall back to an empty string when the argument is missing, and are passed unchanged
     * to every request.
     */
    var mClassifyId = ""
    var mClassifyChildId = ""
    override fun init(view: View) {
        mClassifyId = arguments?.getString(Key_Classify, "") ?: ""
        mClassifyChildId = arguments?.getString(Key_ClassifyChild, "") ?: ""
        LogUtil.d("mClassifyId:$mClassifyId  mClassifyChildId:$mClassifyChildId ")
        QMUIFactory.setRadiusAndShadow(mActivity, binding.qmuiList, 12, 8)
        // On an error the pending load-more is marked failed and the empty view shows the error;
        // its retry resets the page to 0, so the next result counts as a first load and replaces
        // the rows.
        mViewModel.handleErrorPage.observe(this) {
            binding.rcvContent.baseQuickAdapter?.loadMoreFail()
            mEmptyView?.show(
                it.pageType, it.errorStr,
                {
                    mViewModel.mHomePageNum = 0
                    mViewModel.requestHomeListDatas(mClassifyId, mClassifyChildId)
                })

        }
        mViewModel.requestHomeListDatas.observe(this) { datas ->
            binding.rcvContent.baseQuickAdapter?.let { adapter ->
                var totalPage = ((datas.total ?: 0) + mViewModel.mLimit - 1) / mViewModel.mLimit
                // Rounds total up to whole pages, e.g. total 25 with mLimit 10 gives (25 + 9) / 10
                // = 3; this check keeps at least one page whenever total is positive.
                if (totalPage == 0 && (datas.total ?: 0) > 0) {
                    totalPage = 1
                }
                //加载完成后，刷新的，还是分页的
                when ((PagingUtil.getPagingType(
                    mViewModel.mHomePageNum,
                    totalPage
                ))) {
                    // The first page replaces the adapter's data, so rows from an earlier child id
                    // are dropped; records must not be null, because !! throws.
                    PagingUtil.PagingType.LoadFirst -> {
                        adapter.loadMoreComplete()
                        adapter.replaceData(datas.records!!)
                    }
                    // A middle page is appended, and load-more stays enabled for the next page.
                    PagingUtil.PagingType.Loading -> {
                        adapter.loadMoreComplete()
                        adapter.addData(datas.records!!)
                    }
                    // The last page is appended and loadMoreEnd turns off further load-more calls.
                    PagingUtil.PagingType.LoadEnd -> {
                        adapter.loadMoreEnd()
                        adapter.addData(datas.records!!)
                    }
                    else -> {
                    }
                }
                // Counts every result, including the else branch, so the page number always moves
                // forward after a reply.
                mViewModel.mHomePageNum++
                if (adapter.data.size <= 0) {
                    // Checked after the update, so the no-data view appears only when the adapter
                    // has no rows left at all.
                    mEmptyView?.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
                }
            }
        }
        mViewModel.getTagsDatas.observe(this) {
            binding.rcvClassify.baseQuickAdapter?.replaceData(it)
            // Posted rather than run at once, so rcvClassify.bottom is read later than the call to
            // replaceData and can include the newly added rows.
            mActivity.postDelayed({
                setBgViewTop(binding.rcvClassify.bottom)
            }, 0)
        }
        initRecycleView()
        initClassifyRCV()
    }

    /**
     * Loads tags and the recipe list in parallel on the first visible call only.
     */
    override fun onVisible() {
        super.onVisible()
        if (isFirst) {
            //第一次的时候加载
            isFirst = false
            mViewModel.getTagsDatas(mClassifyId, mClassifyChildId)
            mViewModel.requestHomeListDatas(mClassifyId, mClassifyChildId)
        }
    }

    //设置背景的位置，顶端是分类列表底部-70dp，最小为0
    fun setBgViewTop(rcvClassifyBottom: Int) {
        // The top margin is the grid bottom minus 70dp, floored at 0; with density 2, a bottom of
        // 300px gives 300 - 140 = 160, and a bottom of 100px gives -40, which becomes 0.
        var rTop = rcvClassifyBottom - QMUIDisplayHelper.dpToPx(70)
        if (rTop <= 0) rTop = 0
        LogUtil.d("setBgViewTop:$rTop")
        binding.viewBg.apply {
            // Casting assumes viewBg's parent is a ConstraintLayout; assigning layoutParams again
            // makes the new margin take effect.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, rTop, 0, 0)
            }
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    fun setClassifyChildId(classifyChildId: String) {
        // The page is reset before the request, so the reply replaces the current list instead of
        // adding to it; mClassifyId stays the same.
        mViewModel.mHomePageNum = 0
        mClassifyChildId = classifyChildId
        mViewModel.getTagsDatas(mClassifyId, mClassifyChildId)
        mViewModel.requestHomeListDatas(mClassifyId, mClassifyChildId)
    }

    /**
     * @desc 初始化分类RCV
     */
    fun initClassifyRCV() {
        binding.rcvClassify.layoutManager = GridLayoutManager(mActivity, 5)
        binding.rcvClassify.setQuickAdapterDSL(
            R.layout.rcv_item_eat_classify_act,
            arrayListOf<RecipeTagsBean>()
        ) {
            // Binds each tag's cover image, using a placeholder, and its name.
            conver { helper, item ->
                ImageLoadFactory.display(
                    mActivity, item.cover ?: "",
                    helper.getView(R.id.iv_item_icon), R.mipmap.ic_imageholder
                )
                helper.setText(R.id.tv_item_desc, item.name)

            }
            // Opens the recipe list for this classify id and the clicked tag. The analytics event
            // always records the tag name, and records phase and sub_phase only when the host is
            // RecipeMainActivity and the name is not empty.
            setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as RecipeTagsBean
                mActivity.mStartActivity(
                    RecipeListActivity::class.java,
                    mutableListOf(
                        "categoryId" to mClassifyId.toString(),
                        "tagId" to bean.tagId.toString()
                    )
                )
                //点击埋点
                DataFinderFactrory.onEvent("recipe_category_click") {
                    put("category", bean.name.toString())
                    if (mActivity is RecipeMainActivity) {
                        if ((mActivity as RecipeMainActivity).classifyName.isNotEmpty()) {
                            put(
                                "phase",
                                (mActivity as RecipeMainActivity).classifyName.toString()
                            )
                        }
                    }
                    if (mActivity is RecipeMainActivity) {
                        if ((mActivity as RecipeMainActivity).classifyChildName.isNotEmpty()) {
                            put(
                                "sub_phase",
                                (mActivity as RecipeMainActivity).classifyChildName.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * @desc 初始化食谱列表RCV
     */
    fun initRecycleView() {
        binding.rcvContent.layoutManager = LinearLayoutManager(mActivity)
        binding.rcvContent.setQuickAdapterDSL(
            R.layout.rcv_item_recipe_act,
            arrayListOf<RecipeBean>()
        ) {
            conver { helper, item ->
                ImageLoadFactory.display(
                    mActivity, item.cover ?: "",
                    helper.getView(R.id.iv_item_icon), R.mipmap.ic_imageholder
                )
                // name and pv go through string conversion, so a null value is shown as the text
                // null.
                helper.setText(R.id.tv_item_title, item.name.toString())
                helper.setText(R.id.tv_item_desc, "${item.pv}浏览")

                // Holders are recycled, so the float layout is cleared first; otherwise tag chips
                // from an earlier item would pile up.
                helper.getView<QMUIFloatLayout>(R.id.qfl_cycles).removeAllViews()
                item.tags?.forEachIndexed { index, it ->
                    if (it.name.isNullOrBlank().not()) {

                        helper.getView<QMUIFloatLayout>(R.id.qfl_cycles).apply {
                            val addView = View.inflate(this@RecipeMainChildFragment.context, R.layout.rcv_item_recipe_flag_tv, null)
                            addView.findViewById<TextView>(R.id.tv_item_cell_desc).text = "${it.name}"
                            addView.findViewById<ImageView>(R.id.iv_item_cell_icon).apply {
                                makeVisible()
                                // Each chip's icon is shown except on the last tag. The index is
                                // compared with the full tag list, so if the last tag is blank,
                                // the last visible chip keeps its icon.
                                if (index == item.tags?.lastIndex) {
                                    makeInVisible()
                                }
                            }
                            addView(addView)
                        }

                    }
                }
            }
            setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as RecipeBean
                // Opens the recipe detail screen, passing foodId as id; the analytics event
                // follows the same phase and sub_phase rules as the tag grid.
                mActivity.mStartActivity(RecipeDetailActivity::class.java, mutableListOf("id" to bean.foodId.toString()))
                //点击埋点
                DataFinderFactrory.onEvent("recipe_feed_item_click") {
                    put("name", bean.name.toString())
                    if (mActivity is RecipeMainActivity) {
                        if ((mActivity as RecipeMainActivity).classifyName.isNotEmpty()) {
                            put(
                                "phase",
                                (mActivity as RecipeMainActivity).classifyName.toString()
                            )
                        }
                    }
                    if (mActivity is RecipeMainActivity) {
                        if ((mActivity as RecipeMainActivity).classifyChildName.isNotEmpty()) {
                            put(
                                "sub_phase",
                                (mActivity as RecipeMainActivity).classifyChildName.toString()
                            )
                        }
                    }
                }
            }
        }.apply {
            // The empty view is kept in mEmptyView so the error and no-data observers can show it.
            setEmptyView(QMUIEmptyViewCustom(mActivity).also { mEmptyView = it })
        }.apply {
            setOnLoadMoreListener {
                // Asks for the next page with the current ids; mHomePageNum has already been
                // advanced by the previous result.
                mViewModel.requestHomeListDatas(mClassifyId, mClassifyChildId)
            }
        }
    }

    companion object {
        /**
         * Argument keys that init reads to fill mClassifyId and mClassifyChildId.
         */
        val Key_Classify = "classifyId"
        val Key_ClassifyChild = "classifyChildId"
    }
}
