package com.telrolin.tidalhealth.ui.fragment

/** Lets a page of GuideStepAddPeriodFragment move its pager to [index]; past the last page the guide goes on. */
interface GuideStepAddPeriodOnNextListen {
    fun goNextFragment(index: Int)
}
