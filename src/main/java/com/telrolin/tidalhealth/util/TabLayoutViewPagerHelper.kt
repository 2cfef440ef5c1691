package com.telrolin.tidalhealth.util

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** Keeps the tab layout's own tabs and the pager on the same position, without rebuilding the tabs. */
object TabLayoutViewPagerHelper {
    fun bind(tabLayout: TabLayout, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
    }
}
