/*
 * Shows a paged list of content items for one tag, taken from the launching intent's "tagId" and
 * "tagName" extras. The refreshable container rvContent hosts a RecyclerView built in code. A
 * refresh or an empty-view retry resets pageNum to 0 and requests the first page, while the
 * adapter's load-more callback advances pageNum and requests the next page. Results arrive through
 * the view model's getContentList LiveData as a map keyed by tag id. Tapping a tag chip whose id
 * differs from the current one opens a new instance of this screen for that tag and finishes this
 * one.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.ContentBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.ReferAdapter
import com.telrolin.tidalhealth.databinding.ActivityContentBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.MainContentVM
import com.zalravia.library_model.bean.EmptyPageBean

class ContentActivity : CommonVMActivity<ActivityContentBinding, MainContentVM>() {
    /**
     * Zero-based page index, shared by the request builder and the result observer; page 2 maps to
     * offset 20.
     */
    var pageNum = 0

    /**
     * A missing extra gives 0, but a present non-numeric string makes parseInt throw
     * NumberFormatException the first time tagId is read.
     */
    private val tagId by lazy {
        if (intent?.getStringExtra("tagId") == null) {
            0
        } else {
            Integer.parseInt(intent?.getStringExtra("tagId"))
        }
    }

    private val tagName by lazy {
        intent?.getStringExtra("tagName") ?: ""
    }

    val adapter by lazy {
        KnowAd(this).apply {
            // pageNum is incremented before the request, so the observer sees a non-zero page and
            // appends instead of clearing.
            loadMoreListener = {
                pageNum++
                getListData(pageNum)
            }
        }
    }

    private val recyclerView by lazy {
        RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(getContext())
            adapter = this@ContentActivity.adapter
        }
    }

    private val mEmptyView: QMUIEmptyViewCustom by lazy {
        QMUIEmptyViewCustom(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        binding.topbar.apply {
            tvTopbarTitle.text = tagName
        }
        // Inserted at child index 1 of the root; it stays visible until the next list result hides
        // it.
        binding.root.addView(mEmptyView, 1)
        binding.rvContent.apply {
            addContentView(recyclerView)
            addHeadView()
            referData = {
                pageNum = 0
                getListData()
            }
            // Returns true only when item 0 is fully visible, meaning the list is at its top. If
            // no item is fully visible, the position is -1, so it returns false.
            startOpen = {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                (lm).findFirstCompletelyVisibleItemPosition() == 0
            }
            startClose = {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                (lm).findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }

    override fun initVMObserve() {
        mViewModel.apply {
            handleErrorPage.observe(this@ContentActivity) {
                mEmptyView.apply {
                    // The retry action restarts from the first page, the same way a refresh does.
                    show(it.pageType, it.errorStr) {
                        pageNum = 0
                        getListData()
                    }
                    visibility = View.VISIBLE
                }
            }
            getContentList.observe(this@ContentActivity) {
                mEmptyView.visibility = View.GONE
                // Clearing only on page 0 makes a refresh replace the list, while later pages are
                // appended.
                if (pageNum == 0) adapter.clear()
                // Only the entry for this screen's tagId is used. A missing entry adds an empty
                // list with a total of 0.
                adapter.addAllData(it[tagId]?.list ?: ArrayList(), it[tagId]?.total ?: 0)
                binding.rvContent.loadFinish()
            }
        }
        // The first page is requested only after both observers are attached.
        getListData()
    }

    override fun initData() {
    }

    /**
     * The page size is fixed at 10, so the offset is pageNum * 10; for example, pageNum 3 requests
     * items 30 to 39.
     */
    private fun getListData(pageNum: Int = 0) {
        mViewModel.getContentList(
            tagId,
            hashMapOf(
                "limit" to 10,
                "offset" to pageNum * 10,
                "tagId" to tagId
            )
        )
    }

    override fun setPageName() = "内容页面"

    /**
     * An inner class, so chip clicks can read tagId and call mStartActivity and finish on the
     * activity.
     */
    inner class KnowAd(context: Context) : ReferAdapter<ContentBean.Content>(context, ArrayList()) {

        init {
            emptyView = QMUIEmptyViewCustom(context).apply {
                show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
            }
        }

        override fun itemLayoutId(): Int? = R.layout.item_content

        override fun convert(holder: ReferHolder, data: ContentBean.Content) {
            // Logs the item's title and description, then routes by its url, passing an empty
            // string when url is null.
            holder.itemView.setOnClickListener {
                DataFinderFactrory.onEvent("content_agg_article_click") {
                    put("agg_name", data.title)
                    put("article_name", data.describe)
                }
                RouteFactory.goPageWithScheme(data.url ?: "")
            }
            holder.findView<TextView>(R.id.tv_title).text = data.title
            ImageLoadFactory.displayWithRound(
                context,
                data.img,
                CommonUtils.dip2px(context, 5f).toInt(),
                holder.findView<ImageView>(R.id.iv_image)
            )
            // Consume clicks on the tag icon so they don't open the item
            holder.findView<View>(R.id.iv_tag, View.OnClickListener { })
            // Rows are reused, so chips from a previously bound item must be removed before the
            // new ones are added.
            holder.findView<LinearLayout>(R.id.ll_tag).removeAllViews()
            data.tagList?.forEach { tag ->
                holder.findView<LinearLayout>(R.id.ll_tag).addView(TextView(context).apply {
                    setPadding(
                        CommonUtils.dip2px(context, 7f).toInt(),
                        CommonUtils.dip2px(context, 5f).toInt(),
                        CommonUtils.dip2px(context, 7f).toInt(),
                        CommonUtils.dip2px(context, 5f).toInt()
                    )
                    setTextColor(Color.parseColor("#9FB1E2"))
                    textSize = 10f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The lineHeight setter exists only from API 28, so older devices keep
                        // their default line height.
                        lineHeight = 10
                    }
                    setBackgroundResource(R.drawable.shape_know_item_tag)
                    text = tag.name
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END

                    setOnClickListener {
                        // A chip for the tag already shown does nothing.
                        if (tagId != tag.tagId) {
                            DataFinderFactrory.onEvent("content_agg_article_click") {
                                put("label_name", tag.name)
                                put("agg_name", data.title)
                                put("article_name", data.describe)
                            }
                            mStartActivity(ContentActivity::class.java, mutableListOf("tagId" to tag.tagId.toString(), "tagName" to tag.name.toString()))
                            // Finishing replaces the current tag screen instead of stacking
                            // another one on top of it.
                            finish()
                        }
                    }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginEnd = CommonUtils.dip2px(context, 6f).toInt()
                })
            }
        }
    }
}
