/*
 * Binds recipe list rows for an adapter built on ReferAdapter, starting from an empty list and a
 * no-data empty view. Each bind fills the title, cover image, view count and tag chips. It also
 * sets a click that may record an analytics event, then opens the recipe detail screen with the
 * recipe's foodId under "id". Setting keyWord before rows bind colors the title characters that
 * match it.
 */
package com.telrolin.tidalhealth.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.kizitonwose.calendarviewsample.setTextColorRes
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.recipe.RecipeData
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.ui.activity.RecipeDetailActivity
import com.zalravia.library_model.bean.EmptyPageBean

class RecipeAdapter(context: Context,var eventId: String? = null) : ReferAdapter<RecipeData.Recipe>(context, arrayListOf<RecipeData.Recipe>()) {

    /**
     * Null or empty turns highlighting off; it is read on each bind, so rows already shown keep
     * their old coloring until bound again.
     */
    public var keyWord: String? = null

    init {
        val emptyView = QMUIEmptyViewCustom(context)
        emptyView.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
        this.emptyView = emptyView
    }

    override fun itemLayoutId(): Int? {
        return R.layout.rcv_item_recipe_act
    }

    override fun convert(holder: ReferHolder, data: RecipeData.Recipe) {
        holder.itemView.setOnClickListener {
            // The event is sent only when eventId is non-null, with the recipe name as its "name"
            // property.
            eventId?.let { it-> DataFinderFactrory.onEvent(it){
                this.put("name",data.name)
            } }
            context.startActivity(Intent(context, RecipeDetailActivity::class.java).apply {
                this.putExtra("id",data.foodId )
            })
        }

        val txtTitle = holder.findView<TextView>(R.id.tv_item_title)
        txtTitle.setTextColorRes(R.color.base_text_color_black_1e1e)
        val span = SpannableString(data.name)
        // Highlight every character of the name that also occurs in the keyword
        if (!keyWord.isNullOrEmpty()) {
            data.name?.forEachIndexed { i, c ->
                val sapn2 = ForegroundColorSpan(Color.parseColor("#FF5064"))
                // Matching is per character and case-sensitive: keyWord "egg" on name "Egg tart"
                // colors indices 1 and 2 but not the capital E at 0.
                if (keyWord?.contains(c) ?: false) {
                    span.setSpan(sapn2, i, i + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
                    txtTitle.append(span)
                }
            }
        }
        // Assigns the finished span, replacing whatever text the view already holds.
        txtTitle.text = span
        ImageLoadFactory.display(
            context,
            data.cover,
            holder.findView<ImageView>(R.id.iv_item_icon),
            R.mipmap.ic_imageholder
        )
        // A null or empty pv leaves the line blank instead of showing the suffix alone.
        holder.findView<TextView>(R.id.tv_item_desc)
            .let { it.text = if (data.pv.isNullOrEmpty()) "" else data.pv + "浏览" }

        holder.findView<QMUIFloatLayout>(R.id.qfl_cycles).apply {
            // Clears chips left by an earlier bind of this holder so tags do not pile up across
            // rows.
            removeAllViews()
            data.tags?.forEachIndexed { index, taget ->
                taget.get("name")?.let {
                    val tvItem =
                        View.inflate(this@RecipeAdapter.context, R.layout.rcv_item_recipe_flag_tv, null)
                    tvItem.findViewById<TextView>(R.id.tv_item_cell_desc).apply {
                        text = it
                    }
                    tvItem.findViewById<View>(R.id.iv_item_cell_icon).apply {
                        // The divider icon is hidden only on the chip at the tags' last index, so
                        // nothing trails the final chip; tags without a "name" get no chip.
                        visibility = if (data.tags!!.lastIndex == index) View.GONE else View.VISIBLE
                    }
                    addView(tvItem)
                }
            }

        }


    }

}
