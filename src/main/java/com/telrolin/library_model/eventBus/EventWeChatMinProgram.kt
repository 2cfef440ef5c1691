package com.telrolin.library_model.eventBus

/**
 * 微信小程序返回的通知事件，code 200 为成功
 */
class EventWeChatMinProgram(var code: Int = 200)
