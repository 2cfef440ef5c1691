package com.telrolin.library_model

/**
 * A row of RecyclerMultipleDelegateAdapter; its item type picks the row's layout.
 */
interface MultiDelegateItemEntity {
    fun getItemType(): Int
}
