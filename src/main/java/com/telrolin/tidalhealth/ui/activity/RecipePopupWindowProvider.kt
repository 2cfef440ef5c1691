/*
 * Builds a full-width popup that lists recipe types in a three-column grid. Each call creates a
 * new PopupWindow, RecyclerView and RecipeListPopupAdapter. The adapter and the dismiss listener
 * receive this provider so they can reach the activity's binding, titleId and drop drawable.
 */
package com.telrolin.tidalhealth.ui.activity

import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.util.CommonUtils

class RecipePopupWindowProvider(val activity: RecipeListActivity) : () -> PopupWindow {
    override fun invoke(): PopupWindow {
        // Full width, height following the rows.
        val popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Three cells per row; each cell's MATCH_PARENT width fills its column.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = RecipeListPopupAdapter(recyclerView, recyclerView.context, arrayListOf(), popupWindow, this)
        recyclerView.addItemDecoration(RecipeListItemDecoration(recyclerView))
        recyclerView.setBackgroundResource(R.drawable.shape_bg_title_pop)
        // Only the top (2dp) and bottom (22dp) get padding, so the grid stays flush with the
        // popup's sides.
        recyclerView.setPadding(
            CommonUtils.dip2px(recyclerView.context, 0f).toInt(),
            CommonUtils.dip2px(recyclerView.context, 2f).toInt(),
            CommonUtils.dip2px(recyclerView.context, 0f).toInt(),
            CommonUtils.dip2px(recyclerView.context, 22f).toInt()
        )
        popupWindow.contentView = recyclerView
        popupWindow.isOutsideTouchable = true
        // Being focusable and outside-touchable lets Back or an outside tap close the popup, which
        // runs RecipeListDismissListener.
        popupWindow.isFocusable = true
        popupWindow.setOnDismissListener(RecipeListDismissListener(this))
        return popupWindow
    }
}
