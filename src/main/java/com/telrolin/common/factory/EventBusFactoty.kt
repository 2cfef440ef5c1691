/*
 * Forwards register, unregister and post to the single default EventBus, so every caller shares
 * one bus and its subscribers.
 */
package com.telrolin.common.factory

import org.greenrobot.eventbus.EventBus

object EventBusFactoty {

    fun register(context : Any){
        EventBus.getDefault().register(context)
    }

    fun unregister(context : Any){
        EventBus.getDefault().unregister(context)
    }

    fun post(event : Any){
        EventBus.getDefault().post(event)
    }
}
