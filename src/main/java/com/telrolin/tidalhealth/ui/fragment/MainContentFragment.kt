/*
 * Shows content tags as a scrollable row of titles above a ViewPager, with one list page per tag.
 * When the tag LiveData emits, init rebuilds both the titles and the pages in the same loop, so
 * title index i always matches page i. Every page observes the one shared getContentList LiveData
 * and keeps only results for its own tagId. Swipes blend the two neighbouring titles through
 * setTitlePos, and page selection restyles titles through selectTitle. Those two paths coordinate
 * through oldIndex and isCanPos.
 */
package com.telrolin.tidalhealth.ui.fragment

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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.ContentBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.ReferAdapter
import com.telrolin.tidalhealth.databinding.FragmentMainContentBinding
import com.telrolin.tidalhealth.ui.activity.ContentActivity
import com.telrolin.tidalhealth.util.CommonUtils.dip2px
import com.telrolin.tidalhealth.viewmodel.MainContentVM
import com.telrolin.tidalhealth.widget.ReferView
import com.zalravia.library_model.bean.EmptyPageBean


class MainContentFragment : CommonVMFragment<FragmentMainContentBinding, MainContentVM>() {
    /**
     * Index of the title currently styled as selected, so selectTitle can restore it to the plain
     * style before highlighting the new one.
     */
    var oldIndex = 0
    /**
     * Set false by selectTitle so that in-flight onPageScrolled calls do not overwrite the fresh
     * styling; it goes back to true once the pager rests at offset 0.
     */
    var isCanPos = true

    override fun initData(savedInstanceState: Bundle?) {}

    override fun init(view: View) {
        val immersionBar = ImmersionBar.with(mActivity)
        immersionBar.titleBar(binding.root).statusBarDarkFont(true, 0.2f).init()
        binding.evEmpty.visibility = View.GONE

        binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // An offset of 0 means the pager sits exactly on a page, so swipe blending may
                // resume.
                if (positionOffset == 0f) {
                    isCanPos = true
                } else if (positionOffset > 0 && isCanPos) {
                    // blend the current and the next title while swiping
                    setTitlePos(position, positionOffset)
                    // With offset 0.25, the current title gets ratio 0.25 (text size 17.5) and the
                    // next gets ratio 0.75 (text size 16.5), so each moves toward the other's look
                    // as the swipe goes on.
                    setTitlePos(position + 1, 1 - positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
                selectTitle(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })

        binding.csvTitle.setRightWidth(dip2px(mActivity, 24f))

        // Observers and the two initial requests are set up only while the pager has no adapter
        // yet.
        if (binding.vpContent.adapter == null) {

            // The view model reports failures here, and the empty view shows its page type and
            // message.
            mViewModel.handleErrorPage.observe(this) {
                binding.evEmpty.visibility = View.VISIBLE
                binding.evEmpty.show(it.pageType, it.errorStr, null)
            }
            mViewModel.getContentBanner.observe(this) { }
            mViewModel.getContentTag.observe(this) { tags ->
                binding.llTitle.removeAllViews()
                // Pages built from earlier tags registered their own list observers with
                // viewLifecycleOwner; removing them stops discarded pages from reacting to new
                // results.
                mViewModel.getContentList.removeObservers(viewLifecycleOwner)
                val pages = ArrayList<View>()
                // Null tags leave no titles and an empty adapter, and selectTitle(0) then does
                // nothing because childCount is 0.
                tags?.forEach { tag ->
                    binding.llTitle.addView(getTitle(tag.name ?: ""))
                    pages.add(getPage(tag))
                }
                // The adapter serves prebuilt views, so each page keeps its list and paging state
                // for as long as this adapter lives.
                binding.vpContent.adapter = object : PagerAdapter() {
                    override fun getCount(): Int = pages.size

                    // Identity is correct here because instantiateItem returns the page view
                    // itself as the key.
                    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        container.addView(pages[position])
                        return pages[position]
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                        container.removeView(obj as View)
                    }
                }
                selectTitle(0)
            }

            mViewModel.getContentBanner()
            mViewModel.getContentTag()
        }
    }

