/*
 * Accepts each emitted image path and discards it without any action.
 */
package com.telrolin.tidalhealth.ui.fragment

import io.reactivex.functions.Consumer

/**
 * 图标缓存结果无需处理
 */
object HealthImageSavedConsumer : Consumer<String> {
    override fun accept(t: String?) {

    }
}
