/*
 * Configures the home encyclopedia list through its adapter DSL: each row loads the item's image,
 * and a tap records an analytics event, then opens the item's url as a route scheme.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.base.adapter.DefultRcvAdapterDSL
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.Encyclopedia
import com.telrolin.tidalhealth.R

/**
 * Used as the builder lambda for a DefultRcvAdapterDSL; the fragment's activity is the image
 * loading context.
 */
@Suppress("CAST_NEVER_SUCCEEDS")
class RecommendAdapterSetup(private val fragment: MainHomeFragment) :
    Function1<DefultRcvAdapterDSL<Encyclopedia>, Unit> {
    override fun invoke(dsl: DefultRcvAdapterDSL<Encyclopedia>) {
        dsl.conver { helper: BaseViewHolder, item: Encyclopedia ->
            ImageLoadFactory.display(
                fragment.mActivity,
                item.img,
                helper.getView<ImageView>(R.id.iv_icon)
            )
        }
        dsl.setOnItemClickListener { adapter, view, position ->
            val encyclopedia = adapter.getItem(position) as Encyclopedia
            // The click is logged with the wiki name before navigation, so it is recorded even
            // without a url.
            DataFinderFactrory.onEvent("home_wiki_click") {
                put(
                    "wiki_name",
                    encyclopedia.name
                )
            }
            // A null url ends the click with no navigation.
            encyclopedia.url?.let {
                RouteFactory.goPageWithScheme(
                    it
                )
            }
        }
    }
}
