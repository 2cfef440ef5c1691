/*
 * Shows a paged food list filtered by three criteria: a category chosen from a drop-down grid, a
 * stage chosen from a horizontal row, and an edibility level chosen from a second row. The
 * starting filter values come from intent extras. initTypes loads categories and stages together,
 * builds both rows, resolves the selected values and then fetches the first page. Each select*
 * method only updates its field and its highlight, so every click handler calls getListData
 * afterwards. getListData turns the three fields into query parameters, and the observer on
 * getEdibleList appends each returned page to the adapter.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.bean.CommonResponse
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.library_model.bean.eat.EdibleBean
import com.telrolin.library_model.bean.eat.FoodType
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.EdibleAdapter
import com.telrolin.tidalhealth.adapter.ReferAdapter
import com.telrolin.tidalhealth.databinding.ActivityEdibleBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.EdibleActVM
import com.zalravia.library_model.bean.EmptyPageBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

class EdibleListActivity : CommonVMActivity<ActivityEdibleBinding, EdibleActVM>() {

    /**
     * Zero-based page index. The load-more callback increments it and getListData overwrites it,
     * so it always matches the last page requested.
     */
    var pageNum = 0
    private var edibleId: Int? = null//能吃等级
    private var periodId: String? = null//阶段
    internal var titleId: String? = null//分类

    /**
     * setCompoundDrawables draws using a drawable's existing bounds, so both arrows get explicit
     * 12x9 dp bounds here; without them they would not show.
     */
    internal val drawableUp by lazy {
        ContextCompat.getDrawable(this, R.drawable.svg_arrow_up)?.apply {
            this.setBounds(0, 0, CommonUtils.dip2px(this@EdibleListActivity, 12f).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 9f).toInt())
        }
    }
    internal val drawableDrop by lazy {
        ContextCompat.getDrawable(this, R.drawable.svg_arrow_drop)?.apply {
            this.setBounds(0, 0, CommonUtils.dip2px(this@EdibleListActivity, 12f).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 9f).toInt())
        }
    }

    /**
     * Reaching the end of the list requests the next page with the current filters, adding 20 to
     * the offset each time.
     */
    val adapter by lazy {
        EdibleAdapter(this).apply {
            loadMoreListener = {
                pageNum++
                getListData(pageNum)
            }
        }
    }
    /**
     * Pulls of the rvContent container are only accepted while this list's first item is fully
     * visible (see startOpen/startClose).
     */
    private val recyclerView: RecyclerView by lazy {
        RecyclerView(this@EdibleListActivity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(this@EdibleListActivity)
            adapter = this@EdibleListActivity.adapter
        }
    }


    /**
     * Stays hidden until handleErrorPage fires, and is hidden again whenever a list page arrives.
     */
    internal val mEmptyView: QMUIEmptyViewCustom by lazy {
        QMUIEmptyViewCustom(this).apply {
            visibility = View.GONE//有网数据才隐藏
            this.setBackgroundColor(Color.WHITE)
        }
    }


    /**
     * The category picker: a 3-column grid of FoodType items shown below the top bar. Its data is
     * filled in by initTypes.
     */
    internal val popupWindow by lazy {

        PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            //contentView
            val window = this
            contentView = RecyclerView(this@EdibleListActivity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = GridLayoutManager(this@EdibleListActivity, 3)
                adapter = object : ReferAdapter<FoodType>(this.context, ArrayList<FoodType>()) {
                    override fun itemView(): TextView {
                        return TextView(this@EdibleListActivity).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(
                                    context,
                                    32f
                            ).toInt())
                            this.gravity = Gravity.CENTER
                            this.textSize = 14f
                        }
                    }

                    // An item is highlighted when its id equals titleId. That means highlighting
                    // depends only on the activity field, never on which row was tapped last.
                    override fun convert(holder: ReferAdapter.ReferHolder, data: FoodType) {
                        val view = holder.itemView as TextView
                        if (data.canEatFoodCategoryId == titleId) {
                            view.setTextColor(Color.parseColor("#FF5064"))
                            view.setBackgroundResource(R.drawable.shape_bg_pink_title_type_selected)
                        } else {
                            view.setTextColor(Color.parseColor("#262626"))
                            view.setBackgroundResource(R.drawable.shape_bg_gray_title_type_default)
                        }
                        view.text = data.name.orEmpty()
                        view.setOnClickListener {
                            Tracker.onClick(it)
                            // The rebind this requests runs on a later layout pass, so the
                            // highlight still picks up the titleId that selectTitle assigns on the
                            // next line.
                            notifyDataSetChanged()
                            this@EdibleListActivity.selectTitle(data.canEatFoodCategoryId, view.text.toString())
                            window.dismiss()
                            // With no argument this is page 0, which clears the list and reloads
                            // it under the new category.
                            getListData()
                        }
                    }
                }
                // 分类格子间距
                this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    // Every cell gets 10 dp on its left, top and right and none below. The
                    // container's 22 dp bottom padding supplies the space under the last row.
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val space = CommonUtils.dip2px(parent.context, 10f).toInt()
                        outRect.set(space, space, space, 0)
                    }
                })
                this.setBackgroundResource(R.drawable.shape_bg_title_pop)
                setPadding(CommonUtils.dip2px(context, 0f).toInt(), CommonUtils.dip2px(context, 2f).toInt(), CommonUtils.dip2px(context, 0f).toInt(), CommonUtils.dip2px(context, 22f).toInt())
            }

            // Together, outside touches and focus let a tap outside the popup or the back key
            // dismiss it. Either way the dismiss listener restores the down arrow and clears the
            // dim overlay.
            isOutsideTouchable = true
            isFocusable = true
            setOnDismissListener {
                binding.topbar.tvTopbarTitle.setCompoundDrawables(null, null, drawableDrop, null)
                binding.vAlpha.alpha = 0f
            }
        }
    }

    
    /**
     * Reads the starting filters and wires up the top bar and the pull container. No network
     * request starts here; the first load comes from initVMObserve.
     */
    override fun initView(savedInstanceState: Bundle?) {

        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        try {
            // An empty extra is turned into null, so the filter is left out of the query instead
            // of being sent as an empty string.
            titleId = intent?.getIntentStingValue("categoryId")?.let {
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    it
                }
            }
            periodId = intent?.getIntentStingValue("stageType")?.let {
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    it
                }
            }
            // A value that is not a number throws here and is caught below. titleId and periodId
            // have already been assigned by then, and edibleId stays null, so initData falls back
            // to level 1.
            edibleId = intent?.getIntentStingValue("level")?.let {
                Integer.parseInt(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.flContent.addView(mEmptyView, 1)

        binding.llEdible.apply {
            setPadding(CommonUtils.dip2px(this@EdibleListActivity, 0f).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 5f).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 0f).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 5f).toInt())
        }

        binding.rvContent.apply {
            addContentView(recyclerView)
            addHeadView()
            // Pull-to-refresh always restarts from page 0 with the current filters.
            referData = {
                getListData()
            }
            startOpen = {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
            startClose = {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
        }

        binding.topbar.tvTopbarTitle.apply {
            // An empty title also works as a flag meaning categories are not loaded yet, and the
            // click handler refuses to open the popup while it holds.
            this.text = ""
            compoundDrawablePadding = CommonUtils.dip2px(this.context, 7.5f).toInt()
            gravity = Gravity.CENTER
            setOnClickListener {
                Tracker.onClick(it)
                if (binding.topbar.tvTopbarTitle.text.isEmpty()) return@setOnClickListener
                if (popupWindow.isShowing) return@setOnClickListener
                binding.topbar.tvTopbarTitle.setCompoundDrawables(null, null, drawableUp, null)
                // Opening the popup flips the arrow and dims the content. The popup's dismiss
                // listener undoes both.
                popupWindow.showAsDropDown(binding.topbar.clRoot)
                binding.vAlpha.alpha = 0.7f
            }
        }
        binding.topbar.ivTopbarRight.apply {
            this.layoutParams.width = CommonUtils.dip2px(this@EdibleListActivity, 30f).toInt()
            this.layoutParams.height = CommonUtils.dip2px(this@EdibleListActivity, 30f).toInt()
            setImageResource(R.mipmap.icon_search_black)
            setOnClickListener {
                Tracker.onClick(it)
                mStartActivity(EatSearchHotActivity::class.java)
            }
        }
    }

    /**
     * 获取数据
     */
    internal fun initTypes() {
        // Runs the category and stage requests in parallel and waits for both. The BiFunction
        // packs the two results into a map with a single entry: the category list is the key and
        // the stage list is the value. If either request fails, the error branch shows the error
        // page.
        Observable.zip(mViewModel.healthRetrofitApi.getEdibleTitle(hashMapOf<String, Any>()), mViewModel.healthRetrofitApi.searchFoodLevel(hashMapOf<String, Any>()), BiFunction<CommonResponse<ArrayList<FoodType>>, CommonResponse<ArrayList<HashMap<String, String>>>, HashMap<ArrayList<FoodType>?, ArrayList<HashMap<String, String>>?>> { t1, t2 -> hashMapOf(t1.data to t2.data) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The map always holds exactly one entry, so taking the first one recovers
                    // both lists.
                    val bodyTypeEntry = it.entries.iterator().next()
                    val recyclerView = popupWindow.contentView as RecyclerView
                    val adapter = (recyclerView.adapter as ReferAdapter<FoodType>)
                    adapter.clear()
                    // The "全部" entry is inserted in front of the server list and is set up only
                    // with a name. It is therefore item 0, the fallback when no category id from
                    // the intent is present.
                    val list = bodyTypeEntry.key?: arrayListOf<FoodType>()
                    val foodType = FoodType().apply {
                        this.name = "全部"
                    }
                    list.add(0,foodType)
                    adapter.addAllData(list)
                    var foodName: String? = null//阶段名称
                    var titleName: String? = null

                    
                    // Finds the display name for the category id taken from the intent. If that id
                    // matches nothing, titleId is kept as it is and only the shown name falls back
                    // to item 0's name.
                    for (f in adapter.list) {
                        if (f.canEatFoodCategoryId==titleId){
                            titleName=f.name
                            break
                        }
                    }
                    // 默认把全部选中
                    titleId=titleId?:adapter.list[0].canEatFoodCategoryId
                    titleName=titleName?:adapter.list[0].name
                    selectTitle(titleId,titleName.orEmpty())

                    binding.topbar.tvTopbarTitle.setCompoundDrawables(null, null, drawableDrop, null)
                    binding.llPeriod.removeAllViews()
                    // Each stage map needs a "stage" key to get a tab. A weighted spacer is added
                    // before every entry and once more after the loop, so the tabs sit evenly
                    // spread across the row.
                    bodyTypeEntry.value?.forEach { bean ->
                        binding.llPeriod.addView(getFillView())
                        bean["stage"]?.also { id ->
                            binding.llPeriod.addView(getPeriodView(id, bean["name"].orEmpty()))
                            if (id == periodId) {
                                foodName = bean["name"].orEmpty()
                            }
                        }
                    }
                    binding.llPeriod.addView(getFillView())
                    // Preselects periodId from the intent, or else the first stage. An empty stage
                    // list leaves periodId as it was and draws no highlight.
                    bodyTypeEntry.value?.apply {
                        if (this.isNotEmpty()) {
                            selectPeriod(periodId ?: this[0]["stage"], foodName ?: this[0]["name"].orEmpty())
                        }
                    }
                   
                    // The first list request happens only here, after both the category and the
                    // stage have been resolved.
                    getListData()

                }, { e ->
                    mViewModel.showErrorPage(e)
                }).let { mViewModel.addDisposable(it) }
        
    }


    /**
     * The observers are registered before initTypes makes its first request, so no response can
     * arrive before anything is listening.
     */
    override fun initVMObserve() {
        mViewModel.handleErrorPage.observe(this, Observer<EmptyPageBean> {

            mEmptyView.show(it.pageType, it.errorStr, View.OnClickListener { v ->
                Tracker.onClick(v)
                // Retry calls initTypes, which reloads the categories and stages as well as the
                // list.
                initTypes()
            })
            mEmptyView.visibility = View.VISIBLE
        })

        mViewModel.getEdibleList.observe(this, Observer<EdibleBean> {
            mEmptyView.visibility = View.GONE
            // Appends the page and passes along the server total, falling back to an empty list
            // and 0 when fields are missing.
            adapter.addAllData(it.records ?: arrayListOf(), it.total ?: 0)
            binding.rvContent.loadFinish()
        })

        initTypes()
    }

    /**
     * A zero-size view with weight 1 used as a spacer. Because these are plain Views and not
     * TextViews, the selection loops skip them.
     */
    private fun getFillView() = View(this@EdibleListActivity).apply {
        layoutParams = LinearLayout.LayoutParams(0, 0).apply {
            weight = 1f
        }
    }

    override fun initData() {

        binding.llEdible.removeAllViews()
        // Builds the level buttons with tags 1, 0 and -1 between spacers. The tags are what
        // selectEdible and the drawable lookups match against.
        arrayListOf(1, 0, -1).forEach { i ->
            binding.llEdible.addView(getFillView())
            binding.llEdible.addView(getEdibleView(i, when (i) {
                1 ->"能吃"
                0 ->"少吃"
                -1 ->"不能吃"
                else -> "能吃"
            }))
        }

        binding.llEdible.addView(getFillView())
        // With no level in the intent, "能吃" (tag 1) is the default.
        selectEdible(edibleId ?: 1)
    }

    // 选择分类
    internal fun selectTitle(id: String?, title: String?) {
        this.titleId = id
        binding.topbar.tvTopbarTitle.text = title
    }

    
    private fun getPeriodView(id: String, name: String) = TextView(this@EdibleListActivity).apply {

        setPadding(CommonUtils.dip2px(context, 10f).toInt(), CommonUtils.dip2px(context, 10f).toInt(), CommonUtils.dip2px(context, 10f).toInt(), CommonUtils.dip2px(context, 10f).toInt())
        // The negative padding pulls the underline drawable up toward the text. lineHeight can
        // only be set on API 28 and above.
        setCompoundDrawablePadding(-CommonUtils.dip2px(context, 7f).toInt())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lineHeight = 19

        }
        // The stage id is stored as the tag so selectPeriod can find this view by comparing tags.
        tag = id
        text = name
        textSize = 14f
        setTextColor(Color.parseColor("#565656"))
        paint.isFakeBoldText = false
        setOnClickListener {
            Tracker.onClick(it)
            selectPeriod(id, name)
            getListData()
        }
    }

    // 选择阶段
    private fun selectPeriod(id: String?, name: String) {

        // The old selection is reset before the new one is styled. If id equals periodId, the same
        // view is reset and then restyled, so it ends up selected.
        for (view in binding.llPeriod.children) {
            if (view is TextView) {
                if (view.tag == periodId) {//取消选中的设为默认
                    view.textSize = 14f
                    view.setTextColor(Color.parseColor("#565656"))
                    view.paint.isFakeBoldText = false
                    view.setCompoundDrawables(null, null, null, null)
                }
                if (view.tag == id) {//选中的设为选中
                    view.textSize = 19f
                    view.setTextColor(Color.parseColor("#1E1E1E"))
                    view.paint.isFakeBoldText = true
                    val drawable = ContextCompat.getDrawable(this@EdibleListActivity, R.drawable.sel_main_content_title_select)?.apply {

                        // The underline is as wide as the measured name text and 6 dp tall. For
                        // example, a name measuring 40 px gets a 40x6dp underline drawn under the
                        // text.
                        setBounds(0, 0, view.paint.measureText(name).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 6f).toInt())
                    }
                    view.setCompoundDrawables(null, null, null, drawable)
                }
            }
        }
        periodId = id
    }


    /**
     * Builds one level button in its unselected style, showing a 14 dp icon picked by tag. The
     * else branches cannot be reached for the three tags initData uses.
     */
    private fun getEdibleView(id: Int, name: String) = TextView(this@EdibleListActivity).apply {
        setPadding(CommonUtils.dip2px(this.context, 15f).toInt(), CommonUtils.dip2px(this.context, 0f).toInt(), CommonUtils.dip2px(this.context, 15f).toInt(), CommonUtils.dip2px(this.context, 0f).toInt())
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(this.context, 28f).toInt())
        this.gravity = Gravity.CENTER
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.lineHeight = 12

        }
        this.compoundDrawablePadding = CommonUtils.dip2px(this.context, 4f).toInt()
        this.tag = id
        text = name
        this.textSize = 12f
        setOnClickListener {
            Tracker.onClick(it)
            selectEdible(id)
            getListData()
        }
        val drawable = when (tag) {
            1 -> ContextCompat.getDrawable(this.context, R.mipmap.ic_edible_ok_default)
            0 -> ContextCompat.getDrawable(this.context, R.mipmap.ic_edible_few_default)
            -1 -> ContextCompat.getDrawable(this.context, R.mipmap.ic_edible_not_default)
            else -> ContextCompat.getDrawable(this.context, R.mipmap.ic_edible_ok_default)
        }?.apply {
            setBounds(0, 0, CommonUtils.dip2px(context, 14f).toInt(), CommonUtils.dip2px(context, 14f).toInt())
        }
        this.setCompoundDrawables(drawable, null, null, null)
        setTextColor(Color.parseColor("#262626"))
        background = ContextCompat.getDrawable(this.context, R.drawable.shape_bg_edible_default)
    }

    /**
     * Same two-step restyle as selectPeriod, matching the level buttons by their Int tag. Reset
     * runs before select, so re-selecting the current level keeps it selected.
     */
    private fun selectEdible(id: Int) {

        // 之前选中项恢复默认样式
        for (view in binding.llEdible.children) {
            if (view is TextView) {
                if (view.tag == edibleId) {
                    val drawable = when (view.tag) {
                        1 -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_ok_default)
                        0 -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_few_default)
                        -1 -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_not_default)
                        else -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_ok_default)
                    }?.apply {
                        setBounds(0, 0, CommonUtils.dip2px(this@EdibleListActivity, 14f).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 14f).toInt())
                    }
                    view.setCompoundDrawables(drawable, null, null, null)
                    view.background = ContextCompat.getDrawable(this@EdibleListActivity, R.drawable.shape_bg_edible_default)
                }
            }

            // 选中项设为选中样式
            if (view is TextView) {
                if (view.tag == id) {
                    val drawable = when (view.tag) {
                        1 -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_ok_select)
                        0 -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_few_select)
                        -1 -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_not_select)
                        else -> ContextCompat.getDrawable(this@EdibleListActivity, R.mipmap.ic_edible_ok_select)
                    }?.apply {
                        setBounds(0, 0, CommonUtils.dip2px(this@EdibleListActivity, 14f).toInt(), CommonUtils.dip2px(this@EdibleListActivity, 14f).toInt())
                    }
                    view.setCompoundDrawables(drawable, null, null, null)
                    view.background = ContextCompat.getDrawable(this@EdibleListActivity, when (view.tag) {
                        1 -> R.drawable.shape_bg_edible_ok_select
                        0 -> R.drawable.shape_bg_edible_few_select
                        -1 -> R.drawable.shape_bg_edible_not_select
                        else -> R.drawable.shape_bg_edible_default
                    })
                }
            }
        }
        edibleId = id
    }

    
    /**
     * A call with no argument means page 0, which empties the adapter before the request. Each
     * filter is sent only when it is non-null.
     */
    internal fun getListData(pNum: Int = 0) {
        pageNum = pNum
        if (pageNum == 0) {
            adapter.clear(false)
        }
        val hashMap = HashMap<String, Any>()
        titleId?.also {
            hashMap["categoryId"] = it
        }
        edibleId?.also {
            hashMap["level"] = it
        }
        periodId?.also {
            hashMap["stageType"] = it
        }
        hashMap["limit"] = 20
        // The plus(1).minus(1) cancels out, leaving pageNum × 20. For example, page 2 requests
        // offset 40 with limit 20.
        hashMap["offset"] = pageNum.plus(1).minus(1).times(20)
        mViewModel.getEdibleList(hashMap)
    }

    override fun onDestroy() {
        // Dismisses the popup first so its window is not left attached to the activity after it is
        // destroyed.
        if (popupWindow.isShowing) popupWindow.dismiss()
        super.onDestroy()
    }

    override fun setPageName()="能不能吃"
}
