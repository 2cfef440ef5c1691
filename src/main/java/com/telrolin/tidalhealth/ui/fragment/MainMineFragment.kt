/*
 * Builds the "Mine" tab as three grouped lists of menu rows and sends row taps to settings
 * screens, web pages, the market update flow or a period-data reset. initData fills each list
 * through initSection, initSection2 and initSection3, and every row shares one click listener that
 * tells rows apart only by comparing their title text to string resources. The reset runs in two
 * halves: a confirm dialog calls the view model's requestResetPeriod, and the observer registered
 * in init reacts by clearing the stored period flag and reopening the guide flow. Debug builds add
 * a long-press shortcut to a beta data screen.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.kizitonwose.calendarviewsample.getColorCompat
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.ChannelUtils
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.GoMarketUtil
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.common.widget.ReusableDialog
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.bean.MineFgtItemBean
import com.telrolin.tidalhealth.databinding.FragmentNotificationsBinding
import com.telrolin.tidalhealth.ui.activity.BetaDatasActivity
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.ui.activity.PushSwitchActivity
import com.telrolin.tidalhealth.ui.activity.SetPeriodActivity
import com.telrolin.tidalhealth.ui.activity.SuggestionFeedbackActivity
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.viewmodel.MainMineVM

class MainMineFragment : CommonVMFragment<FragmentNotificationsBinding, MainMineVM>() {
    override fun init(view: View) {
        // Reacts after the reset dialog's confirm button calls requestResetPeriod on the view
        // model. It is observed with the fragment as lifecycle owner, so it only fires while the
        // fragment is active.
        mViewModel.requestResetPeriod.observe(this, Observer {
            // When there is no present custom record, the flag update is skipped, but the progress
            // dialog, guide reset and navigation below still run.
            DBUtil.getPresentCustomDB()?.run {
                isPeriod = false
                DBUtil.savePresentCustomDB(this)
            }
            mActivity.showProgressDialog(false,"正在重置数据，请稍后...")
            // Records the finished guide step as 0 before GuideFlowActivity is opened.
            GuideDataUtil().setCurrentFinishedStep(0)

            // The progress dialog stays up for a fixed 3000 ms before it is hidden and
            // GuideFlowActivity starts. The delay does not wait on any result.
            mActivity.postDelayed({
                mActivity.hideProgressDialog()
                mActivity.mStartActivity(GuideFlowActivity::class.java)
            },3000)
        })
        // Debug builds: long-press the top cover to open the beta data screen
        if (AppUtil.IsDebug()) {
            // Returning true consumes the long press, so no normal click follows it.
            binding.ivTopCover.setOnLongClickListener {
                mActivity.mStartActivity(BetaDatasActivity::class.java)
                true
            }
        }
    }


    /**
     * Sections are built in order. Each one clears its own list view first, so calling this again
     * rebuilds the lists instead of appending to them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initSection()
        initSection2()
        initSection3()
    }

    fun initSection() {

        val size = QMUIDisplayHelper.dpToPx(50)
        val iconSize: Int = QMUIDisplayHelper.dp2px(mActivity, 26)
        binding.mGroupListView.removeAllViews()
        binding.qllList.shadowElevation = QMUIDisplayHelper.dpToPx(15)
        // -0x1 is 0xFFFFFFFF, opaque white, used as the card background.
        binding.rscl.bgdColor = -0x1
        binding.rscl.shadowAlpha = 0.08f
        binding.rscl.shadowColor = Color.parseColor("#621c1c")
        binding.rscl.shadowRadius = CommonUtils.dip2px(binding.rscl.context, 3f)
        binding.rscl.offsetY = 3f
        binding.rscl.init(32f, 32f, 32f, 32f)
        // Icons are 26 dp wide and wrap their height. Rows are 50 dp tall through the size passed
        // to createItemView.
        val section = QMUIGroupListView.newSection(mActivity)
            .setLeftIconSize(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT)


        // Row order here is display order. Titles must stay unique across all three sections,
        // because itemOnClickListener picks the action by title text.
        var data =
            listOf(MineFgtItemBean(R.mipmap.ic_mine_fragment_menu_period, getString(R.string.mine_list_period))
            ,MineFgtItemBean(R.mipmap.ic_mine_fragment_menu_remind, getString(R.string.mine_list_remind))
            ,MineFgtItemBean(R.mipmap.ic_mine_fragment_menu_feedback, getString(R.string.mine_list_feedback))
            )
        data.forEach {

            // imageRes is asserted non-null, so a MineFgtItemBean without an icon throws here. The
            // empty string leaves the detail text blank.
            var itemWithChevron = binding.mGroupListView.createItemView(
                ContextCompat.getDrawable(mActivity, it.imageRes!!), it.tileDesc.toString(), "",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM,
                size
            )
            val imageView = getAccessoryImageView()
            imageView?.setImageResource(R.drawable.svg_mine_arrow_right)
            // The custom accessory type leaves the container empty, so the chevron has to be added
            // by hand.
            itemWithChevron.accessoryContainerView.addView(imageView)
            itemWithChevron.setTipPosition(0)
            section.addItemView(itemWithChevron, itemOnClickListener)

        }

        section.setUseTitleViewForSectionSpace(false)
        section.setShowSeparator(false)

        // With the section separator off, only the lines between rows are drawn, not above the
        // first row or below the last.
        section.setOnlyShowMiddleSeparator(true)

        section.addTo(binding.mGroupListView)
    }

    fun initSection2() {
        val size = QMUIDisplayHelper.dpToPx(50)
        val iconSize: Int = QMUIDisplayHelper.dp2px(mActivity, 26)
        binding.mGroupListView2.removeAllViews()
        val section = QMUIGroupListView.newSection(mActivity)
            .setLeftIconSize(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT)



        var data = listOf(MineFgtItemBean(R.mipmap.ic_mine_fragment_menu_update, getString(R.string.mine_list_update))
        ,  MineFgtItemBean(R.mipmap.ic_mine_fragment_menu_gongyue, getString(R.string.mine_list_gongyue))
            ,  MineFgtItemBean(R.mipmap.ic_mine_fragment_menu_xieyi, getString(R.string.mine_list_xieyi))
        )
        data.forEach {
            var itemWithChevron = binding.mGroupListView.createItemView(
                ContextCompat.getDrawable(mActivity, it.imageRes!!), it.tileDesc.toString(), "",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM,
                size
            )
            val imageView = getAccessoryImageView()
            imageView?.setImageResource(R.drawable.svg_mine_arrow_right)
            itemWithChevron.accessoryContainerView.addView(imageView)
            itemWithChevron.setTipPosition(0)
            // Only the update row gets detail text. It is matched by title, the same way the click
            // listener matches rows.
            if(getString(R.string.mine_list_update)==it.tileDesc){

                itemWithChevron.setDetailText(if (AppUtil.IsDebug()) "V${AppUtil.getVersionName(mActivity)}.${ChannelUtils.getChannelId()}" else "V${AppUtil.getVersionName(mActivity)}")


            }

            section.addItemView(itemWithChevron, itemOnClickListener)
        }

        section.setUseTitleViewForSectionSpace(false)
        section.setShowSeparator(false)

        section.setOnlyShowMiddleSeparator(true)

        section.addTo(binding.mGroupListView2)
    }

    fun initSection3() {
        val size = QMUIDisplayHelper.dpToPx(50)
        val iconSize: Int = QMUIDisplayHelper.dp2px(mActivity, 26)
        binding.mGroupListView3.removeAllViews()
        val section = QMUIGroupListView.newSection(mActivity)
            .setLeftIconSize(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A single-row section holding the reset entry, kept apart from the other menus.
        var data =
            listOf(MineFgtItemBean(R.mipmap.ic_mine_fragment_menu_reset, getString(R.string.mine_list_reset)))
        data.forEach {

            var itemWithChevron = binding.mGroupListView.createItemView(
                ContextCompat.getDrawable(mActivity, it.imageRes!!), it.tileDesc.toString(), "",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM,
                size
            )
            val imageView = getAccessoryImageView()
            imageView?.setImageResource(R.drawable.svg_mine_arrow_right)
            itemWithChevron.accessoryContainerView.addView(imageView)
            itemWithChevron.setTipPosition(0)

            section.addItemView(itemWithChevron, itemOnClickListener)
        }
        section.setUseTitleViewForSectionSpace(false)
        section.setShowSeparator(false)

        section.setOnlyShowMiddleSeparator(true)

        section.addTo(binding.mGroupListView3)
    }


    /**
     * Shared by every row of all three sections. Tracker.onClick records the tap before the
     * double-click check, so a tap that is then ignored is still tracked.
     */
    private val itemOnClickListener = View.OnClickListener {
        Tracker.onClick(it)
        if (OnClickUtils.isOnDoubleClick(it)) return@OnClickListener

        val mmIntent = Intent()

        // Views that are not list items get no action. A row whose title matches no branch also
        // does nothing.
        if (it is QMUICommonListItemView) {
            val text = it.text
            if (text== getString(R.string.mine_list_period)) {

                mActivity.mStartActivity(SetPeriodActivity::class.java)

            } else if (text == getString(R.string.mine_list_remind)) {
                // Two analytics events fire before navigation.
                DataFinderFactrory.onEvent("me_permission_click")
                UMFactrory.onEvent("Set_Notic")
                mActivity.mStartActivity(PushSwitchActivity::class.java)
            } else if (text == getString(R.string.mine_list_feedback)) {
                DataFinderFactrory.onEvent("me_feedback_click")
                mActivity.mStartActivity(SuggestionFeedbackActivity::class.java)
            } else if (text == getString(R.string.mine_list_gongyue)) {

                // The user agreement and privacy rows open web pages. Their URLs come from
                // ApiConfig and their page titles from the policy dialog strings.
                RouteFactory.goWeb(
                    ApiConfig.getInstance().HTML_XIEYI_USER,
                    mActivity.getString(R.string.policydialog_user)
                );

            } else if (text == getString(R.string.mine_list_xieyi)) {
                RouteFactory.goWeb(
                    ApiConfig.getInstance().HTML_XIEYI_PRIVATE,
                    mActivity.getString(R.string.policydialog_private)
                ); // 隐私政策

            } else if (text == getString(R.string.mine_list_update)) {

                GoMarketUtil.goMarktUpdate(mActivity)
            } else if (text == getString(R.string.mine_list_reset)) {
                DataFinderFactrory.onEvent("me_recover_mc_click")
                // In this confirmation dialog, the right button cancels and the left button
                // confirms. Both log the same event, with value 0 for cancel and 1 for confirm, so
                // the two choices can be told apart.
                ReusableDialog.Builder(mActivity)
                    .addView(R.layout.dialog_confirm)
                    .setText(R.id.tv_content, "经期数据一旦删除不可恢复")
                    .setText(R.id.tv_title, "是否重置经期数据")
                    .setText(R.id.rightButton, "取消")
                    .setText(R.id.leftButton, "确定")
                    .setTextColor(R.id.rightButton, mActivity.getColorCompat(R.color.base_text_color_6666))
                    .setOnClickListener(R.id.rightButton) { dialog, view ->
                        DataFinderFactrory.onEvent("me_recover_mc_assure_click") {
                            put("value ", "0")
                        }
                        dialog.dismiss()
                    }
                    .setOnClickListener(R.id.leftButton) { dialog, view ->
                        DataFinderFactrory.onEvent("me_recover_mc_assure_click") {
                            put("value ", "1")
                        }
                        dialog.dismiss()
                        // Dismisses the dialog first, then triggers the view model. The observer
                        // in init carries out the reset and the navigation.
                        mViewModel.requestResetPeriod()
                    }
                    .create()
                    .show()
            }

        }
    }

    /**
     * Builds a new chevron view for each row, because one view cannot be added to more than one
     * accessory container.
     */
    private fun getAccessoryImageView(): ImageView {
        val imageView = AppCompatImageView(mActivity)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER
        // The builder is taken from a shared pool and released after setSkinValue. The tint then
        // follows the current skin's chevron color attribute.
        val st = QMUISkinValueBuilder.acquire()
        st.tintColor(R.attr.qmui_skin_support_common_list_chevron_color)
        QMUISkinHelper.setSkinValue(imageView, st)
        QMUISkinValueBuilder.release(st)
        // 4 dp of top padding and 8 dp of right padding move the arrow down and away from the
        // row's edge.
        imageView.setPadding(
            0,
            QMUIDisplayHelper.dpToPx(4),
            QMUIDisplayHelper.dpToPx(8),
            0
        )
        return imageView
    }


}
