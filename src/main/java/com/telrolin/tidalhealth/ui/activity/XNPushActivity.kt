/*
 * Handles a tapped push notification and never shows a screen of its own. It clears the badge
 * count and lets GTUtil unpack the intent into the shared GTData map. It then takes the task,
 * message and action ids out of that map to send feedback, and reads the notification title and
 * the extras JSON. A click event goes to two trackers, with a habit type taken from the extras URL
 * only when that URL is an in-app link. Last, it routes through that URL and finishes. The remove
 * calls depend on formatData having filled the map first.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.Gson
import com.quatatec.getui.GTData
import com.quatatec.getui.GTFactory
import com.quatatec.getui.GTUtil
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.PushData
import com.telrolin.tidalhealth.databinding.ChartMarkerViewBinding
import com.telrolin.tidalhealth.viewmodel.XNPushActVM

class XNPushActivity : CommonVMActivity<ChartMarkerViewBinding, XNPushActVM>() {

    /**
     * Prefix that marks an in-app route. Only URLs starting with it get a habit type parsed from
     * their query.
     */
    private val THISAPP = "native://launchapp?path="

    private val TAG: String = XNPushActivity::class.java.name

    override fun setPageName(): String {
        return "跳转通知"
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvMarker.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        GTFactory.setHWBadgeNum(this, 0)
        // Must run before the GTData.remove calls below, which read the values this fills into the
        // shared singleton.
        GTUtil.formatData(this, getIntent())
        Log.e(TAG, Gson().toJson(GTData.getInstance().data))
        // remove both reads and clears each entry in the shared map. Missing ids become empty
        // strings, and the action id defaults to "0" so toInt succeeds.
        val taskId = GTData.getInstance().remove("taskid") ?: ""
        val messageId = GTData.getInstance().remove("messageid") ?: ""
        val actionId = GTData.getInstance().remove("actionid") ?: "0"
        GTFactory.sendFeedbackMessage(this, taskId, messageId, actionId.toInt())
        val notification = GTData.getInstance().remove("notification")
        val notificationMap = Gson().fromJson(notification, Map::class.java)
        // A missing notification map or title falls back to "UN_KNOW".
        val title = (notificationMap?.get("title") ?: "UN_KNOW").toString()
        val extras = GTData.getInstance().remove("extras")
        var pushResponse: PushData? = null
        // Malformed extras JSON is caught, leaving pushResponse null so the fallback branch below
        // runs.
        try {
            pushResponse = Gson().fromJson(extras, PushData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val url = pushResponse?.url
        // Payloads without an in-app URL are logged with habit_type "UN_KNOW".
        if (pushResponse == null || url == null || !url.startsWith(THISAPP)) {
            DataFinderFactrory.onEvent("click_notification") {
                put("habit_type", "UN_KNOW")
                put("habit_name", title)
            }
            //       友盟统一上传埋点
            val map: MutableMap<String, String> = HashMap()
            map["Name"] =
                title
            UMFactrory.onEvent("Push_Click1", map)
        } else {
            try {
                val habit_name = pushResponse.url?.split("=")?.get(1)
                DataFinderFactrory.onEvent("click_notification") {
                    put("habit_type", habit_name)
                    put("habit_name", title)
                }
                val map: MutableMap<String, String> = HashMap()
                map["Name"] =
                    title
                UMFactrory.onEvent("Push_Click1", map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Routes even when no URL was parsed, passing an empty string. The activity then finishes
        // right away.
        RouteFactory.goPageWithScheme(pushResponse?.url ?: "")
        finish()
    }

    override fun initData() {

    }

}
