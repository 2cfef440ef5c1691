/*
 * Handles a tap on the share sheet by closing it, reading the channel from the tapped item's Int
 * tag and finding the mood item at the activity's current pager position. It logs the share to
 * both analytics services, then renders the anchor view's share-content layout to an image through
 * the activity and sends it to a WeChat chat or the timeline.
 */
package com.telrolin.tidalhealth.ui.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.util.WechatUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.DayMoodBean
import com.telrolin.tidalhealth.R

class ShareSheetItemClickListener internal constructor(
    private val activity: DayMoodActivity,
    private val anchorView: View
) :
    QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener {
    override fun onClick(dialog: QMUIBottomSheet?, itemView: View?) {
        dialog!!.dismiss()
        // Each sheet item must carry an Int tag; any other tag type makes this cast throw.
        val tag = itemView!!.tag as Int
        val rcvContent: ViewPager2 = activity.binding.rcvContent
        val dayMoodAdapter = rcvContent.getBaseQuickAdapter()
        val pos: Int = activity.mPos
        // Without an adapter the item is null, and the "mood" event property is then null.
        val item: DayMoodBean? = dayMoodAdapter?.getItem(pos) as DayMoodBean?
        val params = mapOf("Name" to "${(if (tag == activity.TAG_SHARE_WECHAT_FRIEND) "微信" else "朋友圈")} ")
        UMFactrory.onEvent("Share_Heart", params)
        DataFinderFactrory.onEvent("share_habit") {
            put("share_channel", if (tag == activity.TAG_SHARE_WECHAT_FRIEND) "微信" else "朋友圈")
            put("mood", item?.toString())
        }
        // A tag matching neither constant still logs both events but shares nothing.
        if (tag == activity.TAG_SHARE_WECHAT_FRIEND) {
            val shareContent = anchorView.findViewById<ConstraintLayout>(R.id.cl_share_content)
            WechatUtil.WXShare_ImageToSesion(activity.drawMeasureView(shareContent))
        } else if (tag == activity.TAG_SHARE_WECHAT_MOMENT) {
            val shareContent = anchorView.findViewById<ConstraintLayout>(R.id.cl_share_content)
            WechatUtil.WXShare_ImageToTimeline(activity.drawMeasureView(shareContent))
        }
    }

}
