package com.telrolin.library_model.eventBus

/**
 * 添加习惯成功的通知事件
 */
class EventAddedHabits
