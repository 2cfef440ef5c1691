package com.zalravia.common.bean.eventbus

/**
 * 微信授权成功的通知事件，code 为授权码
 */
class EventWechatAuth(var code: String?)
