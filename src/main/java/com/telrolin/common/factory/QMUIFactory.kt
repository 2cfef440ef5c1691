package com.telrolin.common.factory

import android.content.Context
import com.qmuiteam.qmui.layout.IQMUILayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

object QMUIFactory {
    /** Rounds the layout's corners and gives it a shadow; radius and elevation in dp. */
    fun setRadiusAndShadow(
        context: Context,
        layout: IQMUILayout,
        radiusDp: Int,
        shadowElevationDp: Int = 14,
        shadowAlpha: Float = 0.25f
    ) {
        layout.setRadiusAndShadow(
            QMUIDisplayHelper.dp2px(context, radiusDp),
            QMUIDisplayHelper.dp2px(context, shadowElevationDp),
            shadowAlpha
        )
    }
}
