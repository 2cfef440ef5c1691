package com.zalravia.common.bean.eventbus

/**
 * 微信分享结果的通知事件，code 200 为成功
 */
class EventWechatShare(var code: Int? = 200, var msg: String? = "")
