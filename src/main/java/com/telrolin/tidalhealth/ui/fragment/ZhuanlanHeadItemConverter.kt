/*
 * Binds one head column row. It styles the card, loads the column image and, on the first row
 * only, may post the add-habit tip animation. It then rebuilds a horizontal, start-snapping child
 * list of the column's habits, or hides that list when habitList is empty. The fragment, its
 * activity and its head list are reached through setup, and the child adapter receives both this
 * converter and the column item.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.Gravity
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.QMUIFactory
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.ViewUtils
import com.telrolin.library_model.bean.SpecialColumn
import com.telrolin.library_model.enum_.HomeHabitStatusType
import com.telrolin.tidalhealth.R

internal class ZhuanlanHeadItemConverter(val setup: ZhuanlanHeadAdapterSetup) : Function2<BaseViewHolder, SpecialColumn, Unit> {
    override fun invoke(helper: BaseViewHolder, item: SpecialColumn) {

        val qll_item_content = helper.getView<QMUILinearLayout>(R.id.qll_item_content)
        // Gives the card container a radius of 8 through QMUIFactory on every bind.
        QMUIFactory.setRadiusAndShadow(setup.fragment.mActivity,qll_item_content,8)


        val imgurl = item.img

        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)

        ImageLoadFactory.display(
                setup.fragment.mActivity,
                imgurl,
                iv_icon
        )

        // Hides the tip on every bind, so a recycled row never keeps a tip from an earlier
        // binding. The tip can only reappear through the delayed actions below.
        helper.setGone(R.id.iv_tip_add_habit, false)
        //首页新增习惯控件
        if (!SharedPreferencesUtils.getBoolean(setup.fragment.mActivity,
                        SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP, false) &&
                helper.layoutPosition == 0 && (item?.habitList?.size ?: 0) > 0) {
            // Reached only when the tip preference is still false, this is row 0, and habitList
            // has at least one entry.
            val bean = item.habitList?.get(0)

            // The tip is scheduled only when the first habit still has ADD status.
            if (bean != null && bean.itemType == HomeHabitStatusType.ADD.type) {
                val iv_tip_add_habit = helper.getView<LottieAnimationView>(R.id.iv_tip_add_habit)
                // The tip shows after 1500 ms if the row is visible in the scrolled head list, and
                // otherwise after 200 ms.
                if (ViewUtils.getLocalVisibleRect(setup.fragment.mActivity, helper!!.itemView,
                                setup.fragment.rcv_head_zhuanlan!!.scrollY)) {
                    setup.fragment.mActivity.postDelayed(ZhuanlanTipAnimationAction(helper,iv_tip_add_habit), 1500)
                } else {
                    setup.fragment.mActivity.postDelayed(ZhuanlanTipAnimationAction2(helper,iv_tip_add_habit), 200)

                }
            }
        }

        // Lets taps on the icon reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_icon)

        if ((item?.habitList?.size ?: 0) > 0) {

            helper.setGone(R.id.rcv_parent, true)

            val rcv_parent = helper.getView<RecyclerView>(R.id.rcv_parent)

            // Clears the old adapter and child views first, because a recycled row may still hold
            // another column's list.
            rcv_parent.adapter = null
            rcv_parent.removeAllViews()
            rcv_parent.layoutManager = LinearLayoutManager(
                    setup.fragment.mActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
            )

            // Snaps pages to the start edge of the horizontal list.
            val snapHelper = GravityPagerSnapHelper(Gravity.START, false)
            snapHelper.attachToRecyclerView(rcv_parent)

            // Fills the child list from mHabitList with the child row layout.
            rcv_parent.setQuickAdapterDSL(
                    R.layout.rcv_item_home_zhuanlan_child,
                    item.mHabitList!!,
                    ZhuanlanHabitsSetup(this,item)
            )

        } else {
            // With no habits, the nested list is hidden rather than left empty.
            helper.setGone(R.id.rcv_parent, false)
        }

    }

}
