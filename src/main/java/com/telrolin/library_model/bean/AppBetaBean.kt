/*
 * Describes one titled entry whose value is plain text or a route, chosen by type.
 */
package com.telrolin.library_model.bean

class AppBetaBean(
    var title: String = "",
    var value: String = "",
    var type: Int = TYPE_TEXT,
) {
    companion object {
        val TYPE_TEXT: Int = 0  //文本内容
        val TYPE_ROUTE: Int = 1 //跳转路由
    }
}
