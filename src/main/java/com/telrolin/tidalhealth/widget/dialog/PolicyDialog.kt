/*
 * Builds a themed modal dialog with two optional caller-supplied buttons and a notice whose text
 * links to a user agreement, a privacy policy and, on one channel, an in-app SDK list page. The
 * caller sets button texts and listeners on the Builder, then calls create(). Builder state is
 * read only inside create(), so every setter must run before it. create() inflates the layout,
 * wires the buttons, then appends styled text pieces one after another to the content TextView.
 * The button click handlers here forward the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the
 * listener and never dismiss the dialog themselves, so closing it is up to the listener.
 */
package com.telrolin.tidalhealth.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.ChannelUtils
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.addSpans
import com.telrolin.tidalhealth.R

/**
 * Only forwards to the Dialog constructors; create() uses the themed one with R.style.MyDialog.
 */
class PolicyDialog : Dialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    /**
     * Each setter overwrites the text and listener from any earlier call for the same button and
     * returns the builder, so calls can be chained.
     */
    class Builder(private val context: Context) {
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null

        private var positiveButtonClickListener: DialogInterface.OnClickListener? =
            null
        private var negativeButtonClickListener: DialogInterface.OnClickListener? =
            null

        /**
         * Set the positive button resource and it's listener
         * @param positiveButtonText
         * @return
         */
        fun setPositiveButton(
            positiveButtonText: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            // The resource must be plain text: getText returns a CharSequence, and the cast to
            // String only succeeds when no styling spans come back.
            this.positiveButtonText = context.getText(positiveButtonText) as String
            this.positiveButtonClickListener = listener
            return this
        }

        // Same as the resource overload, but the caller's string is stored as given.
        fun setPositiveButton(
            positiveButtonText: String,
            listener: DialogInterface.OnClickListener
        ): Builder {
            this.positiveButtonText = positiveButtonText
            this.positiveButtonClickListener = listener
            return this
        }

        /**
         * Set the negative button resource and it's listener
         * @param negativeButtonText
         * @return
         */
        fun setNegativeButton(
            negativeButtonText: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            // The same plain-text rule applies here as for the positive button resource.
            this.negativeButtonText = context.getText(negativeButtonText) as String
            this.negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButton(
            negativeButtonText: String,
            listener: DialogInterface.OnClickListener
        ): Builder {
            this.negativeButtonText = negativeButtonText
            this.negativeButtonClickListener = listener
            return this
        }

        /**
         * Create the custom dialog
         */
        fun create(): PolicyDialog {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // instantiate the dialog with the custom Theme
            val dialog =
                PolicyDialog(context, R.style.MyDialog)
            // The window is asserted non-null, and the theme's window background is replaced with
            // a transparent one, so only the inflated layout is drawn.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The throwaway LinearLayout is passed only so the XML root's layout params can be
            // resolved; attachToRoot is false, so the view stays detached until setContentView.
            val layout =
                inflater.inflate(R.layout.dialog_permission_confirm, LinearLayout(context), false)
            // The content view is set before its children are filled in; the lookups below change
            // those same view instances in place.
            dialog.setContentView(layout)
            (layout.findViewById<View>(R.id.tv_title) as TextView).text = "温馨提示"
            (layout.findViewById<View>(R.id.tv_title) as TextView).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.base_text_color_black_1e1e
                )
            )

            // set the confirm button
            if (positiveButtonText != null) {
                (layout.findViewById<View>(R.id.rightButton) as TextView)
                    .text = positiveButtonText
                // If the text was set without a listener, the button is shown but does nothing on
                // click.
                if (positiveButtonClickListener != null) {
                    (layout.findViewById<View>(R.id.rightButton) as TextView)
                        .setOnClickListener {
                            // The click is reported to the applog tracker first, then forwarded
                            // with the dialog as the DialogInterface.
                            Tracker.onClick(it)
                            positiveButtonClickListener!!
                                .onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        }
                }
            } else {
                // if no confirm button just hide it
                layout.findViewById<View>(R.id.rightButton).visibility =
                    View.INVISIBLE
            }

            // set the cancel button
            if (negativeButtonText != null) {
                (layout.findViewById<View>(R.id.leftButton) as TextView)
                    .text = negativeButtonText
                // As with the positive button, a missing listener leaves a labelled button that
                // ignores clicks.
                if (negativeButtonClickListener != null) {
                    (layout.findViewById<View>(R.id.leftButton) as TextView)
                        .setOnClickListener {
                            // The click is reported to the applog tracker, then forwarded as
                            // BUTTON_NEGATIVE.
                            Tracker.onClick(it)
                            negativeButtonClickListener!!
                                .onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                        }
                }
            } else {
                // if no cancel button just hide it
                layout.findViewById<View>(R.id.leftButton).visibility =
                    View.INVISIBLE
            }

            // The notice is assembled by repeated appends, so the order below is the reading
            // order: gray lead-in, user-agreement link, separator, privacy link, an optional
            // joiner and SDK link, then the gray tail.
            var tvContent = layout.findViewById<View>(R.id.tv_content) as TextView
            tvContent.isClickable = true

            // The size is in scaled pixels, the default unit of setTextSize(float).
            tvContent.setTextSize(13f)
            val spannableString = SpannableString("请您充分阅读并理解")
            var foregroundColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.base_text_color_gray_5656
                )
            )
            // The span runs from 0 to the full length, so the whole lead-in is gray. With
            // INCLUSIVE_EXCLUSIVE, text inserted at the start would take the color and text
            // inserted at the end would not.
            spannableString.setSpan(
                foregroundColorSpan, 0, spannableString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // append keeps the spans of the SpannableString, so the gray color survives in the
            // TextView.
            tvContent.append(spannableString)
            //用户协议
            tvContent.addSpans(
                mutableListOf(
                    "《${context.getString(R.string.policydialog_user)}》"
                ),
                mutableListOf(
                    R.color.themeColor
                ),
                true,

                { position ->
                    if (OnClickUtils.isOnDoubleClick()) {
                        // 防止重复点击
                        return@addSpans
                    }

                    // The agreement page opens in a web view, using the URL from ApiConfig and the
                    // same string resource as both the link label and the page title.
                    RouteFactory.goWeb(
                        ApiConfig.instance.HTML_XIEYI_USER,
                        context.getString(R.string.policydialog_user)
                    )
                }
            )

            // The separator gets its own gray span so that it does not take the theme color of the
            // link before it.
            val spannableString2 = SpannableString("、")
            foregroundColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.base_text_color_gray_5656
                )
            )
            spannableString2.setSpan(
                foregroundColorSpan, 0, spannableString2.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The separator is appended after the first link and before the second.
            tvContent.append(spannableString2)

            //隐私政策
            tvContent.addSpans(
                mutableListOf(
                    "《${context.getString(R.string.policydialog_private)}》"
                ),
                mutableListOf(
                    R.color.themeColor
                ),
                true,

                { position ->
                    if (OnClickUtils.isOnDoubleClick()) {
                        // 防止重复点击
                        return@addSpans
                    }

                    // Works like the user-agreement link: a repeated tap returns early, and
                    // otherwise the privacy URL opens with its label as the title.
                    RouteFactory.goWeb(
                        ApiConfig.instance.HTML_XIEYI_PRIVATE,
                        context.getString(R.string.policydialog_private)
                    )
                }
            )
            // The channel ID must match this exact string; on any other channel the notice goes
            // straight from the privacy link to the tail.
            if (ChannelUtils.getChannelId() == "tidal_yingyongbao"){
                val spannableString3 = SpannableString("和")
                foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.base_text_color_gray_5656
                    )
                )
                // The end index comes from spannableString2, but both strings are one character
                // long, so the range 0..1 still covers the whole joiner.
                spannableString3.setSpan(
                    foregroundColorSpan, 0, spannableString2.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvContent.append(spannableString3)

                //第三方SDK目录
                tvContent.addSpans(
                    mutableListOf(
                        "《${context.getString(R.string.policydialog_sdk)}》"
                    ),
                    mutableListOf(
                        R.color.themeColor
                    ),
                    true,

                    { position ->
                        if (OnClickUtils.isOnDoubleClick()) {
                            // 防止重复点击
                            return@addSpans
                        }

                        // Unlike the two web links, this one goes to an in-app page by scheme
                        // path, with the same double-tap guard.
                        RouteFactory.goPageWithScheme("/app/sdklist")
                    }
                )
            }

            // The embedded newline ends the paragraph, so the text after it starts on its own
            // line.
            val spannableString4 = SpannableString(",我们将按照政策内容使用和保护您的信息。\n点击“同意”按钮代表你已同意前述协议及以下约定。")
            foregroundColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.base_text_color_gray_5656
                )
            )
            spannableString4.setSpan(
                foregroundColorSpan, 0, spannableString4.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The tail is appended last, after the optional SDK link when it is present.
            tvContent.append(spannableString4)

            (layout.findViewById<View>(R.id.tv_content2) as TextView).text = "为了向您提供更准确的经期管理、习惯提醒等服务，我们需要收集您的设备信息、经期日期等个人信息。此外，在首次安装时我们会询问您是否授权以下相关权限：\n1、设备权限：关联记录历史经期信息\n2、通知权限：提供习惯提醒服务\n3、储存权限：用户保存用户数据\n上述权限及储存权限均不会默认或者强制开启收集信息。\n您可以在设备的设置功能中选择打开或关闭部分或全部权限，从而允许或拒绝我们收集与使用相应的个人信息。"

            // The same layout instance is set as the content view a second time, after all of its
            // text has been filled in.
            dialog.setContentView(layout)

            // The dialog is returned but not shown; the caller must call show().
            return dialog
        }
    }
}
