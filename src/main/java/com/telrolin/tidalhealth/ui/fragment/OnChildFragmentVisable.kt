/*
 * A single callback, scrollTo, which asks a habit tab child page to move to pos.
 */
package com.telrolin.tidalhealth.ui.fragment

/**
 * 习惯tab子页面切换
 */
interface OnChildFragmentVisable {
    fun scrollTo(pos: Int)
}
