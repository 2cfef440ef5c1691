package com.telrolin.library_model.eventBus

/**
 * 日历回到今天的通知事件
 */
class EventScrollToToday
