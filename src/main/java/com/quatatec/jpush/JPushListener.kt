/*
 * Callback base class that an app extends and assigns to JPushFactory.jPushListener; JPushReceiver
 * calls the matching method after logging each SDK event. Every method has an empty body, so a
 * subclass overrides only the events it cares about and the rest are ignored. The method names and
 * parameters mirror JPushMessageReceiver's, including which arguments may be null.
 */
package com.quatatec.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushListener {

    private val TAG = JPushListener::class.java.name

    open fun onMessage(context: Context, customMessage: CustomMessage)
    {

    }

    open fun onNotifyMessageOpened(context: Context, message: NotificationMessage)
    {

    }

    open fun onMultiActionClicked(context: Context?, intent: Intent)
    {

    }

    open fun onNotifyMessageArrived(context: Context?,message: NotificationMessage)
    {

    }

    open fun onNotifyMessageDismiss(context: Context?,message: NotificationMessage)
    {

    }

    open fun onRegister(context: Context?, registrationId: String)
    {

    }

    open fun onConnected(context: Context?, isConnected: Boolean)
    {

    }

    open fun onCommandResult(context: Context?,cmdMessage: CmdMessage)
    {

    }

    /**
     * Receives the outcome of the JPushFactory tag calls; jPushMessage may be null.
     */
    open fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    open fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    /**
     * Receives the outcome of the JPushFactory alias calls.
     */
    open fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    open fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?)
    {

    }

    open fun onNotificationSettingsCheck(context: Context?,isOn: Boolean, source: Int)
    {

    }


}
