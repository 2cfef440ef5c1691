/*
 * Event carrying a position and a count, both defaulting to 0.
 */
package com.telrolin.library_model.eventBus

class EventRefreshMainTipNum(var pos:Int = 0, var num:Int = 0) {
    /**
     * 刷新主界面红点数量
     */
}
