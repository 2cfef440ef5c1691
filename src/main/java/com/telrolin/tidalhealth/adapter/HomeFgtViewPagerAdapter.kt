/*
 * Fragment pager adapter that can be built from a FragmentManager, an activity's
 * supportFragmentManager or a fragment's childFragmentManager, each delegating to the
 * FragmentManager constructor. Page titles come only from the three-argument fragment constructor;
 * getPageTitle returns null without them.
 */
package com.telrolin.tidalhealth.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.telrolin.common.base.CommonFragmentPagerAdapter

import java.util.ArrayList

class HomeFgtViewPagerAdapter: CommonFragmentPagerAdapter<Fragment> {

    constructor(fm: FragmentManager, list: ArrayList<Fragment>) :super(fm, list)


    constructor(activity: FragmentActivity, list: ArrayList<Fragment>) : this(activity.supportFragmentManager, list)

    constructor(fragment: androidx.fragment.app.Fragment, list: ArrayList<Fragment>) : this(fragment.childFragmentManager, list)

    var mTitleDatas:ArrayList<String>? = null
    var fragmentList: ArrayList<Fragment>? = null

    override fun init(fm: FragmentManager, list: ArrayList<Fragment>) {

    }
    //始终返回 POSITION_NONE，刷新数据时重新创建页面
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    constructor(fragment: androidx.fragment.app.Fragment, list: ArrayList<Fragment>, titleDatas:ArrayList<String>) : this(fragment.childFragmentManager, list){
        this.mTitleDatas  = titleDatas
    }

    /**
     * With titles set, the list needs an entry for every page position, or get throws for the
     * missing position.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTitleDatas?.get(position)
    }


}
