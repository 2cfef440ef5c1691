package com.telrolin.library_model.eventBus

/**
 * 添加周期成功的通知事件
 *
 */
class EventAddedPeriod {
}
