package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Attached to the column list; its only caller gives it nothing to do when a row comes or goes.
 */
internal class ZhuanlanAttachListener : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {}

    override fun onChildViewDetachedFromWindow(view: View) {}
}
