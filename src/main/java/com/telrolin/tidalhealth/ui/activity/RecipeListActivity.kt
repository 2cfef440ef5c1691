/*
 * Shows recipe lists in a ViewPager with one page per period, a row of period tabs and a title
 * popup. initTypes loads the title and period dictionaries together, and its consumer builds the
 * popup items, tabs and pager and then selects a page. Every page selection goes through
 * selectPeriod, which restyles the tabs, records periodId and requests page 0. Each page is a
 * ReferView whose PAGENUM tag holds its current page number. getListData writes that tag and the
 * page observers read it to tell a refresh from a load-more. pages caches page views by period id.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.DictBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.RecipeAdapter
import com.telrolin.tidalhealth.databinding.ActivityRecipeBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.RecipeActVM
import com.telrolin.tidalhealth.widget.ReferView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Recipes of one title (a tag, or 全部) and one cycle period per page; the list request sends the page's
 * period id as "categoryId" and the title as "tagId".
 */
class RecipeListActivity : CommonVMActivity<ActivityRecipeBinding, RecipeActVM>() {

    /**
     * Only filters the dictionary requests in initTypes; list requests send the period id under
     * "categoryId" instead.
     */
    private var categoryId: String? = null
    var titleId: String? = null
    var periodId: String? = null

    /** View tag key holding a page's current page number. */
    val PAGENUM = R.id.recipe_page_num
    val pages = HashMap<String?, View>()
    /**
     * Built on first access; it must exist before the title is tapped.
     */
    val popupWindow by lazy { RecipePopupWindowProvider(this)() }

    val drawableUp by lazy { arrow(R.drawable.svg_arrow_up) }
    val drawableDrop by lazy { arrow(R.drawable.svg_arrow_drop) }

