package com.quatatec.getui

import android.content.Context
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage

/**
 * A listener in GTFactory.gtListener; GTListenerService hands it each push callback. Only the
 * client id is required, so a lambda taking the id can be added.
 */
fun interface GTListener {
    fun onClientId(clientid: String)

    fun onReceiveClientId(context: Context?, clientid: String) = onClientId(clientid)

    fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {}

    fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage) {}

    fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage) {}
}
