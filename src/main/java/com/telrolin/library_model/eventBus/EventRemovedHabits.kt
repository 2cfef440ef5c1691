package com.telrolin.library_model.eventBus

/**
 * 删除习惯成功的通知事件
 */
class EventRemovedHabits
