package com.zalravia.common.bean

//分享参数
class ShareParams(
    var title: String = "",
    var content: String = "",
    var url: String = "",
    var type: Int = 1,
    var img_url:String?="",//图片url
    var head_img:String?="",//头像
    var imgbase64Str:String?=""//图片编码
)
