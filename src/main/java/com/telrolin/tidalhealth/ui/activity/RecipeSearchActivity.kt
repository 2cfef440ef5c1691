/*
 * Recipe search screen: it takes a starting keyword from the intent, shows it in the top-bar
 * search box and runs a paged recipe query through the view model whenever the text changes or the
 * IME search key is pressed. Each request sends the keyword, a limit of 20 and an offset of
 * pageNum * 20. The observer replaces the list on page 0 and appends on later pages, then ends the
 * pull-to-refresh. pageNum is shared by searchList, the adapter's load-more callback and that
 * observer. Errors show an empty view whose retry runs page 0 again, and emptying the search box
 * closes the screen.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.showToast
import com.telrolin.library_model.db.RecipeSearchBeanTab
import com.telrolin.tidalhealth.adapter.RecipeAdapter
import com.telrolin.tidalhealth.databinding.ActivitySearchBinding
import com.telrolin.tidalhealth.viewmodel.RecipeActVM
import com.telrolin.tidalhealth.widget.ReferView

class RecipeSearchActivity : CommonVMActivity<ActivitySearchBinding, RecipeActVM>() {

    /**
     * Current trimmed query; when it is null or empty, no request is sent.
     */
    var keyWord: String? = null
    /**
     * Zero-based page index. searchList sets it, load-more increments it, and the observer reads
     * it to choose between replacing and appending.
     */
    var pageNum = 0

    /**
     * Error view, added at child index 1 of the root in initView; it stays hidden until an error
     * arrives.
     */
    private val mEmptyView by lazy {
        QMUIEmptyViewCustom(this).apply {
            visibility = View.GONE
            setBackgroundColor(Color.WHITE)
        }
    }

    val adapter by lazy {
        RecipeAdapter(this, "recipe_search_detail_item_click").apply {
            // Requests the next page, e.g. pageNum 2 gives offset 40.
            loadMoreListener = {
                pageNum++
                searchList(pageNum)
            }
        }
    }

    private val recyclerView: RecyclerView by lazy {
        RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(this@RecipeSearchActivity)
            adapter = this@RecipeSearchActivity.adapter
        }
    }

    /**
     * Pull-to-refresh wrapper: a refresh with no keyword just ends, otherwise it reloads page 0.
     */
    private val referView by lazy {
        ReferView(this).apply {
            addContentView(recyclerView)
            addHeadView()
            referData = {
                if (keyWord.isNullOrEmpty()) {
                    loadFinish()
                } else searchList()
            }
            // A pull may start or close only when item 0 is fully visible; with an empty list the
            // position is NO_POSITION (-1), so it never matches.
            startOpen = {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
            startClose = {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        keyWord = intent?.getIntentStingValue("keyWord")
        // Index 1 puts the error view before referView, which is appended at the end of initView.
        binding.root.addView(mEmptyView, 1)
        binding.topbar.tvTopbarRight.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        binding.topbar.ivTopbarClear.setOnClickListener {
            Tracker.onClick(it)
            binding.topbar.etTopbarSearch.setText("")
        }
        binding.topbar.etTopbarSearch.apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    //设置输入框X是否显示
                    binding.topbar.ivTopbarClear.visibility = if (editable?.isEmpty() == true) View.GONE else View.VISIBLE
                    // Every edit starts a fresh page-0 search; an empty box closes the screen with
                    // no transition animation.
                    keyWord = text.toString().trim()
                    if (keyWord.isNullOrEmpty()) {
                        finish()
                        overridePendingTransition(0, 0)
                    } else {
                        searchList()
                    }
                }
            })
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the search action is consumed: blank input shows a toast, anything else
                    // is saved to history and searched.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyWord = text.toString().trim()
                        if (keyWord.isNullOrEmpty()) {
                            showToast("您还没填写搜索内容哦")
                        } else {
                            addSearchHistory()
                            searchList()
                        }
                        return true
                    }
                    return false
                }
            })
            setOnClickListener {
                Tracker.onClick(it)
                // initData hides the cursor after prefilling the box; a tap shows it again.
                isCursorVisible = true
            }
        }
        binding.root.addView(referView)
    }

    override fun initVMObserve() {
        mViewModel.searchRecipeList.observe(this) {
            mEmptyView.visibility = View.GONE
            // A page-0 response replaces the list contents, so only one search's results are shown.
            if (pageNum == 0) {
                adapter.clear(false)
            }
            // Null records become an empty list and a null total becomes 0.
            adapter.addAllData(it.records ?: arrayListOf(), it.total ?: 0)
            referView.loadFinish()
        }

        mViewModel.handleErrorPage.observe(this) {
            mEmptyView.show(it.pageType, it.errorStr, View.OnClickListener { view ->
                Tracker.onClick(view)
                // Retry always reloads from page 0, whatever page failed.
                searchList()
            })
            mEmptyView.visibility = View.VISIBLE
            referView.loadFinish()
        }
    }

    override fun setPageName(): String {
        return "食谱搜索页面"
    }

    override fun initData() {
        keyWord?.let {
            binding.topbar.etTopbarSearch.apply {
                setText(it)
                // Only a non-empty keyword is saved. Because setText fires the watcher from
                // initView, the first search comes from that watcher.
                if (!keyWord.isNullOrEmpty()) addSearchHistory()
                setSelection(it.length)
                isCursorVisible = false
            }
        }
    }

    /**
     * Does nothing for a blank keyword. Otherwise it stores pNum in pageNum and asks the view
     * model for that page.
     */
    private fun searchList(pNum: Int = 0) {
        if (keyWord?.trim().isNullOrEmpty().not()) {
            pageNum = pNum
            if (pageNum == 0) {
                // On a new search the adapter gets the keyword and is emptied at once, so old
                // results disappear before the response arrives.
                adapter.keyWord = keyWord
                adapter.clear(false)
            }
            val search = HashMap<String, Any>().apply {
                // The blank check above ensures keyWord is non-null here.
                put("keyWord", keyWord!!)
                put("limit", 20)
                put("offset", pageNum * 20)
            }
            mViewModel.searchRecipeList(search)
        }
    }

    /**
     * Stores the current keyword as a new search-history row through DBUtil.
     */
    private fun addSearchHistory() {
        DBUtil.addRecipeSearchBeanTab(RecipeSearchBeanTab().apply {
            name = keyWord
        })
    }

}
