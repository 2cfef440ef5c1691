/*
 * Feedback page: the submit button passes the suggestion and phone texts to the ViewModel. A
 * success result shows a toast and closes the page, while an error result only shows a toast, so
 * the user can try again. initData requests the WeChat id, and its observer stores the value and
 * shows it; tapping it copies that stored value.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.util.ClipboardUtils
import com.telrolin.common.util.showToast
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivitySuggestionFeedbackBinding
import com.telrolin.tidalhealth.viewmodel.SuggestionFeedbackActVM

class SuggestionFeedbackActivity : CommonVMActivity<ActivitySuggestionFeedbackBinding, SuggestionFeedbackActVM>() {
    /**
     * Stays null until getWechat answers, and until then a tap on tvWechar does nothing.
     */
    private var wechat: String? = null

    override fun setPageName(): String {
        return "意见反馈"
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        binding.topbar.tvTopbarTitle.text = getString(R.string.mine_list_feedback)
        binding.btSubmit.setOnClickListener {
            Tracker.onClick(it)
            mViewModel.requestSetFeedback(binding.etSuggestion.text.toString(), binding.etPhone.text.toString())
        }
        binding.tvWechar.setOnClickListener {
            Tracker.onClick(it)
            if (!wechat.isNullOrEmpty()) {
                ClipboardUtils.copyText(this, wechat)
                showToast("已复制到粘贴板")
            }
        }
    }

    override fun initVMObserve() {
        mViewModel.requestSetFeedback.observe(this) {
            showToast("提交成功")
            finish()
        }
        mViewModel.getWechat.observe(this) {
            // A map without the wechat key leaves the field null, which clears the text.
            wechat = it["wechat"]
            binding.tvWechar.text = wechat
        }
        mViewModel.handleErrorPage.observe(this) {
            showToast(it.errorStr)
        }
    }

    override fun initData() {
        mViewModel.getWechat()
    }
}
