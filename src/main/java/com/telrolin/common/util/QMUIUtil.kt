/*
 * Extension functions that give a QMUILinearLayout rounded corners and a drop shadow, with the
 * shadow colour always read from base_shadow_bg_back. The three overloads differ only in what the
 * caller supplies: the first uses a fixed 5 dp radius, 8 dp elevation and 0.3 alpha; the second
 * takes radius and elevation and keeps 0.3 alpha; the third also takes the alpha. Every overload
 * reads CommonApplication.commonAppContext with `!!`, so it throws if that context has not been
 * set yet.
 */
package com.telrolin.common.util

import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.CommonApplication
import com.telrolin.common.R

/**
 * 默认带阴影和圆角
 */
fun QMUILinearLayout.initRadiusAndShadow(
) {
    val appContext = CommonApplication.commonAppContext!!
    setShadowColor(
        ContextCompat.getColor(
            appContext,
            R.color.base_shadow_bg_back
        )
    )
    // dp values are turned into pixels before QMUI sees them, e.g. on a density-2 screen the 5 dp
    // radius is about 10 px and the 8 dp elevation about 16 px.
    setRadiusAndShadow(
        QMUIDisplayHelper.dp2px(appContext, 5),
        QMUIDisplayHelper.dp2px(appContext, 8),
        0.3f
    )
}

/**
 * 自定义圆角和阴影
 */
fun QMUILinearLayout.initRadiusAndShadow(
    radius_dp: Int, shadowElevation_dp: Int
) {
    val appContext = CommonApplication.commonAppContext!!
    setShadowColor(
        ContextCompat.getColor(
            appContext,
            R.color.base_shadow_bg_back
        )
    )
    setRadiusAndShadow(
        QMUIDisplayHelper.dp2px(appContext, radius_dp),
        QMUIDisplayHelper.dp2px(appContext, shadowElevation_dp),
        0.3f
    )
}

/**
 * 自定义圆角和阴影
 */
fun QMUILinearLayout.initRadiusAndShadow(
    radius_dp: Int, shadowElevation_dp: Int,
    shadowAlpha: Float
) {
    val appContext = CommonApplication.commonAppContext!!
    setShadowColor(
        ContextCompat.getColor(
            appContext,
            R.color.base_shadow_bg_back
        )
    )
    setRadiusAndShadow(
        QMUIDisplayHelper.dp2px(appContext, radius_dp),
        QMUIDisplayHelper.dp2px(appContext, shadowElevation_dp),
        shadowAlpha
    )
}
