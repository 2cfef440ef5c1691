/*
 * Shows two guide steps as pages of a ViewPager and moves through them when a child asks to go on.
 * Each child gets this fragment as its listener and calls goNextFragment with the page index it
 * wants. An index within the list turns that child's anim flag off and shows its page, and an
 * index past the end hands control to the host activity. initData must run before goNextFragment,
 * because the list is lateinit.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.tidalhealth.adapter.HomeFgtViewPagerAdapter
import com.telrolin.tidalhealth.databinding.FragmentGuideStepAddPeriodBinding
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM

class GuideStepAddPeriodFragment: CommonVMFragment<FragmentGuideStepAddPeriodBinding, GuideHomeActVM>(),
    GuideStepAddPeriodOnNextListen {


    var child1 = GuideStepAddPeriodChild1()

    var child2 = GuideStepAddPeriodChild2()


    /**
     * The order of adding sets the page index, so child1 is page 0 and child2 is page 1.
     */
    private  lateinit var mFragmentList: ArrayList<Fragment> //存放容器
    private  lateinit var mAdapter: HomeFgtViewPagerAdapter

    override fun init(view: View) {

    }

    override fun initData(savedInstanceState: Bundle?) {

        mFragmentList = ArrayList()
        child1.setListener(this)
        mFragmentList.add(child1)

        child2.setListener(this)
        mFragmentList.add(child2)

        mAdapter = HomeFgtViewPagerAdapter(this, mFragmentList)
        binding.vpMainPager.addOnPageChangeListener(InitDataPageChangeListener())
        binding.vpMainPager.adapter = mAdapter
        // With both pages kept offscreen, neither child is torn down while the other shows.
        binding.vpMainPager.offscreenPageLimit =mAdapter.count

    }

    inner class InitDataPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        @SuppressLint("ResourceAsColor")
        override fun onPageSelected(position: Int) {
        }

    }


    /**
     * With two pages, index 1 clears child2.anim and shows page 1, while index 2 fails the size
     * check and calls goNextPage. The host must be a GuideFlowActivity, or the cast throws.
     */
    override fun goNextFragment(index: Int) {
        if (index < mFragmentList.size) {
            if (index == 0) {
                child1.anim  = false
            }else if (index == 1){
                child2.anim  = false
            }
            binding.vpMainPager.setCurrentItem(index)
        }else{
            (mActivity as GuideFlowActivity).goNextPage()
        }
    }

}
