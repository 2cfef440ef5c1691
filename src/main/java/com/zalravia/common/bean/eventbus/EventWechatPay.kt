package com.zalravia.common.bean.eventbus

/**
 * 微信支付结果的通知事件
 */
class EventWechatPay(var successMsg: String? = "")
