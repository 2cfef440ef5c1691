package com.telrolin.library_model.bean

import java.util.ArrayList

/**
 * One page of articles and the total count of the query.
 */
class ContentBean {
    var list: ArrayList<Content>? = null
    var total: Int? = 0

    class Content(
        var title: String? = "",
        var describe: String? = "",
        var img: String? = "",
        var url: String? = "",
        var tagList: List<Tag>? = null
    )

    class Tag(
        var tagId: Int? = null,
        var name: String? = ""
    )
}
