/*
 * Hosts the habit tab as a ViewPager with two pages, a HabitContentFragment and a
 * HabitEmptyFragment, each given this fragment as its parent. The pager is built lazily the first
 * time the tab becomes visible. On every visibility, userVisibleHint is passed to the current page
 * if it is the content page. Selecting the empty page makes it run handleDatas, and scrollTo lets
 * child pages switch pages without the scroll animation.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.util.LogUtil
import com.telrolin.library_model.enum_.HabitPageType
import com.telrolin.tidalhealth.adapter.HomeFgtViewPagerAdapter
import com.telrolin.tidalhealth.databinding.FragmentMainHabitBinding
import com.telrolin.tidalhealth.viewmodel.MainHabitVM

/**
 * 首页习惯tab页面
 */
class MainHabitFragment : CommonVMFragment<FragmentMainHabitBinding, MainHabitVM>(), OnChildFragmentVisable {
    private var mAdapter: HomeFgtViewPagerAdapter? = null
    private lateinit var mFragmenList: ArrayList<Fragment>

    override fun init(view: View) {
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onVisible() {
        super.onVisible()
        LogUtil.e("MainHabitFragment：onVisible")
        // A missing adapter marks the first visit; the lateinit page list is filled only inside
        // initViewPager, so the lookup below relies on this step.
        if (binding.vpContent.adapter == null) {
            LogUtil.e("MainHabitFragment：initPage")
            initViewPager()
        }
        if (mFragmenList[binding.vpContent.currentItem] is HabitContentFragment) {
            (mFragmenList[binding.vpContent.currentItem] as HabitContentFragment).onShowToUser(userVisibleHint)
        }
    }

    fun initViewPager() {
        mFragmenList = ArrayList()
        mFragmenList.add(HabitContentFragment(this))
        mFragmenList.add(HabitEmptyFragment(this))
        mAdapter = HomeFgtViewPagerAdapter(this, mFragmenList)
        binding.vpContent.adapter = mAdapter
        // The limit equals the page count, 2, so both pages stay alive instead of being recreated
        // on swipe.
        binding.vpContent.offscreenPageLimit = mAdapter!!.count
        binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The position is compared with HabitPageType.EMPTY's type, so that value must
                // equal the empty page's list index, 1, or the cast fails.
                if (position == HabitPageType.EMPTY.type) {
                    (mFragmenList[position] as HabitEmptyFragment).handleDatas()
                }
            }

        })
    }

    override fun scrollTo(pos: Int) {
        binding.vpContent.setCurrentItem(pos, false)
    }

}
