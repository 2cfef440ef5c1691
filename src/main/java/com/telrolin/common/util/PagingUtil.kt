package com.telrolin.common.util

object PagingUtil {
    enum class PagingType { LoadFirst, Loading, LoadEnd }

    /** pageNum counts from 0: page 0 is the first load, the page at totalPage - 1 or later the last. */
    fun getPagingType(pageNum: Int, totalPage: Int): PagingType = when {
        pageNum == 0 -> PagingType.LoadFirst
        pageNum + 1 >= totalPage -> PagingType.LoadEnd
        else -> PagingType.Loading
    }
}
