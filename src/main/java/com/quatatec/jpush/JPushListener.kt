package com.quatatec.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage

/**
 * Mirrors the callbacks of JPushReceiver, which forwards each event here after logging it. Every
 * body is empty, so an event without handling code is ignored.
 */
abstract class JPushListener {

    private val TAG = JPushListener::class.java.name

    fun onMessage(context: Context, customMessage: CustomMessage)
    {

    }

    /**
     * By this point JPushReceiver has already stored the message fields in JPushData.
     */
    fun onNotifyMessageOpened(context: Context, message: NotificationMessage)
    {

    }

    fun onMultiActionClicked(context: Context?, intent: Intent)
    {

    }

    fun onNotifyMessageArrived(context: Context?,message: NotificationMessage)
    {

    }

    fun onNotifyMessageDismiss(context: Context?,message: NotificationMessage)
    {

    }

    fun onRegister(context: Context?, registrationId: String)
    {

    }

    fun onConnected(context: Context?, isConnected: Boolean)
    {

    }

    fun onCommandResult(context: Context?,cmdMessage: CmdMessage)
    {

    }

    fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    fun onNotificationSettingsCheck(context: Context?,isOn: Boolean, source: Int)
    {

    }


}
