/*
 * Declares how a multi-type adapter's items are read, replaced, removed, inserted at the end or at
 * a position, updated in place and cleared, with Iterable and array overloads for each bulk call.
 */
package com.telrolin.common.base.adapter

/** The list operations of [RecyclerMultipleAdapter]. */
interface IAdapter<T> {
    fun getDatas(): List<T>
    fun getItemPosition(data: T): Int
    fun setDatas(datas: Iterable<T>)
    fun setDatas(data: Array<out T>)
    fun remove(position: Int)
    fun remove(data: T)
    fun insert(data: T)
    fun insert(data: T, position: Int)
    fun insertAll(datas: Iterable<T>)
    fun insertAll(datas: Iterable<T>, position: Int)
    fun insertAll(data: Array<out T>)
    fun insertAll(data: Array<out T>, position: Int)
    fun update(position: Int, data: T)
    fun clear()
}
