package com.telrolin.common.util

import androidx.core.graphics.ColorUtils

object ColorUtil {
    /** The colour with its alpha replaced by alpha (0–255). */
    fun getAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
