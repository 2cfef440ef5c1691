/*
 * Provides a generic RecyclerView adapter over a mutable list of T that can append one footer row
 * for paged loading. Once loadMoreListener is set, getItemCount adds a row past the data.
 * getItemViewType marks that row as the loading footer, or as the empty-state row when the list is
 * empty, and onCreateViewHolder and onBindViewHolder build and refresh it. A scroll listener
 * installed in onAttachedToRecyclerView fires the listener when scrolling stops near the end and
 * sets isLoading. Callers end each round through addAllData or loadFinish, which clear isLoading
 * and record whether more pages exist. Subclasses fill data rows through convert and supply their
 * views via itemView, itemLayoutId or onCreateHolder.
 */
package com.telrolin.tidalhealth.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.util.CommonUtils

abstract class ReferAdapter<T>(
    var context: Context,
    var list: ArrayList<T> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Negative view types keep the footer rows apart from the 0 returned by the default
     * getViewType, so subclass view types must avoid -1 and -2.
     */
    private val BOTTOM_TYPE = -1
    private val BOTTOM_NO_DATA = -2
    var loadingText = "努力加载中..."
    var loadFinishedText = "没有更多的了"
    /**
     * When false, the empty-state row is bound as GONE; setData, addData and addAllData set it to
     * true, while clear() can hide the empty row again.
     */
    var visEmpty = false
    /**
     * Blocks repeated load triggers while a load is running; only loadFinish resets it, so a load
     * round that never reaches loadFinish or addAllData stops all further loading.
     */
    var isLoading = false
    var loadFinished = false

    /**
     * Assigned on attach through a cast, so attaching to a RecyclerView whose layout manager is
     * not a LinearLayoutManager throws.
     */
    lateinit var manager: LinearLayoutManager
    /**
     * A custom loadMoreView must be a LinearLayout whose child 0 is a ProgressBar and child 1 a
     * TextView, because onBindViewHolder casts those children.
     */
    var loadMoreView: View? = null
    var emptyView: View? = null
    var loadMoreListener: (() -> Unit)? = null
    var downY = 0f


    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        manager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!loadFinished && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastPosition = manager.findLastVisibleItemPosition()
                    // For example, 10 items plus the footer give itemCount 11; with the footer at
                    // position 10 last visible, 11 - 10 = 1 and a load starts, but with position 9
                    // last visible the difference is 2 and nothing happens.
                    if (manager.itemCount - lastPosition <= 1 && !isLoading) {
                        isLoading = true
                        onLoadMore()
                    }
                }
            }
        })

    }


    fun onLoadMore() {
        loadMoreListener?.invoke()
    }

    final override fun getItemViewType(position: Int): Int {

        // With the listener set, an empty list makes position 0 equal to size 0 and yields
        // BOTTOM_NO_DATA, while with 5 items, position 5 yields BOTTOM_TYPE.
        return if (loadMoreListener == null) getViewType(position)
        else if (position == list.size) {
            if (list.size == 0) BOTTOM_NO_DATA else BOTTOM_TYPE
        } else getViewType(position)

    }

    protected open fun getViewType(position: Int): Int {
        return 0
    }


    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // The default footer is an 80dp row holding a progress bar and then a label, the child
        // order that onBindViewHolder relies on.
        return if (viewType == BOTTOM_TYPE) {// load more
            val v =
                loadMoreView ?: LinearLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(context, 80f).toInt()
                    )
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER
                    addView(ProgressBar(context).apply {
                        indeterminateDrawable = ContextCompat.getDrawable(this.context, R.drawable.progress_bar_theme)
                        layoutParams = ViewGroup.LayoutParams(80, 80)
                        setPadding(0, 0, 20, 0)
                    })
                    addView(TextView(context).apply {
                        text = loadingText
                        setTextColor(
                            Color.parseColor(
                                "#FFa1a1a1"
                            )
                        )
                    })
                }
            MoreHolder(v)
        } else if (viewType == BOTTOM_NO_DATA) {
            val v = emptyView ?: TextView(context).apply {
                gravity = Gravity.CENTER
                text = "暂无数据"
                setTextColor(Color.parseColor("#FFa1a1a1"))
            }
            // The empty row is stretched to fill the parent in both directions, replacing any
            // layout params emptyView already had.
            v.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            NOHolder(v)
        } else if (itemView() != null) {
            ReferHolder(itemView()!!)
        } else if (itemLayoutId() != null) {
            ReferHolder(LayoutInflater.from(context).inflate(itemLayoutId()!!, parent, false))
        } else {
            onCreateHolder(parent, viewType)
        }

    }

    protected open fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.createViewHolder(parent, viewType)
    }


    open fun itemLayoutId(): Int? = null
    open fun itemView(): View? = null

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (loadMoreListener != null && holder is MoreHolder) {
            // Once loading is finished, the label switches to loadFinishedText, or to a fixed text
            // for an empty list, and the progress bar is hidden.
            if (loadFinished) {
                (holder.itemView as LinearLayout)[1].apply {
                    (this as TextView).text = if (list.size == 0) "没有数据" else loadFinishedText
                }
                (holder.itemView as LinearLayout)[0].apply {
                    (this as ProgressBar).visibility = View.GONE
                }

            } else {
                (holder.itemView as LinearLayout)[1].apply {
                    (this as TextView).text = loadingText
                }
                (holder.itemView as LinearLayout)[0].apply {
                    (this as ProgressBar).visibility = View.VISIBLE
                }
            }

        } else if (holder is NOHolder) {
            holder.itemView.visibility = if (visEmpty) View.VISIBLE else View.GONE
        } else {
            // Every other row is treated as data, and its position indexes list directly.
            convert(holder as ReferHolder, list[position])
        }
    }

    final override fun getItemCount(): Int {
        // For example, 10 items with a listener set give 11 rows, the last one being the footer.
        return if (loadMoreListener == null) list.size else list.size + 1
    }

    open class ReferHolder(var v: View) : RecyclerView.ViewHolder(v) {
        var itemViews = HashMap<Int, View>()

        // Looks up a child view once and caches it by id
        fun <T: View> findView(
            id: Int,
            click: View.OnClickListener? = null
        ): T {
            // The cast to T is unchecked; when click is given, it replaces the listener on every
            // call.
            if (itemViews[id] == null)
                itemViews[id] = v.findViewById(id)
            if (click != null) itemViews[id]?.setOnClickListener(click)
            return itemViews[id] as T
        }
    }

    private class MoreHolder(v: View) : RecyclerView.ViewHolder(v)
    private class NOHolder(v: View) : RecyclerView.ViewHolder(v)

    protected abstract fun convert(holder: ReferHolder, data: T)

    fun getSize() = list.size

    fun setData(data: ArrayList<T>) {
        visEmpty = true
        // The list field takes the caller's ArrayList reference itself, so later adds and clears
        // change that same list.
        list = data
        notifyDataSetChanged()
    }

    open fun addData(t: T, position: Int = list.size) {
        visEmpty = true
        // The position must lie within 0..list.size, or ArrayList.add throws.
        list.add(position, t)
        notifyDataSetChanged()
    }

    open fun addAllData(t: ArrayList<T>, maxSize: Int = -1) {
        visEmpty = true
        list.addAll(t)
        notifyDataSetChanged()
        // With maxSize 50, a list grown to 30 keeps loading open and one grown to 50 marks it
        // finished; with the default -1, every size is at least -1, so the call always finishes
        // loading.
        loadFinish(list.size >= maxSize)
    }

    open fun clear(visEmpty: Boolean = false) {
        this.visEmpty = visEmpty
        list.clear()
        notifyDataSetChanged()
    }

    open fun remove(t:T){
        list.remove(t)
        notifyDataSetChanged()
    }

    fun loadFinish(boo: Boolean) {
        // Besides recording whether more pages exist, this clears isLoading so the scroll listener
        // can trigger the next load.
        loadFinished = boo
        isLoading = false
    }

}
