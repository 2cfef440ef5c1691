/*
 * Shows a food search screen whose results come from EdibleActVM in pages of 20 and appear in a
 * pull-to-refresh list with load-more. The keyword comes from the launching intent, and later from
 * the top-bar search field. Every search goes through searchList, which records the page number in
 * pageNum before it calls the view model. The observers in initVMObserve read pageNum to decide
 * whether to replace or append results. Non-empty keywords from the intent or the keyboard search
 * action are saved to search history through DBUtil.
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
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.showToast
import com.telrolin.library_model.bean.eat.EdibleBean
import com.telrolin.library_model.db.EatSearchBeanTab
import com.telrolin.tidalhealth.adapter.EdibleAdapter
import com.telrolin.tidalhealth.databinding.ActivitySearchBinding
import com.telrolin.tidalhealth.viewmodel.EdibleActVM
import com.telrolin.tidalhealth.widget.ReferView

class EdibleSearchActivity : CommonVMActivity<ActivitySearchBinding, EdibleActVM>() {
    /**
     * Current search term, trimmed when it comes from the search field; searchList does nothing
     * while it is null or blank.
     */
    var keyWord: String? = null
    /**
     * Zero-based index of the last requested page, shared by searchList and the result observer.
     */
    var pageNum = 0
    val adapter by lazy {
        EdibleAdapter(this, "eat_search_detail_item_click").apply {
            // Requests the next page: after pages 0 and 1 have loaded, pageNum becomes 2 and the
            // request uses offset 40.
            loadMoreListener = {
                pageNum++
                searchList(pageNum)
            }
        }
    }

    /**
     * Error and empty-state overlay, hidden until handleErrorPage fires.
     */
    private val mEmptyView by lazy {
        QMUIEmptyViewCustom(this).apply {
            visibility = View.GONE
            setBackgroundColor(Color.WHITE)
        }
    }
    private val recyclerView by lazy {
        RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(this@EdibleSearchActivity)
            adapter = this@EdibleSearchActivity.adapter
        }
    }

    private val referView by lazy {
        ReferView(this@EdibleSearchActivity).apply {
            addContentView(recyclerView)
            addHeadView()
            // A pull-to-refresh reloads from page 0, or just ends the refresh animation when there
            // is no keyword.
            referData = {
                if (keyWord.isNullOrEmpty()) {
                    loadFinish()
                } else {
                    searchList()
                }
            }
            // Lets the pull gesture start or close only while the first item is fully visible, so
            // it does not compete with scrolling the list.
            startOpen = {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
            startClose = {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()
        keyWord = intent?.getIntentStingValue("keyWord")
        // Inserted at child index 1 of the root; referView is appended later.
        binding.root.addView(mEmptyView, 1)

        binding.topbar.tvTopbarRight.setOnClickListener { finish() }
        binding.topbar.ivTopbarClear.setOnClickListener { binding.topbar.etTopbarSearch.setText("") }
        binding.topbar.etTopbarSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.topbar.ivTopbarClear.visibility = if (s?.isEmpty() == true) View.GONE else View.VISIBLE
                // Clearing the field, whether by typing or with the clear button, closes the
                // screen without a transition animation.
                keyWord = binding.topbar.etTopbarSearch.text.toString().trim()
                if (keyWord.isNullOrEmpty()) {
                    finish()
                    overridePendingTransition(0, 0)
                } else {
                    searchList()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Returning true consumes the keyboard search action; other actions fall through to
        // default handling.
        binding.topbar.etTopbarSearch.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = binding.topbar.etTopbarSearch.text.toString().trim()
                if (keyWord.isNullOrEmpty()) {
                    showToast("您还没填写搜索内容哦")
                } else {
                    // Only searches confirmed from the keyboard are saved to history, not the live
                    // searches triggered while typing.
                    DBUtil.addEatSearchTab(EatSearchBeanTab().apply { name = keyWord })
                    searchList()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        binding.topbar.etTopbarSearch.setOnClickListener {
            binding.topbar.etTopbarSearch.isCursorVisible = true
        }
        binding.root.addView(referView)
    }

    override fun initData() {
        keyWord?.let {
            // This setText fires afterTextChanged, which starts the first search, so initData does
            // not call searchList itself.
            binding.topbar.etTopbarSearch.setText(it)
            if (it.isNotEmpty()) DBUtil.addEatSearchTab(EatSearchBeanTab().apply { name = keyWord })
            binding.topbar.etTopbarSearch.setSelection(it.length)
            // Hides the cursor until the user taps the field again.
            binding.topbar.etTopbarSearch.isCursorVisible = false
        }

    }

    override fun initVMObserve() {
        mViewModel.searchEdibleList.observe(this) {
            mEmptyView.visibility = View.GONE
            // A page-0 response replaces the list contents, so only one search's results are shown.
            if (pageNum == 0) {
                adapter.clear(false)
            }
            // Appends the page and passes the server total, which the adapter receives alongside
            // the records.
            adapter.addAllData(it.records ?: ArrayList(), it.total ?: 0)
            referView.loadFinish()
        }
        mViewModel.handleErrorPage.observe(this) {
            mEmptyView.run {
                // The retry action reloads from page 0.
                show(it.pageType, it.errorStr) { searchList() }
                visibility = View.VISIBLE
            }
            referView.loadFinish()
        }
    }

    /**
     * Builds a paged request: limit is 20 and offset is pageNum × 20, so pNum 3 asks for items 60
     * to 79. Calling it with no argument resets to page 0, clears the adapter and passes the
     * keyword to the adapter.
     */
    private fun searchList(pNum: Int = 0) {
        if (!keyWord?.trim().isNullOrEmpty()) {
            pageNum = pNum
            if (pageNum == 0) {
                adapter.keyWord = keyWord
                adapter.clear(false)
            }
            mViewModel.searchEdibleList(hashMapOf("keyWord" to keyWord!!, "limit" to 20, "offset" to pageNum * 20))
        }
    }

    override fun setPageName(): String {
        return "能不能吃搜索页面"
    }
}
