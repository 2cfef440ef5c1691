/*
 * Describes an empty or error page by message, page type and an optional tag; pageType starts as
 * the network-error constant below.
 */
package com.zalravia.library_model.bean

class EmptyPageBean(
    var errorStr: String = "",
    var pageType: Int = EMPTY_TYPE_NET_ERROR, //当前的数据状态
    var tag: String? = ""
) {
    companion object {
        val EMPTY_TYPE_NET_ERROR = 0 //网络错误
        val EMPTY_TYPE_DATA_ERROR = 2 //数据错误
        val EMPTY_TYPE_NO_DATA = 3 //数据为空
        val EMPTY_TYPE_CANNOT_RECORD = 4
    }
}
