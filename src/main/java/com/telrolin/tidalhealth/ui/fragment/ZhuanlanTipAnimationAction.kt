package com.telrolin.tidalhealth.ui.fragment

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.tidalhealth.R

class ZhuanlanTipAnimationAction(
    private val helperParent: BaseViewHolder,
    private val aminTipView: LottieAnimationView?
) : () -> Unit {
    override fun invoke() {
        // Shows the add-habit tip image, then plays the tip animation if the view exists.
        helperParent.setGone(R.id.iv_tip_add_habit, true)
        aminTipView?.playAnimation()
    }
}
