package com.telrolin.library_model.eventBus

/**
 * 首页添加习惯成功的通知事件
 */
class EventHomeAddedHabits
