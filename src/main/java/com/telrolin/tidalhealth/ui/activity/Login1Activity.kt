/*
 * Lets the user enter a phone number and pass it, with the area code shown on screen, to
 * Login2Activity for the next login step. The "get" button is dimmed until the input passes
 * CommonUtils.isMobile, and clicks are ignored while it fails. When Login2Activity returns result
 * code 200, this screen finishes too.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.tidalhealth.databinding.ActivityLogin1Binding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.LoginActVM

class Login1Activity : CommonVMActivity<ActivityLogin1Binding, LoginActVM>() {
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()

        binding.tvGet.setOnClickListener {
            Tracker.onClick(it)
            val userNo = binding.etUserNo.text.toString()
            // Dimming does not disable the button, so this check is what stops an invalid number
            // from being sent.
            if (CommonUtils.isMobile(userNo)) {
                requestGet(userNo)
            }
        }
        binding.tvGet.alpha = 0.3f
        binding.etUserNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Re-checks the number on every edit: a valid number sets full opacity, anything else
            // goes back to 0.3.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val userNo = binding.etUserNo.text.toString()
                if (CommonUtils.isMobile(userNo)) {
                    binding.tvGet.alpha = 1f
                } else {
                    binding.tvGet.alpha = 0.3f
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.ivClose.setOnClickListener {
            Tracker.onClick(it)
            // Clearing the text fires onTextChanged, which dims the "get" button again.
            binding.etUserNo.setText("")
        }
    }

    private fun requestGet(phoneNo: String) {
        // Both values are passed as string pairs keyed "areaNo" and "phoneNo". The area code is
        // read from the on-screen text, not from a separate field.
        mStartActivityForResult(Login2Activity::class.java, mutableListOf<Pair<String, String>>().apply {
            this.add("areaNo" to binding.tvArea.text.toString())
            this.add("phoneNo" to phoneNo)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 closes this screen. Any other code leaves the user here to try
        // again.
        when (resultCode) {
            200 -> {
                finish()
            }
        }
    }

    override fun initData() {
    }

    override fun setPageName(): String {
        return "登录1"
    }
}
