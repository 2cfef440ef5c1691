/*
 * Binds one column's horizontal habit list, where each row item is a page of up to two HabitBean
 * entries placed in the first two children of ll_root. Each bind sizes the page, hides both slots,
 * then shows and fills one slot per habit through the fragment's setRcvHabitItem, tagged with the
 * column name, and switches its added or add status view. Visibility is reset on every bind so
 * recycled holders keep no state from a previous page.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.kizitonwose.calendarviewsample.makeGone
import com.kizitonwose.calendarviewsample.makeVisible
import com.telrolin.common.base.adapter.DefultRcvAdapterDSL
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.SpecialColumn
import com.telrolin.library_model.enum_.HomeHabitStatusType
import com.telrolin.tidalhealth.R
import me.jessyan.autosize.utils.AutoSizeUtils

internal class ZhuanlanHabitsSetup(
    private val parent: ZhuanlanHeadItemConverter,
    private val itemParent: SpecialColumn
) : Function1<DefultRcvAdapterDSL<List<HabitBean>>, Unit> {
    override fun invoke(dsl: DefultRcvAdapterDSL<List<HabitBean>>) {
        dsl.conver { helperChild: BaseViewHolder, item: List<HabitBean> ->
            val llRootChild = helperChild.getView<LinearLayout>(R.id.ll_root)
            // Only the last page differs: with three pages lastIndex is 2, so positions 0 and 1
            // get 292dp, and position 2 gets 335dp with 43dp right padding, leaving the same 292dp
            // content plus trailing space.
            if (helperChild.layoutPosition >= dsl.data.lastIndex) {
                llRootChild.layoutParams = LinearLayout.LayoutParams(
                    AutoSizeUtils.dp2px(
                        parent.setup.fragment.mActivity, 335.0f
                    ), ViewGroup.LayoutParams.WRAP_CONTENT
                )
                llRootChild.setPadding(
                    0, 0, AutoSizeUtils.dp2px(
                        parent.setup.fragment.mActivity, 43.0f
                    ), 0
                )
            } else {
                llRootChild.layoutParams = LinearLayout.LayoutParams(
                    AutoSizeUtils.dp2px(
                        parent.setup.fragment.mActivity, 292.0f
                    ), ViewGroup.LayoutParams.WRAP_CONTENT
                )
                llRootChild.setPadding(
                    0, 0, 0, 0
                )
            }
            // Both slots start hidden, so a one-habit page leaves the second slot gone.
            helperChild.getView<LinearLayout>(R.id.ll_root).getChildAt(0).makeGone()
            helperChild.getView<LinearLayout>(R.id.ll_root).getChildAt(1).makeGone()
            var i = 0
            for (bean in item) {
                // Only indexes 0 and 1 have slots, so habits beyond two are skipped, and item[i]
                // is the same element as bean.
                if (i <= 1) {
                    val childAt = helperChild.getView<LinearLayout>(R.id.ll_root)
                        .getChildAt(i)
                    childAt.makeVisible()
                    parent.setup.fragment.setRcvHabitItem(
                        helperChild.getView<LinearLayout>(R.id.ll_root).getChildAt(i),
                        item[i],
                        "首页专栏",
                        itemParent.name.toString()
                    )
                    // Both status views are set on every bind because the slot view may be reused.
                    if (bean.itemType == HomeHabitStatusType.ADDED.type) {
                        val statusAdded = childAt.findViewById<LinearLayout>(R.id.ll_status_added)
                        statusAdded.makeVisible()
                        val statusAdd = childAt.findViewById<LinearLayout>(R.id.ll_status_add)
                        statusAdd.makeGone()
                    } else {
                        val statusAdded = childAt.findViewById<LinearLayout>(R.id.ll_status_added)
                        statusAdded.makeGone()
                        val statusAdd = childAt.findViewById<LinearLayout>(R.id.ll_status_add)
                        statusAdd.makeVisible()
                    }
                }
                i++
            }
        }
    }
}
