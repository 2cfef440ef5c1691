/*
 * Shows a food search landing screen with a keyword field, recent-search chips and hot-search
 * chips, and opens EdibleSearchActivity with the chosen keyword under "keyWord". Recent searches
 * come from EatSearchActVM.getLastSearchDatas, refreshed on every onResume, and hot searches come
 * from getHotSearchDatas, loaded once in initData. Both LiveData observers rebuild their chip rows
 * from scratch. Most paths that start a search also save an EatSearchBeanTab through DBUtil, and
 * that saved data feeds the recent list the next time the screen resumes.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.getColorCompat
import com.kizitonwose.calendarviewsample.makeGone
import com.kizitonwose.calendarviewsample.makeVisible
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.widget.ReusableDialog
import com.telrolin.library_model.db.EatSearchBeanTab
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityEatSearchHotBinding
import com.telrolin.tidalhealth.viewmodel.EatSearchActVM

import me.jessyan.autosize.utils.AutoSizeUtils

class EatSearchHotActivity :
    CommonVMActivity<ActivityEatSearchHotBinding, EatSearchActVM>(), View.OnClickListener {


    companion object {
        /**
         * Intent extra key read in initView to seed mSearchWords with a suggested keyword.
         */
        val Key_words = "Key_worsd"
    }

    /**
     * Suggested keyword shown in the field hint. A search submitted with an empty field uses it.
     * If the intent gives none, a random hot entry fills it.
     */
    private var mSearchWords: String = ""


    /**
     * Wires the click handlers, the text and editor listeners and both observers, then focuses the
     * field and opens the keyboard.
     */
    override fun initView(savedInstanceState: Bundle?) {

        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .titleBar(binding.clTopbar)
            .init()

        binding.tvClose.setOnClickListener(this@EatSearchHotActivity)
        binding.ivClearHistory.setOnClickListener(this@EatSearchHotActivity)

        mSearchWords = intent.getIntentStingValue(Key_words)
        binding.etTopbarSearch.hint = "大家都在搜：$mSearchWords"

        binding.etTopbarSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, including the setText("") in onResume. The blank check keeps
            // that reset from starting a navigation.
            override fun afterTextChanged(s: Editable?) {
                LogUtil.d("addTextChangedListener:${s}")

                val trim = s.toString().trim()

                // Typing anything non-blank jumps straight to the search results page
                if (!trim.isBlank()) {
                    mStartActivity(
                        EdibleSearchActivity::class.java,
                        mutableListOf("keyWord" to trim)
                    )
                    overridePendingTransition(0, 0)

                    hideSoftKeyBoard()
                }
            }

        })

        // Handles the keyboard search key and IME_NULL (hardware enter). Typed text takes priority
        // over mSearchWords, and whichever keyword is used is also saved as a recent search.
        binding.etTopbarSearch.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {

                val str = v.text.toString().trim()

                if (str.isNotEmpty()) {
                    mStartActivity(
                        EdibleSearchActivity::class.java,
                        mutableListOf("keyWord" to str)
                    )
                    overridePendingTransition(0, 0)

                    val nowSearchWorksTab = EatSearchBeanTab().apply {
                        name = str
                    }

                    DBUtil.addEatSearchTab(nowSearchWorksTab)
                } else if (mSearchWords.isNotEmpty()) {
                    mStartActivity(
                        EdibleSearchActivity::class.java,
                        mutableListOf("keyWord" to mSearchWords)
                    )
                    overridePendingTransition(0, 0)

                    val nowSearchWorksTab = EatSearchBeanTab().apply {
                        name = mSearchWords
                    }
                    DBUtil.addEatSearchTab(nowSearchWorksTab)
                }
                // Returns true once either action id matches, consuming the event even when both
                // keywords are empty and nothing is opened.
                hideSoftKeyBoard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Fires again after each onResume reload and after clearing history. removeAllViews keeps
        // chips from piling up across emissions, and an empty list hides the whole section.
        mViewModel.getLastSearchDatas.observe(this@EatSearchHotActivity, Observer {

            if (it.size > 0) {
                binding.llLastSearch.makeVisible()

                binding.qflLast.removeAllViews()

                it.forEach { tab ->
                    binding.qflLast.addView(getTextView(tab))
                }

            } else binding.llLastSearch.makeGone()
        })

        mViewModel.getHotSearchDatas.observe(this@EatSearchHotActivity, Observer {
            if (it.size > 0) {

                // A suggestion is picked only while mSearchWords is empty, so an intent-supplied
                // keyword is never replaced. Once a hot entry fills it, later emissions keep that
                // same word.
                if (mSearchWords.isEmpty()) {
                    mSearchWords = it.random().name ?: ""
                }
                binding.etTopbarSearch.hint = "大家都在搜：$mSearchWords"

                binding.llHotSearch.makeVisible()

                binding.qflHot.removeAllViews()

                it.forEach { tab ->
                    binding.qflHot.addView(getTextView(tab, true))
                }
            } else binding.llHotSearch.makeGone()
        })

        binding.etTopbarSearch.requestFocus()
        openKeyBoard(binding.etTopbarSearch)
    }

    /**
     * Builds one clickable chip for a tab. Tapping it starts the search, saves the name as a new
     * recent entry and, for hot chips only, sends an analytics event.
     */
    fun getTextView(
        searchBeanTab: EatSearchBeanTab,
        isHotSearch: Boolean? = false,
    ): TextView {
        return TextView(this).apply {
            // Padding is 7dp vertically and 12dp horizontally, converted to pixels through
            // AutoSizeUtils.
            val p1 = AutoSizeUtils.dp2px(this@EatSearchHotActivity, 7f)
            val p2 = AutoSizeUtils.dp2px(this@EatSearchHotActivity, 12f)
            setPadding(p2, p1, p2, p1)

            text = searchBeanTab.name.toString()
            setBackgroundResource(R.drawable.shape_eat_main_search_bg_gray)
            setTextColor(getColorCompat(this@EatSearchHotActivity, R.color.base_text_color_gray_5656))
            maxLines = 1
            textSize = 12f
            // One line at most 10 ems wide, with an end ellipsis, so long food names stay short in
            // the chip rows.
            maxEms = 10
            ellipsize = TextUtils.TruncateAt.END

            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Tracker.onClick(v)
                    mStartActivity(
                        EdibleSearchActivity::class.java,
                        mutableListOf("keyWord" to searchBeanTab.name.toString())
                    )
                    overridePendingTransition(0, 0)

                    // A fresh EatSearchBeanTab carrying only the name is stored instead of the tab
                    // passed in.
                    val nowSearchWorksTab = EatSearchBeanTab().apply {
                        name = searchBeanTab.name
                    }

                    DBUtil.addEatSearchTab(nowSearchWorksTab)
                    if (isHotSearch!!){
                        DataFinderFactrory.onEvent("eat_search_hot_click")
                    }
                }

            })
        }
    }

    override fun initData() {
        // Hot searches load once per creation. Recent searches load in onResume so they reflect
        // searches made on the results screen.
        mViewModel.getHotSearchDatas()
    }

    override fun onResume() {
        super.onResume()
        // Clears the field when returning from results. Because the text is then blank,
        // afterTextChanged does not reopen the results page.
        binding.etTopbarSearch.setText("")
        mViewModel.getLastSearchDatas()
    }

    /**
     * Turns off the exit animation, matching the zero transitions used when starting the results
     * screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onClick(v: View?) {
        Tracker.onClick(v)

        when (v) {
            binding.tvClose -> {
                finish()
            }
            // Asks for confirmation first. The right button deletes every EatSearchBeanTab row and
            // reloads, so the observer sees an empty list and hides the recent section.
            binding.ivClearHistory -> {
                ReusableDialog.Builder(this)
                    .addView(R.layout.dialog_confirm)
                    .setText(R.id.tv_content, "确认删除最近搜索记录吗？")
                    .setTextColor(R.id.rightButton, getColorCompat(this, R.color.themeColor))
                    .setOnClickListener(
                        R.id.leftButton,
                        ReusableDialog.OnDialogClickListener { dialog, v -> dialog.dismiss() })
                    .setOnClickListener(
                        R.id.rightButton,
                        ReusableDialog.OnDialogClickListener { dialog, v ->
                            DBUtil.deleteAll(EatSearchBeanTab::class.java)
                            mViewModel.getLastSearchDatas()
                            dialog.dismiss()
                        })

                    .create().show()
            }
        }
    }

    /**
     * Page name string this screen reports through the setPageName override.
     */
    override fun setPageName(): String {
        return "能不能吃-搜索-热搜"
    }
}
