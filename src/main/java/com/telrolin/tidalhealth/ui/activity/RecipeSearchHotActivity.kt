/*
 * A recipe search entry screen that shows hot and recent search terms as tappable tags and opens
 * RecipeSearchActivity with whichever term the user picks or types. The intent's seed word becomes
 * the search box hint; if the seed word is empty, a random hot term replaces it once hot data
 * arrives. Hot terms are requested once in initData, while recent history is reloaded in every
 * onResume, which also empties the box first. Pressing the keyboard action and tapping a tag both
 * save the term through DBUtil; typing launches the search without saving it.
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
import com.telrolin.library_model.db.RecipeSearchBeanTab
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityRecipeSearchHotBinding
import com.telrolin.tidalhealth.viewmodel.RecipeActVM
import me.jessyan.autosize.utils.AutoSizeUtils

class RecipeSearchHotActivity : CommonVMActivity<ActivityRecipeSearchHotBinding, RecipeActVM>(), View.OnClickListener {

    //搜索文案
    private var mSearchWords: String = ""

    companion object {
        //搜索文案
        val Key_words = "Key_worsd"

    }

    override fun setPageName(): String {
        return "食谱-搜索-热搜"
    }

    override fun finish() {
        super.finish()
        // Closing with no animation matches the zero transitions used when each search result
        // screen is launched.
        overridePendingTransition(0,0);
    }
    override fun initView(bundle: Bundle?) {

        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .titleBar(binding.clTopbar)
            .init();

        binding.tvClose.setOnClickListener(this)
        binding.ivClearHistory.setOnClickListener(this)
        mSearchWords = getIntentStingValue(intent, Key_words)

        binding.etTopbarSearch.hint = "大家都在搜：" + mSearchWords
        binding.etTopbarSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This runs on every edit, so the first non-blank character typed opens the result
            // screen with that text. The blank check also makes the setText("") in onResume a
            // no-op here.
            override fun afterTextChanged(s: Editable?) {
                LogUtil.d("addTextChangedListener:$s")
                s.toString().trim().let { key_words ->
                    if (key_words.isBlank()) {
                        return
                    }
                    mStartActivity(
                            RecipeSearchActivity::class.java,
                            mutableListOf(
                                "keyWord" to key_words,
                            )
                    )
                    overridePendingTransition(0,0);
                    hideSoftKeyBoard()
                }

            }

        })
        // Only the search action and action id 0, the unspecified action, are handled and
        // consumed. Any other action returns false and falls through to default handling.
        binding.etTopbarSearch.setOnEditorActionListener  { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                val key_words = v.text.toString().trim()
                if (key_words.length >0){
                    mStartActivity(
                            RecipeSearchActivity::class.java,
                            mutableListOf(
                                "keyWord" to key_words,
                            )
                    )
                    overridePendingTransition(0,0);
                    DBUtil.addRecipeSearchBeanTab(RecipeSearchBeanTab().apply {
                        name = key_words
                    })
                }else if (mSearchWords.isNotEmpty()){
                    mStartActivity(
                            RecipeSearchActivity::class.java,
                            mutableListOf(
                                "keyWord" to mSearchWords,
                            )
                    )
                    overridePendingTransition(0,0);
                    DBUtil.addRecipeSearchBeanTab(RecipeSearchBeanTab().apply {
                        name = mSearchWords
                    })
                }
                hideSoftKeyBoard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Each emission rebuilds the recent tags from scratch. Because onResume queries again on
        // every return, clearing first keeps tags from stacking up.
        mViewModel.getLastSearchDatas.observe(this, Observer {
            if (it.size > 0) {
                binding.llLastSearch.makeVisible()
                binding.qflLast.removeAllViews()
                it.forEach {recipeBeanTab ->
                    binding.qflLast.addView(getTextView(recipeBeanTab))
                }
            } else {
                binding.llLastSearch.makeGone()
            }
        })

        mViewModel.getHotSearchDatas.observe(this, Observer {

            if (it.size > 0) {
                // A seed word from the intent takes priority, and a hot term is chosen at random
                // only when no seed exists. A null name gives an empty term, so the hint shows
                // only its prefix.
                if(mSearchWords.isEmpty()) {
                    mSearchWords = it.random().name?:""
                }
                binding.etTopbarSearch.hint = "大家都在搜：" + mSearchWords
                binding.llHotSearch.makeVisible()
                binding.qflHot.removeAllViews()
                it.forEach {recipeBeanTab ->
                    binding.qflHot.addView(getTextView(recipeBeanTab,true))
                }
            } else {
                binding.llHotSearch.makeGone()
            }
        })
        binding.etTopbarSearch.requestFocus()
        openKeyBoard(binding.etTopbarSearch)
    }
    /**
     * Builds one single-line tag for a saved or hot term. Tapping it searches that term and
     * records it in history, and hot tags also send a click event.
     */
    fun getTextView(recipeBeanTab: RecipeSearchBeanTab, isHotSearch:Boolean? = false): TextView {
        val mTv = TextView(this)
        val padding_vertical= AutoSizeUtils.dp2px(this,7F)
        val padding_horizontal= AutoSizeUtils.dp2px(this,12F)

        mTv.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical)
        mTv.text = recipeBeanTab.name.toString()
        mTv.setBackgroundResource(R.drawable.shape_eat_main_search_bg_gray)
        mTv.setTextColor(getColorCompat(this, R.color.base_text_color_gray_5656))
        mTv.setMaxLines(1)
        mTv.setTextSize(12f)
        // With a single line, a 10-em width cap and end ellipsis, long names are cut off with a
        // trailing ellipsis.
        mTv.setMaxEms(10)
        mTv.ellipsize = TextUtils.TruncateAt.END
        mTv.setOnClickListener { view ->
            Tracker.onClick(view)
            mStartActivity(
                    RecipeSearchActivity::class.java,
                    mutableListOf(
                        "keyWord" to recipeBeanTab.name.toString(),
                    )
            )
            overridePendingTransition(0,0);
            DBUtil.addRecipeSearchBeanTab(RecipeSearchBeanTab().apply {
                name = recipeBeanTab.name
            })

            if (isHotSearch!!){
                DataFinderFactrory.onEvent("recipe_search_hot_click"
                ) { put(
                        "name",recipeBeanTab.name.toString() ) }
            }

        }
        return mTv
    }
    override fun initData() {
        // Hot terms load only once per screen instance, so they are not refreshed when the user
        // returns from results.
        mViewModel.getHotSearchDatas()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the box on return leaves no stale text from the last launch, and the blank
        // check in afterTextChanged keeps this from starting a new search.
        binding.etTopbarSearch.setText("")
        mViewModel.getLastSearchDatas()
    }

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when (v) {
            binding.tvClose -> finish()
            binding.ivClearHistory -> {
                ReusableDialog.Builder(this)
                        .addView(R.layout.dialog_confirm)
                        .setText(R.id.tv_content, "确认删除最近搜索记录吗？")
                        .setTextColor(R.id.rightButton,getColorCompat(this, R.color.themeColor))
                        .setOnClickListener(R.id.leftButton) { dialog, view ->
                            dialog.dismiss()
                        }
                        .setOnClickListener(R.id.rightButton) { dialog, view ->
                            DBUtil.deleteAll(RecipeSearchBeanTab::class.java)
                            // After every history row is deleted, querying again sends an empty
                            // list, and the observer then hides the recent section.
                            mViewModel.getLastSearchDatas()
                            dialog.dismiss()
                        }.create().show()
            }
        }
    }
}