    /**
     * Explicit 12×9 dp bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds
     * variant, draws with the drawable's own bounds.
     */
    private fun arrow(id: Int) = ContextCompat.getDrawable(this, id)?.apply {
        setBounds(0, 0, CommonUtils.dip2px(this@RecipeListActivity, 12f).toInt(), CommonUtils.dip2px(this@RecipeListActivity, 9f).toInt())
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        // An empty extra counts as absent, so no key is added to the requests.
        categoryId = intent.getIntentStingValue("categoryId").ifEmpty { null }
        titleId = intent.getIntentStingValue("tagId").ifEmpty { null }
        periodId = intent.getIntentStingValue("periodId").ifEmpty { null }
        binding.topbar.tvTopbarTitle.apply {
            // Stays empty until the types arrive; the title click listener ignores taps while it
            // is empty.
            text = ""
            compoundDrawablePadding = CommonUtils.dip2px(context, 7.5f).toInt()
            setOnClickListener(RecipeListTitleClickListener(this, this@RecipeListActivity))
        }
        binding.vpContent.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Every page change, by swipe or tab tap, reloads that page from its first page.
            override fun onPageSelected(position: Int) = selectPeriod(position)
        })
    }

    override fun initVMObserve() {
        mViewModel.handleErrorPage.observe(this, RecipeListErrorPageObserver<Any>(this))
        // Started here, after the error observer is registered, so a failure of the first load is
        // shown.
        initTypes()
    }

    override fun initData() {
    }

    /** Loads the title list (for the popup) and the period list (for the tabs and pages) together. */
    fun initTypes() {
        val map = hashMapOf<String, Any>()
        categoryId?.let { map["categoryId"] = it }
        val api = mViewModel.healthRetrofitApi
        Observable.zip(api.requestRecipeTitleDict(map), api.requestRecipePeriodDict(map), RecipeListTypesZipper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecipeListTypesConsumer<Any>(this), Consumer { mViewModel.showErrorPage(it) })
            .let { mViewModel.addDisposable(it) }
    }

    fun selectTitle(id: String?, title: String) {
        titleId = id
        binding.topbar.tvTopbarTitle.text = title
    }

    fun getPeriodView(pos: Int, id: String, name: String, isFill: Boolean): TextView = TextView(this).apply {
        val p = CommonUtils.dip2px(context, 10f).toInt()
        setPadding(p, p, p, p)
        // When filling, tabs share the width equally by weight; otherwise they wrap their text and
        // the row can scroll.
        layoutParams = if (isFill) LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        else LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        // The plain tag holds the period id read by selectPeriod; PAGENUM here holds the pager
        // position.
        tag = id
        setTag(PAGENUM, pos)
        text = name
        textSize = 14f
        setTextColor(Color.parseColor("#565656"))
        setOnClickListener(RecipeListPeriodClickListener(this, this@RecipeListActivity, isFill, pos, name, id))
    }

    /** Marks the tab of the page at pos as selected and reloads that page from the first page. */
    fun selectPeriod(pos: Int) {
        // indexOfFirst gives -1 when the page has no tab (a period with a null id); then no tab is
        // styled, getChildAt returns null and nothing loads.
        val tabIndex = binding.llPeriod.children.indexOfFirst { it.getTag(PAGENUM) == pos }
        binding.llPeriod.children.forEachIndexed { index, view ->
            (view as TextView).apply {
                val selected = index == tabIndex
                textSize = if (selected) 19f else 14f
                setTextColor(Color.parseColor(if (selected) "#1E1E1E" else "#565656"))
                paint.isFakeBoldText = selected
                setCompoundDrawables(null, null, null, if (!selected) null else
                    ContextCompat.getDrawable(context, R.drawable.sel_main_content_title_select)?.apply {
                        // The underline is as wide as the text measured after the size change and
                        // 6 dp high.
                        setBounds(0, 0, paint.measureText(text.toString()).toInt(), CommonUtils.dip2px(context, 6f).toInt())
                    })
            }
        }
        val tab = binding.llPeriod.getChildAt(tabIndex) ?: return
        periodId = tab.tag as String
        DataFinderFactrory.onEvent("recipe_filter_phase_click", RecipeListSelectPeriodAction(tab, this))
        getListData(periodId)
    }

    fun getPage(bean: DictBean, titleId: String?): View {
        val view = ReferView(this)
        // Each new page starts at page number 0.
        view.setTag(PAGENUM, 0)
        val recyclerView = RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(this@RecipeListActivity)
        }
        val adapter = RecipeAdapter(this, "recipe_list_item_click")
        // Asks for the page after the stored one; with tag 2 it requests page 3 (offset 60).
        adapter.loadMoreListener = { getListData(bean.id, view.getTag(PAGENUM) as Int + 1) }
        recyclerView.adapter = adapter
        view.addContentView(recyclerView)
        view.addHeadView()
        view.referData = RecipeListPageRefresh(view, this, titleId, bean)
        // Both answer whether the first row is fully visible, i.e. whether the list is at its top.
        view.startOpen = { (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0 }
        view.startClose = view.startOpen
        // Every page adds its own observer to the shared LiveData, and each observer keeps only
        // entries for its own bean id.
        mViewModel.getRecipeList.observe(this, RecipeListPageObserver<Any>(view, adapter, recyclerView, this, titleId, bean))
        return view
    }

    /** Requests page [page] (20 a page) of the period [id] under the selected title. */
    fun getListData(id: String?, page: Int = 0) {
        // Stored before the request so the observer can tell a refresh (0) from more rows; it does
        // nothing while no page is cached for id.
        pages[id]?.setTag(PAGENUM, page)
        // 20 rows a page; page 2 gives offset 40.
        val map = hashMapOf<String, Any>("limit" to 20, "offset" to page * 20)
        id?.let { map["categoryId"] = it }
        titleId?.let { map["tagId"] = it }
        mViewModel.getRecipeList(map)
    }

    override fun onDestroy() {
        // Dismisses the popup so its window is not left attached to a destroyed activity.
        if (popupWindow.isShowing) popupWindow.dismiss()
        super.onDestroy()
    }

    override fun setPageName() = "食谱列表"
}

/** Spacing of the title popup's grid cells. */
class RecipeListItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    /**
     * Each cell gets 10 dp on the left, top and right and none at the bottom.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = CommonUtils.dip2px(recyclerView.context, 10f).toInt()
        outRect.set(space, space, space, 0)
    }
}
