package com.telrolin.library_model

/**
 * 下载Bean
 */
class WVFileDownLoadBean(
    var fileName: String? = "",
    var imageUrl: String? = "",
    var imgbase64Str: String? = "",
)
