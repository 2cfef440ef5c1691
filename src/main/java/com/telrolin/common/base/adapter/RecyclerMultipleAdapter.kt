/*
 * Backs a RecyclerView with one mutable list whose items may use different layouts.
 * ViewHolderCreator objects are registered under integer view types. getItemViewType asks each
 * creator which type a position uses, onCreateViewHolder inflates that creator's layout, and
 * onBindViewHolder hands the item to the same creator. Each method that changes the list edits
 * dataList and then sends the matching RecyclerView change notice, which keeps the view in step
 * with the data. Creators must be added before the RecyclerView asks for types, or the lookups
 * throw.
 */
package com.telrolin.common.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerMultipleAdapter<T> : RecyclerView.Adapter<RecyclerViewHolder>(), IAdapter<T> {

    /**
     * Reserved view type: addTypeHolder rejects it as a key, and the automatic key search throws
     * when it reaches it.
     */
    private val viewTypeMaxCount = Int.MAX_VALUE - 1

    private val dataList: MutableList<T> = ArrayList()

    /**
     * Keyed by view type. SparseArrayCompat keeps its keys sorted, so index order here is
     * ascending view-type order.
     */
    private val holderCreators = SparseArrayCompat<ViewHolderCreator<T>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder = getHolderByViewType(viewType)
            ?: throw NullPointerException("No Holder added for ViewType $viewType")
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(holder.getResourceId(), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        this.onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: RecyclerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val creatorHolder = getHolderByViewType(holder.itemViewType)
            ?: throw NullPointerException("No Holder added for ViewType ${holder.itemViewType}")
        // One creator serves every row of its type, so its itemView is pointed at this row before
        // binding; findViewById inside bindViewHolder then searches this row.
        creatorHolder.registerItemView(holder.itemView)
        creatorHolder.bindViewHolder(dataList[position], dataList, position, creatorHolder)
    }

    override fun getDatas(): List<T> = dataList

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemPosition(data: T): Int {
        return dataList.indexOf(data)
    }

    /**
     * Returns the key of the first creator, by ascending view type, that claims the position. For
     * example, if creators at types 0 and 1 both return true, the result is 0. getOrNull passes
     * null to isForViewType for a position past the end, and the method throws when no creator
     * matches.
     */
    override fun getItemViewType(position: Int): Int {
        val size = holderCreators.size()
        for (idx in 0 until size){
            if (holderCreators.valueAt(idx).isForViewType(dataList.getOrNull(position), position)) {
                return holderCreators.keyAt(idx)
            }
        }
        throw NullPointerException("No holder added that matches at position = $position in data source")
    }

    /**
     * 新增整个列表
     */
    override fun setDatas(datas: Iterable<T>){
        // Appends to whatever the list already holds rather than replacing it, then asks for a
        // full redraw.
        dataList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * 新增整个列表
     */
    override fun setDatas(data: Array<out T>) {
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 根据位置删除数据
     */
    override fun remove(position: Int){
        dataList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * 根据数据删除数据
     */
    override fun remove(data: T) {
        val position: Int = this.dataList.indexOf(data)
        // Data that is not in the list leaves it untouched and sends no notice.
        if (-1 == position){
            return
        }
        this.dataList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * 插入到队尾
     */
    override fun insert(data: T){
        // The old size is the index the new item lands at, so it is read before add changes it.
        val index = this.dataList.size
        this.dataList.add(data)
        this.notifyItemInserted(index)
    }

    /**
     * 插入到 ==> position
     */
    override fun insert(data: T, position: Int) {
        // The position is clamped to 0..size-1. For example, with size 3 and position 5, pos
        // becomes 2, so the item goes in before the current last one. With an empty list, size-1
        // is -1, and the second check raises it to 0.
        var pos = position
        if (pos > this.dataList.size - 1) {
            pos = this.dataList.size - 1
        }

        if (pos < 0) {
            pos = 0
        }

        this.dataList.add(pos, data)
        notifyItemInserted(pos)
    }

    /**
     * 插入列表到队尾
     */
    override fun insertAll(datas: Iterable<T>) {
        val start = this.dataList.size
        // The Iterable is copied once, so it is walked only a single time and the same count is
        // used for both addAll and the notice.
        val dataList1 = datas.toMutableList()
        this.dataList.addAll(dataList1)
        notifyItemRangeInserted(start, dataList1.size)
    }

    /**
     * 插入列表到  ==> position
     */
    override fun insertAll(datas: Iterable<T>, position: Int) {
        // Same clamping as insert(data, position).
        var pos = position
        if (pos > this.dataList.size - 1) {
            pos = this.dataList.size - 1
        }

        if (pos < 0) {
            pos = 0
        }
        val added = datas.toMutableList()
        this.dataList.addAll(pos, added)
        notifyItemRangeInserted(pos, added.size)
    }

    /**
     * 插入列表到队尾
     */
    override fun insertAll(data: Array<out T>) {
        val start = this.dataList.size
        this.dataList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * 插入列表到 ==> position
     */
    override fun insertAll(data: Array<out T>, position: Int) {
        var pos = position
        if (pos > this.dataList.size - 1) {
            pos = this.dataList.size - 1
        }

        if (pos < 0) {
            pos = 0
        }
        this.dataList.addAll(pos, data.toMutableList())
        notifyItemRangeInserted(pos, data.size)
    }

    /**
     * 更新数据
     */
    override fun update(position: Int, data: T) {
        // Position -1 and positions at or past the end are ignored without a notice.
        if (-1 == position || position >= this.dataList.size) {
            return
        }
        this.dataList[position] = data
        notifyItemChanged(position)
    }

    override fun clear() {
        // An empty list returns early, so no redraw is requested.
        if (this.dataList.isEmpty()) {
            return
        }
        this.dataList.clear()
        notifyDataSetChanged()
    }

    private fun getHolderByViewType(viewType: Int): ViewHolderCreator<T>? {
        return holderCreators.get(viewType)
    }

    fun addTypeHolder(holder: ViewHolderCreator<T>): RecyclerMultipleAdapter<T> {
        // The search for a free key starts at the current count and moves up past taken keys. If
        // keys 0 and 1 are taken, size is 2 and key 2 is used. If keys 0 and 2 are taken, key 2 is
        // busy, so key 3 is used.
        var start = holderCreators.size()
        while (holderCreators[start] != null) {
            start++
            if (start == viewTypeMaxCount) {
                throw IllegalArgumentException("Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another holder.")
            }
        }
        addTypeHolder(start, holder)
        return this
    }


    /**
     * 添加 Holder
     */
    fun addTypeHolder(viewType: Int, holder: ViewHolderCreator<T>?): RecyclerMultipleAdapter<T> {
        // A null holder, the reserved type or a type already in use each throws; otherwise the
        // creator is stored under that key.
        if (holder == null){
            throw NullPointerException("holder is Null...")
        }
        if (viewType == viewTypeMaxCount) {
            throw IllegalArgumentException("The view type = $viewTypeMaxCount is reserved for fallback adapter holder Please use another view type.")
        }
        if (holderCreators.get(viewType) != null) {
            throw IllegalArgumentException("An holder is already registered for the viewType = $viewType. Already registered holder is ${holderCreators.get(viewType)}")
        }
        holderCreators.put(viewType, holder)
        return this
    }

    fun attach(recyclerView: RecyclerView): RecyclerMultipleAdapter<T> {
        // Sets this adapter on the RecyclerView and returns it so setup calls can be chained.
        recyclerView.adapter = this
        return this
    }

}
