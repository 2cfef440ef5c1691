/*
 * Forwards ViewPager2 page-change events to optional lambdas. Each overridden callback passes its
 * arguments to the matching property when it is set and does nothing when it is null. Three
 * same-named setter functions let callers assign those lambdas in a builder block, and a later
 * assignment replaces an earlier one.
 */
package com.telrolin.common.base.adapter

import androidx.viewpager2.widget.ViewPager2

class ViewPageChangeCallbackDSL : ViewPager2.OnPageChangeCallback() {

    var onPageScrollStateChanged: ((Int) -> Unit)? = null
    var onPageScrolled: ((Int, Float, Int) -> Unit)? = null
    var onPageSelected: ((Int) -> Unit)? = null

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged?.invoke(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }

    /**
     * Kotlin tells this function apart from the property of the same name because the function is
     * called with a lambda while the property is assigned.
     */
    fun onPageScrollStateChanged(call: (Int) -> Unit) {
        onPageScrollStateChanged = call
    }

    fun onPageScrolled(call: (Int, Float, Int) -> Unit){
        onPageScrolled = call
    }

    fun onPageSelected(call: (Int) -> Unit){
        onPageSelected = call
    }


}
