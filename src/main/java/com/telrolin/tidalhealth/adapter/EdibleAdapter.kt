/*
 * Binds edible food items into list rows. convert sets a click handler, the title and alias with
 * keyword characters colored, a cover image and a row of stage tags built by getTagView. keyWord
 * is read during each bind, so it must be set before rows are bound to take effect. A click
 * optionally reports an analytics event and then opens EdibleDetailActivity for that item.
 */
package com.telrolin.tidalhealth.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.applog.tracker.Tracker
import com.kizitonwose.calendarviewsample.setTextColorRes
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.eat.EdibleBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.ui.activity.EdibleDetailActivity
import com.telrolin.tidalhealth.util.CommonUtils
import com.zalravia.library_model.bean.EmptyPageBean

import java.util.ArrayList

/**
 * eventId names the analytics event sent on row clicks, with the item's name under the key name;
 * when it is null no event is sent.
 */
class EdibleAdapter(context: Context,var eventId: String? = null):
        ReferAdapter<EdibleBean.Edible>(context, ArrayList<EdibleBean.Edible>()) {


    /**
     * Search text whose characters are highlighted; null or empty turns highlighting off.
     */
    var keyWord: String? = null

    init {
        var emptyView = QMUIEmptyViewCustom(context)
        emptyView.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
        this.emptyView = emptyView
    }

    override fun itemLayoutId(): Int? {
        return R.layout.rcv_item_eat_act
    }

    override fun convert(holder: ReferHolder, data: EdibleBean.Edible) {

        holder.itemView.setOnClickListener { view ->
            Tracker.onClick(view)

            this@EdibleAdapter.eventId?.let {
                DataFinderFactrory.onEvent(it) {
                    put("name", data.name)
                }
            }

            // The detail screen receives the item's canEatFoodId under the extra key id.
            context.startActivity(Intent(context, EdibleDetailActivity::class.java).apply {
                putExtra("id", data.canEatFoodId)
            })
        }

        /**
         * 标题
         */
        val tvItemTitle: TextView = holder.findView(R.id.tv_item_title)
        tvItemTitle.setTextColorRes(R.color.base_text_color_black_1e1e)

        //本来的名相关
        val textSpannable = SpannableString(data.name)
        // Matching is per character, not per substring: with keyWord "ab" and name "cab", indexes
        // 1 and 2 are colored, and any 'a' or 'b' anywhere is colored too.
        if (!keyWord.isNullOrEmpty()) {
            data.name?.forEachIndexed { index, char ->
                if (keyWord!!.contains(char)) {
                    textSpannable.setSpan(
                            ForegroundColorSpan(
                                    Color.parseColor("#" + "FF5064")
                            ),
                            index,
                            index + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    tvItemTitle.append(textSpannable)
                }
            }
        }
        // Assigning text replaces the view's content, so the title ends up as the name once, with
        // its matched characters colored.
        tvItemTitle.text = textSpannable

        /**
         * 图片
         */
        ImageLoadFactory.display(context, data.cover, holder.findView(R.id.iv_item_icon), R.mipmap.ic_imageholder)


        //一句话申明 关键词替换
        val tvItemDesc: TextView = holder.findView(R.id.tv_item_desc)
        val itemDescSpannable = SpannableString(data.alias)
        if (!keyWord.isNullOrEmpty()) {
            data.alias?.forEachIndexed { index, char ->
                if (keyWord!!.contains(char)) {
                    itemDescSpannable.setSpan(
                            ForegroundColorSpan(
                                    Color.parseColor("#" + "FF5064")
                            ),
                            index,
                            index + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    tvItemDesc.append(itemDescSpannable)
                }
            }
        }
        // The alias gets the same per-character highlighting as the title, and this assignment
        // likewise replaces the view's content.
        tvItemDesc.text = itemDescSpannable


        /**
         *  添加周期数据
         */
        val qmuiFloatLayout: QMUIFloatLayout = holder.findView(R.id.qfl_cycles)
        // Tags are rebuilt on every bind, so clearing first stops a reused row from keeping tags
        // from an earlier item.
        qmuiFloatLayout.removeAllViews()
        data.stageData?.forEach {
            // Stages with a null level get no tag; a null title becomes an empty label.
            it.level?.let { level ->
                qmuiFloatLayout.addView(getTagView(level.toInt(), it.title ?: ""))
            }
        }

    }

    /**
     * Builds a 12sp label whose icon depends on level: 1 and any unknown value, such as 2, get the
     * ok icon, 0 gets few, and -1 gets not.
     */
    private fun getTagView(level: Int, content: String): TextView {
        val tvTag = TextView(context)
        tvTag.setCompoundDrawablePadding(CommonUtils.dip2px(tvTag.context, 2f).toInt())
        // The level is stored as the view's tag, and the icon choice below switches on that tag.
        tvTag.tag = level
        tvTag.text = content
        tvTag.textSize = 12f
        tvTag.gravity = Gravity.CENTER_VERTICAL
        var drawableRight: Drawable? = when (tvTag.tag) {
            1 -> {
                ContextCompat.getDrawable(tvTag.context, R.mipmap.ic_eat_main_item_ok)
            }
            0 -> {
                ContextCompat.getDrawable(tvTag.context, R.mipmap.ic_eat_main_item_few)
            }
            -1 -> {
                ContextCompat.getDrawable(tvTag.context, R.mipmap.ic_eat_main_item_not)
            }
            else -> {
                ContextCompat.getDrawable(tvTag.context, R.mipmap.ic_eat_main_item_ok)
            }
        }
        // setCompoundDrawables draws with the drawable's own bounds, so it is sized to 12dp square
        // here first.
        drawableRight?.setBounds(
                0,
                0,
                CommonUtils.dip2px(tvTag.context, 12f).toInt(),
                CommonUtils.dip2px(tvTag.context, 12f).toInt()
        )
        // The icon goes in the left slot, with the 2dp padding set above between it and the text.
        tvTag.setCompoundDrawables(
                drawableRight,
                null,
                null,
                null
        )
        tvTag.setTextColorRes(R.color.base_text_color_gray_5656)
        return tvTag
    }
}
