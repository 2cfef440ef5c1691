/*
 * Decides whether to show the app's update, notification-permission and marketing pop-ups, and
 * builds each one as a dimmed Dialog with a transparent window background. Each show method reads
 * a SharedPreferences record, decoded from JSON through GsonUtils, to decide whether the pop-up is
 * due. It then shows the dialog and writes the record back after show(). When no dialog is shown,
 * the dismiss listener is called directly with null, so a caller can chain the pop-ups through
 * their dismiss callbacks. Button taps are reported to Tracker and DataFinderFactrory before the
 * button acts.
 */
package com.telrolin.tidalhealth.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.CommonApplication
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.DeviceUtil
import com.telrolin.common.util.GoMarketUtil
import com.telrolin.common.util.GsonUtils
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.tidalhealth.R
import java.util.Calendar
import java.util.Locale

/**
 * Holds no fields, so every call reads its state from SharedPreferences again.
 */
object AppUtils {

    /**
     * 是否OPPO且androidId末位为0-4
     */
    fun isTestRise(): Boolean {
        // The brand is lowercased with the default locale, so "OPPO" and "Oppo" both match the
        // literal below.
        val brand = DeviceUtil.getPhoneBrand().lowercase(Locale.getDefault())
        if ("oppo" == brand) {
            val androidIdLastNum = AppUtil.getAndroidIdLastNum(CommonApplication.commonAppContext)
            // The range is inclusive: a last digit of 3 gives true, and 5 or higher gives false.
            return androidIdLastNum in 0..4
        }
        return false
    }

    fun isOPPO(): Boolean {
        val brand = DeviceUtil.getPhoneBrand().lowercase(Locale.getDefault())
        return "oppo" == brand
    }