    /**
     * Ratio 0 gives the selected look (18sp, grey 30, underline fully opaque) and ratio 1 the
     * plain look (16sp, grey 134, underline hidden). These match #1E1E1E and #868686 in
     * selectTitle. For example, ratio 0.5 gives 17sp, grey 82 and underline alpha 127.
     */
    fun setTitlePos(index: Int, ratio: Float) {
        (binding.llTitle.getChildAt(index) as TextView).apply {
            textSize = 18f - 2 * ratio
            val color = (30 + 104 * ratio).toInt()
            setTextColor(Color.rgb(color, color, color))
            compoundDrawables[3].alpha = ((1 - ratio) * 255).toInt()
        }
    }

    override fun onVisible() {
        super.onVisible()
    }

    /**
     * The text size is 18 while the text is measured, so the underline spans the title at its
     * selected size. It then drops to 16 for the plain look. The negative drawable padding pulls
     * the bottom underline 7dp up toward the text, and alpha 0 hides it until the title is
     * selected.
     */
    fun getTitle(name: String): TextView {
        val tvTitle = TextView(mActivity)
        tvTitle.setPadding(
            dip2px(mActivity, 12f).toInt(),
            dip2px(mActivity, 17f).toInt(),
            dip2px(mActivity, 12f).toInt(),
            dip2px(mActivity, 17f).toInt()
        )
        tvTitle.textSize = 18f
        tvTitle.compoundDrawablePadding = -dip2px(tvTitle.context, 7f).toInt()
        val drawable = ContextCompat.getDrawable(
            tvTitle.context,
            R.drawable.sel_main_content_title_select
        )
        drawable?.setBounds(
            0,
            0,
            tvTitle.paint.measureText(name).toInt(),
            dip2px(tvTitle.context, 6f).toInt()
        )
        drawable?.alpha = 0
        tvTitle.setCompoundDrawables(null, null, null, drawable)
        tvTitle.textSize = 16f
        tvTitle.setTextColor(Color.parseColor("#868686"))
        tvTitle.text = name
        tvTitle.setOnClickListener {
            // The index is looked up at click time, so it follows the title's current position in
            // the row.
            binding.vpContent.currentItem = binding.llTitle.indexOfChild(tvTitle)
        }
        return tvTitle
    }

    fun selectTitle(position: Int) {
        // Positions with no matching title are ignored.
        if (position < binding.llTitle.childCount) {
            isCanPos = false
            (binding.llTitle.getChildAt(oldIndex) as? TextView)?.apply {
                textSize = 16f
                setTextColor(Color.parseColor("#868686"))
                paint.isFakeBoldText = false
                compoundDrawables[3].alpha = 0
            }
            val curTitle = binding.llTitle.getChildAt(position) as TextView
            curTitle.apply {
                textSize = 18f
                setTextColor(Color.parseColor("#1E1E1E"))
                paint.isFakeBoldText = true
            }
            // Centres the title in the strip: a title at x 400 and width 100 in a 600-wide strip
            // scrolls to 400 − 300 + 50 = 150.
            binding.csvTitle.smoothScrollToSlow(
                (curTitle.x - binding.csvTitle.width / 2 + curTitle.width / 2).toInt(),
                0,
                1000
            )
            curTitle.compoundDrawables[3].alpha = 255
            oldIndex = position
        }
    }

