/*
 * Passes the activity and fragment list straight to CommonFragmentPagerAdapter; its only override,
 * init, does nothing.
 */
package com.telrolin.tidalhealth.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.telrolin.common.base.CommonFragmentPagerAdapter

import java.util.ArrayList

/**
 * 功能：主页面滑动的适配器
 *
 */

class MainViewPagerAdapter(activity: FragmentActivity, list: ArrayList<Fragment>) : CommonFragmentPagerAdapter<Fragment>(activity, list) {

    override fun init(fm: FragmentManager, list: ArrayList<Fragment>) {

    }

}