    /**
     * 显示强更、弹窗
     */
    fun showUpdateVersion(
        context: Context,
        it: HashMap<String, String>,
        dismissCallback: DialogInterface.OnDismissListener? = null
    ) {
        // A missing "force" value counts as false, since String.toBoolean is true only for "true"
        // in any letter case.
        val forceUpdate = it["force"]?.toBoolean() ?: false
        val versionName = it["versionName"]
        // An optional update shows once per version: if the stored map already has this
        // versionName as a key, no dialog is built and the callback fires with null.
        if (!forceUpdate) {
            var map = GsonUtils.fromJson(
                SharedPreferencesUtils.getString(
                    context,
                    SharedPreferencesUtils.SP_UPDATE_VERSION,
                    "{}"
                ), HashMap::class.java
            )
            if (map.containsKey(versionName)) {
                dismissCallback?.onDismiss(null)
                return
            }
        }
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_update_version, null, true)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = it["title"] ?: ""
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = it["content"] ?: ""
        val tvCommit = view.findViewById<View>(R.id.tv_update)
        // Confirm opens the app market; a forced dialog is not dismissed here, so it stays on
        // screen.
        tvCommit.setOnClickListener {
            Tracker.onClick(it)
            DataFinderFactrory.onEvent("pop_update_click") {
                put("button", "1")
                put("version", versionName)
            }
            //跳转市场
            GoMarketUtil.goMarktUpdate(context)
            if (!forceUpdate) {
                dialog.dismiss()
            }
        }
        val tvCancel = view.findViewById<View>(R.id.tv_cancel)
        // A forced update hides the cancel button, and setCancelable(false) below also stops the
        // back key from closing it.
        tvCancel.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        tvCancel.setOnClickListener {
            Tracker.onClick(it)
            DataFinderFactrory.onEvent("pop_update_click") {
                put("button", "0")
                put("version", versionName)
            }
            dialog.dismiss()
        }
        dialog.setContentView(view)
        if (dismissCallback != null) {
            dialog.setOnDismissListener(dismissCallback)
        }
        dialog.setCanceledOnTouchOutside(false)
        // The transparent window background lets the layout draw its own shape, and 0.8 darkens
        // the screen behind it strongly.
        dialog.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0.8f)
        }
        dialog.setCancelable(!forceUpdate)
        dialog.show()
        //将版本号记录到弹窗SP
        if (!forceUpdate) {
            // The stored map is rebuilt to hold only this version, as {version: 1}, so entries for
            // earlier versions are dropped; the next call checks only that the key is present.
            var map = HashMap<String?, Int>()
            map[versionName] = 1
            SharedPreferencesUtils.saveString(
                context,
                SharedPreferencesUtils.SP_UPDATE_VERSION,
                GsonUtils.toJson(map)
            )
        }
    }

    /**
     * 显示通知
     * @param force 传true时强制显示
     */
    fun showNotify(
        context: Context,
        force: Boolean = false,
        dismissCallback: DialogInterface.OnDismissListener? = null
    ) {
        //未开启通知
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            //上次弹窗时间大于七天
            val timeStr = SharedPreferencesUtils.getString(
                context,
                SharedPreferencesUtils.SP_NOTIFY,
                "0"
            )
            // The stored value is epoch milliseconds as text, and the "0" default makes a first
            // call look overdue.
            val time = timeStr.toLong()
            val nowTime = Calendar.getInstance().time.time
            // 7 * 24 * 3600 * 1000 = 604,800,000 ms, one week, which fits in Int; force skips this
            // interval but not the notifications-enabled check above.
            if (nowTime - time > 7 * 24 * 3600 * 1000 || force) {
                val dialog = Dialog(context)
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_notify, null, true)
                val tvCommit = view.findViewById<View>(R.id.tv_commit)
                tvCommit.setOnClickListener {
                    Tracker.onClick(it)
                    DataFinderFactrory.onEvent("ob_push_permission_click") {
                        put("button", "1")
                    }
                    //跳转通知中心
                    CommonUtils.openNotifySetting(context)
                    dialog.dismiss()
                }
                val ivCancel = view.findViewById<View>(R.id.iv_close)
                ivCancel.setOnClickListener {
                    Tracker.onClick(it)
                    DataFinderFactrory.onEvent("ob_push_permission_click") {
                        put("button", "0")
                    }
                    dialog.dismiss()
                }
                dialog.setContentView(view)
                dialog.setCanceledOnTouchOutside(false)
                if (dismissCallback != null) {
                    dialog.setOnDismissListener(dismissCallback)
                }
                dialog.window?.run {
                    setBackgroundDrawableResource(android.R.color.transparent)
                    setDimAmount(0.8f)
                }
                dialog.show()
                //不是强制显示时，更新SP弹窗时间
                if (!force) {
                    // Only non-forced showings reset the timer, so a forced prompt does not delay
                    // the next automatic one.
                    SharedPreferencesUtils.saveString(
                        context,
                        SharedPreferencesUtils.SP_NOTIFY,
                        nowTime.toString()
                    )
                }
            } else {
                // Passing null in place of a dialog lets the caller's chain go on when nothing is
                // shown.
                dismissCallback?.onDismiss(null)
            }
        } else {
            dismissCallback?.onDismiss(null)
        }
    }

    /**
     * 显示营销
     */
    fun showOperate(
        context: Context,
        operateList: ArrayList<HashMap<String, String>>,
        dismissCallback: DialogInterface.OnDismissListener? = null
    ) {
        // The stored map goes from pop-up id to a shown flag; the "{}" default gives an empty map
        // on first run.
        var map = GsonUtils.fromJson(
            SharedPreferencesUtils.getString(
                context,
                SharedPreferencesUtils.SP_OPERATE_TIMES,
                "{}"
            ), HashMap::class.java
        )

        var oldMap = map as HashMap<String?, Any>
        // Changes go into a copy, so the loop reads only the stored state while the new mark is
        // recorded.
        val newMap = HashMap<String?, Any>(oldMap)

        var pamers: HashMap<String, String>? = null
        for (item in operateList) {
            val payPopId = item["operationPopId"]

            var contains = false
            if (oldMap.containsKey(payPopId)) {
                // An entry counts as shown only if its value prints as "true"; any other value
                // lets the pop-up appear again.
                contains = oldMap[payPopId].toString().toBoolean()
            }

            // The first unseen item wins, so list order sets priority: with ids A (shown), B and
            // C, B is shown and marked true.
            if (!contains) {
                newMap[payPopId] = true
                pamers = item
                break
            }
        }
        if (pamers != null) {
            val displayMap = pamers
            val isSkip = displayMap["isSkip"]
            // forceUpdate is true unless isSkip is exactly 1: null or "0" hide the close button
            // and block the back key, while "1" shows the button and allows cancelling.
            val forceUpdate = !(isSkip != null && isSkip.toInt() == 1)
            val dialog = Dialog(context)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_operate, null, true)
            val ivImage = view.findViewById<ImageView>(R.id.iv_image)
            ImageLoadFactory.display(context, displayMap["icon"] ?: "", ivImage)
            ivImage.setOnClickListener {
                Tracker.onClick(it)
                DataFinderFactrory.onEvent("pop_op_click") {
                    put("button", "1")
                    put("title", displayMap["title"])
                }
                //跳转
                val url = displayMap["linkUrl"] ?: ""
                // Tapping the image hands linkUrl to the scheme router; an empty string is passed
                // when the map has no link.
                RouteFactory.goPageWithScheme(url)
                dialog.dismiss()
            }
            val ivCancel = view.findViewById<View>(R.id.iv_close)
            ivCancel.visibility = if (forceUpdate) View.GONE else View.VISIBLE
            ivCancel.setOnClickListener {
                Tracker.onClick(it)
                DataFinderFactrory.onEvent("pop_op_click") {
                    put("button", "0")
                    put("title", displayMap["title"])
                }
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(false)
            if (dismissCallback != null) {
                dialog.setOnDismissListener(dismissCallback)
            }
            dialog.window?.run {
                setBackgroundDrawableResource(android.R.color.transparent)
                setDimAmount(0.8f)
            }
            dialog.setCancelable(!forceUpdate)
            dialog.show()
            // This is saved after show(), so the pop-up counts as seen even if closed without a
            // tap, and each call shows at most one item.
            SharedPreferencesUtils.saveString(
                context,
                SharedPreferencesUtils.SP_OPERATE_TIMES,
                GsonUtils.toJson(newMap)
            )
        } else {
            // With every item already seen, no dialog is built and the caller's callback runs at
            // once.
            dismissCallback?.onDismiss(null)
        }
    }

}
