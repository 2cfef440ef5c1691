package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.telrolin.tidalhealth.R
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are read only when the layout inflates, so values set after construction are the
 * ones shown. A null title or desc shows "null".
 */
internal class MainHomeFragmentPeriodGuideListener(private val imageRes:Ref.IntRef,private val title:Ref.ObjectRef<String?>,private val desc:Ref.ObjectRef<String?>) : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View, controller: Controller) {
        val ivContent = view.findViewById<ImageView>(R.id.iv_content)
        ivContent.setImageResource(imageRes.element)
        (view.findViewById<View>(R.id.tv_title) as TextView).text = title.element.toString()
        (view.findViewById<View>(R.id.tv_desc) as TextView).text = desc.element.toString()
    }
}
