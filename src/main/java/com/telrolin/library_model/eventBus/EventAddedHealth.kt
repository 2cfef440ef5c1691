package com.telrolin.library_model.eventBus

/**
 * 添加健康记录成功的通知事件，dateStr 为记录的日期（yyyy-MM-dd）
 */
class EventAddedHealth(var dateStr: String)
