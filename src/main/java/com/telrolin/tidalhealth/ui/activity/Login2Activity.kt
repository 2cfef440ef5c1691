/*
 * Shows a six-box numeric verification-code screen for the phone number passed in the intent, and
 * runs a 60-second resend countdown. initData fills the description and starts the first countdown
 * through requestGet, which also sets the expected code in checkNo. Every box's watcher joins the
 * digits of all boxes and compares them with checkNo, finishing the activity on a match. The
 * countdown coroutine runs in this activity's MainScope and updates the resend label once per
 * second until onDestroy cancels it.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.util.showToast
import com.telrolin.tidalhealth.databinding.ActivityLogin2Binding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.LoginActVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class  Login2Activity :CommonVMActivity<ActivityLogin2Binding, LoginActVM>(), CoroutineScope by MainScope() {

    /**
     * Filled from intent extras in initData, falling back to an empty string; as lateinit
     * properties, reading them before initData runs throws.
     */
    lateinit var areaNo:String
    lateinit var phoneNo:String

    /**
     * Seconds elapsed in the current countdown, from 0 up to MAX; a value at or above MAX means
     * resending is allowed.
     */
    var progre = 0
    /**
     * Expected code that the joined box digits are compared with; it stays empty until requestGet
     * sets it.
     */
    var checkNo = ""
    val MAX = 60

    override fun initView(savedInstanceState: Bundle?) {

        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f).init()


        binding.tvSend.setOnClickListener {
            Tracker.onClick(it)
            // Taps during a running countdown are ignored, so a new code can only be requested
            // once progre has reached MAX.
            if (progre >= MAX) {
                requestGet(phoneNo)
            }
        }


        // 6位验证码
        repeat(6) { i ->
            binding.llContent.addView(EditText(this).apply {
                textSize = 30f
                setTextColor(Color.parseColor("#FF20242D"))
                maxLines = 1
                gravity = Gravity.CENTER
                background =
                    ContextCompat.getDrawable(context, com.telrolin.tidalhealth.R.drawable.shape_bg_login_edit)
                this.paint.run {
                    isFakeBoldText = true
                }
                inputType = InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(InputFilter.LengthFilter(1))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textCursorDrawable =
                        ContextCompat.getDrawable(context, com.telrolin.tidalhealth.R.drawable.shape_cursor_theme)
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val buffer = StringBuffer()
                        if (s != null && s.length == 1) {
                            // Typing a digit moves focus to the next box; the sixth box (index 5)
                            // has no next box, so focus stays there.
                            if (i < 5) {
                                binding.llContent.getChildAt(i + 1).requestFocus()
                            }
                        }
                        binding.llContent.children.forEach {
                            it as TextView
                            val txt = it.text.trim()
                            if (txt.isNullOrEmpty()) {
                                // This return exits afterTextChanged itself, not just the forEach
                                // lambda, so no comparison or toast happens until all six boxes
                                // are non-blank; for example, after the third digit the loop stops
                                // at the fourth, empty box.
                                return
                            } else {
                                buffer.append(txt)
                            }
                        }

                        // The joined digits are compared in box order, so "123456" means box 0
                        // holds 1 and box 5 holds 6.
                        if (buffer.toString() == checkNo) {
                            showToast(this@Login2Activity, "登录成功")
                            //  验证码成功
                            setResult(200)
                            finish()
                        } else {

                            // 验证码错误
                            showToast(this@Login2Activity, "验证码错误或已过期")

                        }
                    }
                })
            }, LinearLayout.LayoutParams(0, -1).apply {
                // Zero width with weight 1 splits the row evenly among the six boxes, and the 8dp
                // start margin only separates a box from the one before it.
                weight = 1f
                if (i != 0) {
                    marginStart = CommonUtils.dip2px(this@Login2Activity, 8f).toInt()
                }
            })

        }

        // The first box takes initial focus so typing starts at the leftmost digit.
        binding.llContent.getChildAt(0).run {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }


        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
    }


    override fun setPageName(): String {
        return "登录2"
    }


    private fun requestGet(phoneNo:String) {
        // Resetting to 0 starts a new countdown; each call launches its own loop, which ticks once
        // per second until progre reaches MAX.
        progre = 0
        launch {
            while (progre < MAX) {
                delay(1000L)
                progre++
                updateProgress()
            }
        }
        // 发送验证码

        showToast(this, "短信验证码已发送！")
        checkNo = "000000"
    }

    private fun updateProgress() {
        // The label goes grey and shows the remaining seconds, so progre = 15 shows "重新发送（45）"; at
        // 60 it switches to the theme color and the text without a number.
        if (progre >= MAX) {
            binding.tvSend.setTextColor(mGetColor(com.telrolin.tidalhealth.R.color.themeColor))
            binding.tvSend.text = "重新发送"
        } else {
            binding.tvSend.setTextColor(Color.parseColor("#c6c6c6"))
            binding.tvSend.text = "重新发送（${MAX - progre}）"

        }
    }

    override fun initData() {
        areaNo = intent.getStringExtra("areaNo") ?: ""
        phoneNo = intent.getStringExtra("phoneNo") ?: ""

        binding.tvDesc.text = "验证码已发送至 ${areaNo} ${phoneNo}"

        requestGet(phoneNo)


    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops any running countdown loop, so it no longer updates the
        // binding after the activity is destroyed.
        cancel()
    }
}
