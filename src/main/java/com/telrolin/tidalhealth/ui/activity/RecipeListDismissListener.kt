/*
 * Runs when the recipe-type popup built by RecipePopupWindowProvider closes, putting the drop
 * arrow back on the top-bar title and clearing the overlay.
 */
package com.telrolin.tidalhealth.ui.activity

import android.widget.PopupWindow

internal class RecipeListDismissListener(private val outer: RecipePopupWindowProvider) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // 关闭时恢复标题的下拉箭头
        outer.activity.binding.topbar.tvTopbarTitle.setCompoundDrawables(null, null, outer.activity.drawableDrop, null)
        // 隐藏遮罩
        outer.activity.binding.vAlpha.alpha = 0f
    }
}