    /**
     * Builds one tag's page. The local page counter is captured by the load-more, refresh and
     * result callbacks, so they share one paging state per tag.
     */
    fun getPage(tag: ContentBean.Tag): ReferView {
        val referView =
            ReferView(mActivity)

        var page = 0
        val ad = KnowAd(mActivity)
        ad.loadMoreListener = {
            page++
            getListData(tag, page)
        }

        val rv = RecyclerView(mActivity)
        rv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rv.layoutManager = LinearLayoutManager(mActivity)
        rv.adapter = ad
        referView.addContentView(rv)
        // The list is added as content before the head view.
        referView.addHeadView()

        // A refresh restarts from page 0, which also makes the result observer clear old items.
        referView.referData = {
            page = 0
            getListData(tag, page)
        }
        // Both hooks switch nested scrolling and report true only when the first item is fully
        // visible, that is, when the list is scrolled to its top.
        referView.startOpen = {
            rv.isNestedScrollingEnabled = false
            (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
        }
        referView.startClose = {
            rv.isNestedScrollingEnabled = true
            (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
        }
        // The shared result map holds entries for every tag, so this observer returns early when
        // there is no entry for its own tagId.
        mViewModel.getContentList.observe(viewLifecycleOwner) { result ->
            val bean = result[tag.tagId] ?: return@observe
            referView.loadFinish()
            // Page 0 means a first load or a refresh, so old items are replaced; later pages are
            // appended.
            if (page == 0) ad.clear()
            // A null list or total is treated as empty or 0.
            ad.addAllData(bean.list ?: arrayListOf(), bean.total ?: 0)
        }
        getListData(tag)


        return referView
    }

    /**
     * offset = page * 10, so page 2 requests items 20 to 29. A null tagId is sent as 0.
     */
    fun getListData(tag: ContentBean.Tag, page: Int = 0) {
        // The limit must stay equal to the page size of 10 used in the offset, or pages would
        // overlap or skip items.
        mViewModel.getContentList(
            tag.tagId ?: 0, hashMapOf(
                "limit" to 10,
                "offset" to page * 10,
                "tagId" to (tag.tagId ?: 0)
            )
        )
    }

    /**
     * Renders content items and installs a no-data empty view on the adapter at construction time.
     */
    inner class KnowAd(context: Context) :
        ReferAdapter<ContentBean.Content>(context, arrayListOf()) {

        init {
            val emptyView = QMUIEmptyViewCustom(context)
            emptyView.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
            this.emptyView = emptyView
        }

        override fun itemLayoutId(): Int = R.layout.item_content

        override fun convert(holder: ReferHolder, data: ContentBean.Content) {
            // A click logs the article event and then routes by the item's URL, with null sent as
            // an empty string.
            holder.itemView.setOnClickListener {
                DataFinderFactrory.onEvent("content_article_click") {
                    put("nav_name", data.title)
                    put("article_name", data.describe)
                }
                RouteFactory.goPageWithScheme(data.url ?: "")
            }
            holder.findView<TextView>(R.id.tv_title).text = data.title
            ImageLoadFactory.displayWithRound(
                context,
                data.img,
                dip2px(context, 5f).toInt(),
                holder.findView<ImageView>(R.id.iv_image)
            )
            // The tag row is cleared first because holders are reused, and old chips would
            // otherwise stack up.
            holder.findView<LinearLayout>(R.id.ll_tag).removeAllViews()
            holder.findView<View>(R.id.iv_tag, View.OnClickListener { })
            // The return inside the inlined forEach leaves convert, so at most 10 tags (indices
            // 0–9) are added; it is safe only because the tag row is the last step.
            data.tagList?.withIndex()?.forEach { (index, tag) ->
                if (index == 10) return
                holder.findView<LinearLayout>(R.id.ll_tag).addView(
                    TextView(context).apply {
                        setPadding(
                            dip2px(context, 7f).toInt(),
                            dip2px(context, 4f).toInt(),
                            dip2px(context, 7f).toInt(),
                            dip2px(context, 4f).toInt()
                        )
                        setTextColor(Color.parseColor("#9FB1E2"))
                        textSize = 10f
                        // The lineHeight setter exists only from API 28 onward.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            lineHeight = 10
                        }
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        setBackgroundResource(R.drawable.shape_know_item_tag)
                        text = tag.name
                        setOnClickListener {
                            DataFinderFactrory.onEvent("content_article_label_click") {
                                put("label_name", tag.name)
                                put("nav_name", data.title)
                                put("article_name", data.describe)
                            }
                            // Opens ContentActivity for this tag; a null tagId is sent as an empty
                            // string.
                            mActivity.mStartActivity(
                                ContentActivity::class.java,
                                mutableListOf(
                                    "tagId" to (tag.tagId ?: "").toString(),
                                    "tagName" to (tag.name ?: "")
                                )
                            )
                        }
                    },
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Leaves a 6dp gap after each tag chip.
                        marginEnd = dip2px(context, 6f).toInt()
                    }
                )
            }
        }
    }

}
