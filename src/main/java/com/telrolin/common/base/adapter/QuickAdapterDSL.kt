package com.telrolin.common.base.adapter

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/** What a quick-adapter DSL block sets: how an item is bound and the adapter's listeners. */
abstract class RcvAdapterDSL<T> {
    internal var converter: ((BaseViewHolder, T) -> Unit)? = null
    internal lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>

    /** The adapter's current items. */
    val data: List<T> get() = adapter.data

    fun conver(block: (BaseViewHolder, T) -> Unit) {
        converter = block
    }

    fun setOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) = adapter.setOnItemClickListener(listener)

    fun setOnItemChildClickListener(listener: BaseQuickAdapter.OnItemChildClickListener) =
        adapter.setOnItemChildClickListener(listener)

    fun setOnItemChildLongClickListener(listener: BaseQuickAdapter.OnItemChildLongClickListener) =
        adapter.setOnItemChildLongClickListener(listener)
}

class DefultRcvAdapterDSL<T> : RcvAdapterDSL<T>() {
    /** Applies a reusable setup block to this DSL. */
    fun addItemBinder(binder: (DefultRcvAdapterDSL<T>) -> Unit) = binder(this)
}

class MultiItemEntityRcvAdapterDSL<T : MultiItemEntity> : RcvAdapterDSL<T>() {
    /** Applies a reusable setup block to this DSL. */
    fun addItemBinder(binder: (MultiItemEntityRcvAdapterDSL<T>) -> Unit) = binder(this)
}

private fun <T> quickAdapter(
    @LayoutRes layoutId: Int,
    data: List<T>,
    init: DefultRcvAdapterDSL<T>.() -> Unit
): BaseQuickAdapter<T, BaseViewHolder> {
    val dsl = DefultRcvAdapterDSL<T>()
    dsl.adapter = object : BaseQuickAdapter<T, BaseViewHolder>(layoutId, data) {
        override fun convert(helper: BaseViewHolder, item: T) {
            dsl.converter?.invoke(helper, item)
        }
    }
    dsl.init()
    return dsl.adapter
}

/** Sets a one-layout quick adapter over data on this list and returns it. */
fun <T> RecyclerView.setQuickAdapterDSL(
    @LayoutRes layoutId: Int,
    data: List<T>,
    init: DefultRcvAdapterDSL<T>.() -> Unit
): BaseQuickAdapter<T, BaseViewHolder> = quickAdapter(layoutId, data, init).also { adapter = it }

/** Sets a one-layout quick adapter over data as this pager's page adapter and returns it. */
fun <T> ViewPager2.setQuickAdapterDSL(
    @LayoutRes layoutId: Int,
    data: List<T>,
    init: DefultRcvAdapterDSL<T>.() -> Unit
): BaseQuickAdapter<T, BaseViewHolder> = quickAdapter(layoutId, data, init).also { adapter = it }

/** Sets a multi-type quick adapter over data on this list (layouts: item type to layout) and returns it. */
fun <T : MultiItemEntity> RecyclerView.setMultiItemQuickAdapter(
    data: List<T>,
    layouts: HashMap<Int, Int>.() -> Unit,
    init: MultiItemEntityRcvAdapterDSL<T>.() -> Unit
): BaseQuickAdapter<T, BaseViewHolder> {
    val dsl = MultiItemEntityRcvAdapterDSL<T>()
    val typeLayouts = HashMap<Int, Int>().apply(layouts)
    dsl.adapter = object : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {
        init {
            typeLayouts.forEach { (type, layout) -> addItemType(type, layout) }
        }

        override fun convert(helper: BaseViewHolder, item: T) {
            dsl.converter?.invoke(helper, item)
        }
    }
    dsl.init()
    adapter = dsl.adapter
    return dsl.adapter
}

/** The quick adapter set on this list, typed by the caller, or null. */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.getBaseQuickAdapter(): BaseQuickAdapter<T, BaseViewHolder>? =
    adapter as? BaseQuickAdapter<T, BaseViewHolder>

/** The quick adapter set on this list, or null. */
@JvmName("getAnyBaseQuickAdapter")
fun RecyclerView.getBaseQuickAdapter(): BaseQuickAdapter<Any?, BaseViewHolder>? = getBaseQuickAdapter<Any?>()

/** The quick adapter set on this pager, or null. */
@Suppress("UNCHECKED_CAST")
fun ViewPager2.getBaseQuickAdapter(): BaseQuickAdapter<Any?, BaseViewHolder>? =
    adapter as? BaseQuickAdapter<Any?, BaseViewHolder>

/** The quick adapter set on this list, or null. */
@get:JvmName("baseQuickAdapterOf")
val RecyclerView.baseQuickAdapter: BaseQuickAdapter<Any?, BaseViewHolder>?
    get() = getBaseQuickAdapter<Any?>()
