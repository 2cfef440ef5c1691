/*
 * Handles child clicks in the head column list. A click on the icon opens the column's url scheme
 * and logs home_topic_article_click with the topic name.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.SpecialColumn
import com.telrolin.tidalhealth.R

internal object ZhuanlanTopicClickListener : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        // The cast expects every adapter item to be a SpecialColumn, and any other type throws.
        val item = adapter?.getItem(position) as SpecialColumn

        when (view.id) {
            R.id.iv_icon -> {

                // A null url skips navigation, but the event below is still logged.
                item.url?.let { RouteFactory.goPageWithScheme(it) }

                DataFinderFactrory.onEvent("home_topic_article_click", TopicNameEventArgs(item))
            }
        }

    }
}
