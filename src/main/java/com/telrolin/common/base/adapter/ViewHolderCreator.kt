/*
 * Base for the per-type row logic used by RecyclerMultipleAdapter: a subclass names a layout, says
 * which items it handles, and fills a row. The adapter stores the current row in itemView before
 * each bind, and findViewById looks up children in that row.
 */
package com.telrolin.common.base.adapter

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

abstract class ViewHolderCreator<T> {

    var itemView: View? = null

    fun registerItemView(itemView: View?){
        this.itemView = itemView
    }

    /**
     * Throws if no row has been registered yet. It works inside bindViewHolder because the adapter
     * registers the row just before calling it.
     */
    fun <V: View> findViewById(@IdRes id: Int): V {
        checkItemView()
        return itemView!!.findViewById<V>(id)
    }

    private fun checkItemView() {
        if (itemView == null) {
            throw NullPointerException("ViewHolderCreator itemView is Null by Call....")
        }
    }

    /**
     * 根据 viewType 生成的 holder
     */
    abstract fun bindViewHolder(data: T, items: List<T>, position: Int, creator: ViewHolderCreator<T>)

    /**
     * 通过 position 获取的 viewType
     */
    abstract fun isForViewType(data: T?, position: Int): Boolean

    /**
     * 生成的 resourceId
     */
    @LayoutRes
    abstract fun getResourceId(): Int
}
