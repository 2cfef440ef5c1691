/*
 * Wraps a single-column wheel picker in the rounded shadow card, with a title and left and right
 * buttons from the inflated single_choose layout. setValue builds the picker from a list that the
 * caller fills and puts the picker's view into ll_content. The index getter and setter act on that
 * picker, so setValue must run first. The title and button setters return the view so calls can be
 * chained.
 */
package com.telrolin.tidalhealth.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.qqtheme.framework.picker.SinglePicker

import com.telrolin.tidalhealth.R

class SingleChooseView : RoundShadowConstraintLayout {

    /**
     * Each constructor inflates single_choose into this view with attachToRoot true, so the
     * layout's views become children that findViewById can reach.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.single_choose,this,true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.single_choose,this,true)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.single_choose,this,true)
    }

    var picker : SinglePicker<String>? = null

    @SuppressLint("ResourceAsColor")
    fun setValue(default : String, value : (ArrayList<String>) -> Unit) {
        // Clearing ll_content first lets setValue be called again; the new picker's view replaces
        // the old one instead of being stacked beside it.
        findViewById<LinearLayout>(R.id.ll_content).removeAllViews()
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException.
        val activity = context as Activity
        val arrayList = ArrayList<String>()
        // The caller fills the empty list through the lambda, and those strings become the
        // picker's items.
        value.invoke(arrayList)
        picker = SinglePicker(activity, arrayList)
        picker!!.setGravity(Gravity.CENTER)
        picker!!.setCycleDisable(true)
        picker!!.setDividerVisible(false)
        picker!!.setTextColor(Color.parseColor("#1E1E1E"),Color.parseColor("#B3B3B3"))
        picker!!.setBackgroundColor(ContextCompat.getColor(context as Activity,R.color.base_window_bg_white))
        picker!!.setTextSize(24)
        picker?.selectedItem = default
        findViewById<LinearLayout>(R.id.ll_content).addView(picker!!.contentView)
    }

    fun setTitle(str : String = ""): SingleChooseView {
        findViewById<TextView>(R.id.tv_title).text = str
        return this
    }

    fun setLeftClickListener(str : String = "取消",onClickListener: View.OnClickListener): SingleChooseView {
        val tvLeft = findViewById<TextView>(R.id.tv_left)
        tvLeft.text = str
        tvLeft.setOnClickListener(onClickListener)
        return this
    }

    fun setRightClickListener(str : String = "确定",onClickListener: View.OnClickListener): SingleChooseView {
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.text = str
        tvRight.setOnClickListener(onClickListener)
        return this
    }

    fun setSelectIndex(index : Int) {
        // This throws NullPointerException if setValue has not yet created the picker.
        picker!!.selectedIndex = index
    }

    fun getSelectIndex(): Int {
        return picker!!.selectedIndex
    }
}
