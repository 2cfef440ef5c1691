/*
 * A vertical list of strings built on RecyclerView. The caller runs init once to install a linear
 * layout manager and an adapter that shows each entry of the shared list field as a padded
 * TextView, then fills the list through setList or addList. The adapter reads the live list on
 * every bind. Both mutators therefore notify it after changing the list, while edits made to list
 * directly show up only when the adapter is next notified.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker

class ListTextView : RecyclerView {
    val list = arrayListOf<String>()

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    fun init(
        textPadding: Int = 20,
        textSize: Float = 14f,
        textColor: Int = Color.WHITE,
        listener: ((position: Int, text: String) -> Unit)?
    ) {
        setPadding(5, 5, 5, 5)
        // Sets the width and height of any layout params from XML or the parent to
        // MATCH_PARENT.
        layoutParams = (layoutParams ?: LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )).apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
        }
        layoutManager = LinearLayoutManager(context)
        // Each row is a plain TextView styled with the init arguments held in this closure, so
        // changing the style means calling init again, which replaces the adapter.
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val textView = TextView(context)
                textView.setPadding(textPadding, textPadding, textPadding, textPadding)
                textView.setTextColor(textColor)
                textView.textSize = textSize
                return object : ViewHolder(textView) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).text = list[position]
                // The click reads list at the bound position when it fires, so listener gets the
                // text stored there at click time, after Tracker.onClick has been passed the view.
                holder.itemView.setOnClickListener {
                    Tracker.onClick(it)
                    listener?.invoke(position, list[position])
                }
            }

            override fun getItemCount(): Int {
                return list.size
            }
        }
    }

    fun setList(list: ArrayList<String>) {
        this.list.clear()
        // Clearing and then delegating to addList means a single notifyDataSetChanged covers both
        // steps.
        addList(list)
    }

    fun addList(list: List<String>) {
        this.list.addAll(list)
        // The adapter is null until init runs, so items added earlier are stored but nothing is
        // redrawn.
        adapter?.notifyDataSetChanged()
    }
}
