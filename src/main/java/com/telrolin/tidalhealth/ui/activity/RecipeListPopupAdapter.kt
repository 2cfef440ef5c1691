/*
 * Fills the popup grid with one text cell per DictBean and highlights the cell whose id equals the
 * activity's titleId. Each cell gets a RecipeListTitleItemClickListener that holds the cell, this
 * adapter and its bean, so the response to a tap lives in that listener. RecipePopupWindowProvider
 * creates the adapter with an empty list.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telrolin.library_model.bean.DictBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.ReferAdapter
import com.telrolin.tidalhealth.util.CommonUtils

class RecipeListPopupAdapter(
    private val recyclerView: RecyclerView,
    context: Context,
    list: ArrayList<DictBean>,
    val popupWindow: PopupWindow,
    val outer: RecipePopupWindowProvider
) : ReferAdapter<DictBean>(context, list) {

    // 获取需要的 item view
    override fun itemView(): TextView {
        // Creates a plain TextView for each cell and leaves all data-dependent styling to convert.
        return TextView(outer.activity).apply {
            // Each cell fills its column at a fixed 32dp height.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 32f).toInt())
            gravity = Gravity.CENTER
            textSize = 14f
        }
    }

    /**
     * Runs on every bind, so both branches set the colour and the background; otherwise a recycled
     * cell that was once selected would keep its pink look.
     */
    override fun convert(holder: ReferHolder, data: DictBean) {
        // The click listener is replaced on each bind so it refers to the bean shown now, and a
        // null name shows as blank text.
        with(holder.itemView as TextView) {
            // 设置 选中 和 默认 状态背景
            if (data.getId() == outer.activity.titleId) {
                setTextColor(Color.parseColor("#FF5064"))
                setBackgroundResource(R.drawable.shape_bg_pink_title_type_selected)
            } else {
                setTextColor(Color.parseColor("#262626"))
                setBackgroundResource(R.drawable.shape_bg_gray_title_type_default)
            }
            // 设置文本
            text = data.getName() ?: ""
            // 设置点击事件
            setOnClickListener(RecipeListTitleItemClickListener(this, this@RecipeListPopupAdapter, data))
        }
    }
}
