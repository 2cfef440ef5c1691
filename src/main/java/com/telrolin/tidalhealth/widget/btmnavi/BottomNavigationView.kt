/*
 * Builds a horizontal bar of up to five equal-width items, each inflated from item_bottom_navi
 * with an icon, a title, a tip counter and a BottomNavigationBackgroundDrawable as its background.
 * init must run first: it creates the children, checks item 0 and reports 0 to onSelectedListener,
 * so the listener must be set before that call to receive the first callback. A tap only reports
 * its index; the selection is shown by checkedIndex, which is called by the caller or by a bound
 * ViewPager. The tip methods store the count as the tip view's text and read it back from there.
 */
package com.telrolin.tidalhealth.widget.btmnavi

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager.widget.ViewPager

import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.util.CommonUtils

class BottomNavigationView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:  Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the index of a tapped item; it is also called once with 0 at the end of init.
     */
    var onSelectedListener: ((Int)-> Unit)? = null

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = LinearLayout.HORIZONTAL
    }


    fun init(humpW: Float, humpH: Float, drawable: ArrayList<Drawable>,titleColor: ColorStateList, title: ArrayList<String>) {
        val itemCount = drawable.size
        // Icons and titles pair by index, so lists of different lengths or more than five items
        // throw before any view is added.
        if (itemCount != title.size) throw Throwable("不一致")
        if (itemCount > 5) throw Throwable("最多五个")
        for (i in 0 until itemCount) {
            val item = LayoutInflater.from(context).inflate(R.layout.item_bottom_navi, LinearLayout(context), false)
            item.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (item.layoutParams as LinearLayout.LayoutParams).weight = 1f
            val iconBackground = BottomNavigationBackgroundDrawable()
            iconBackground.humpWidth = humpW
            iconBackground.humpHeight = humpH
            iconBackground.color = ContextCompat.getColor(item.context, R.color.base_window_bg_f2f2)
            iconBackground.backgroundColor = Color.parseColor("#FFFFFF")
            iconBackground.strokeWidth = CommonUtils.dip2px(item.context, 1f)
            item.background = iconBackground
            val icon = item.findViewById<BottomNavigationImageView>(R.id.iv_btm_icon)
            icon.setImageDrawable(drawable[i])
            val tv = item.findViewById<TextView>(R.id.tv_btm_text)
            tv.text = title[i]
            val tvText = item.findViewById<TextView>(R.id.tv_btm_text)
            tvText.setTextColor(titleColor)
            // Each listener captures its own i, so each click reports that item's position.
            item.setOnClickListener {
                Tracker.onClick(it)
                onSelectedListener?.invoke(i)
            }
            addView(item)
        }
        checkedIndex(0)
        onSelectedListener?.invoke(0)
    }

    fun setDrawable(index: Int,drawable: Drawable){
        getChildAt(index).findViewById<BottomNavigationImageView>(R.id.iv_btm_icon).setImageDrawable(drawable)
    }

    fun setText(index: Int,text: String){
        getChildAt(index).findViewById<TextView>(R.id.tv_btm_text).text = text
    }

    fun checkedIndex(index: Int){
        val count = childCount
        for(i in 0 until count) {
            // Only the child at index is checked; an index outside 0 until childCount leaves every
            // item unchecked.
            getChildAt(i).findViewById<BottomNavigationImageView>(R.id.iv_btm_icon).checked = i == index
            getChildAt(i).findViewById<BottomNavigationTextView>(R.id.tv_btm_text).checked = i == index
            // The cast expects every non-null background to be the drawable that init set.
            getChildAt(i).background?.let {
                (it as BottomNavigationBackgroundDrawable).setChecked(i == index)
            }
        }
    }

    /**
     * Only page selection is forwarded, and ViewPager page positions are used directly as item
     * indices.
     */
    fun bindViewPager(vp: ViewPager) {
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                checkedIndex(position)
            }
        })
    }

    fun setTipNum(pos: Int,num:Int){
        val itemCount = childCount
        if(pos<0 || itemCount<=pos){
            return
        }
        this[pos].findViewById<TextView>(R.id.tv_btm_tip).text = num.toString()
        // A count of 0 still writes "0" but hides the badge; INVISIBLE keeps the badge's space in
        // the layout.
        this[pos].findViewById<TextView>(R.id.tv_btm_tip).visibility =  if (num == 0) View.INVISIBLE else View.VISIBLE
    }

    fun addTipNum(pos: Int){
        LogUtil.d("===addTipNum")
        val itemCount = childCount
        if(pos<0 || itemCount<=pos){
            return
        }
        val textTipNum = this[pos].findViewById<TextView>(R.id.tv_btm_tip)
        // A null parse result counts as 0, so the badge then shows 1.
        val tipNum = AppUtil.parseInt(textTipNum.text.toString())?:0
        textTipNum.text = (tipNum+1).toString()
        textTipNum.visibility =  View.VISIBLE
    }

    /**
     * Returns 0 for an out-of-range position or when the tip text parses to null.
     */
    fun getTimNum(pos: Int):Int{
        val itemCount = childCount
        if(pos<0 || itemCount<=pos){
            return 0
        }
        val num = this[pos].findViewById<TextView>(R.id.tv_btm_tip).text.toString()
        return AppUtil.parseInt(num)?:0
    }
}
