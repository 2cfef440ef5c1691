/*
 * Swallows any error passed to it, doing nothing with the throwable.
 */
package com.telrolin.tidalhealth.ui.fragment

import io.reactivex.functions.Consumer

/**
 * 忽略图标缓存过程中的异常
 */
object HealthImageErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }

}
