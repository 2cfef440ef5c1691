package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.telrolin.tidalhealth.R

/**
 * Fills the phase guide with its picture, title and text when the layout inflates. A null title or
 * desc shows "null".
 */
internal class MainHomeFragmentPeriodGuideListener(private val imageRes: Int, private val title: String?, private val desc: String?) : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View, controller: Controller) {
        val ivContent = view.findViewById<ImageView>(R.id.iv_content)
        ivContent.setImageResource(imageRes)
        (view.findViewById<View>(R.id.tv_title) as TextView).text = title.toString()
        (view.findViewById<View>(R.id.tv_desc) as TextView).text = desc.toString()
    }
}
