/*
 * Receives JPush SDK broadcasts and, for each event, logs it at error level and passes it
 * unchanged to JPushFactory.jPushListener when one is set. Only the opened-notification path does
 * more: it first copies the message id, title, content and extras into JPushData.instance so later
 * code can read them without the message object. The tag, alias, mobile number and
 * notification-settings handlers also run the base class handler before logging. The receiver
 * keeps no state of its own.
 */
package com.quatatec.jpush

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class JPushReceiver : JPushMessageReceiver() {
    /**
     * A fixed literal used as the log tag for every message here, not the class name.
     */
    private val TAG: String = "javaClass"

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e(TAG, "[onMessage] $customMessage")
        // Safe call: with no listener set, the event is only logged and then dropped.
        JPushFactory.jPushListener?.onMessage(context,customMessage)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] $message")
        // Written before the listener runs, so the listener can already read these keys from
        // JPushData; a later open overwrites all four.
        JPushData.instance.put(JPushUtil.MSGID,message.msgId)
        JPushData.instance.put(JPushUtil.TITLE,message.notificationTitle)
        JPushData.instance.put(JPushUtil.CONTENT,message.notificationContent)
        JPushData.instance.put(JPushUtil.EXTRAS,message.notificationExtras)
        JPushFactory.jPushListener?.onNotifyMessageOpened(context,message)
    }

    /**
     * Only the intent is forwarded; the clicked button's details stay inside it for the listener
     * to read.
     */
    override fun onMultiActionClicked(context: Context?, intent: Intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")
        JPushFactory.jPushListener?.onMultiActionClicked(context,intent)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] $message")
        JPushFactory.jPushListener?.onNotifyMessageArrived(context,message)
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] $message")
        JPushFactory.jPushListener?.onNotifyMessageDismiss(context,message)
    }

    override fun onRegister(context: Context?, registrationId: String) {
        // Nothing is stored here, so a listener set after registration misses this call and must
        // ask JPushFactory.getRegistrationID instead.
        Log.e(TAG, "[onRegister] $registrationId")
        JPushFactory.jPushListener?.onRegister(context,registrationId)
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Log.e(TAG, "[onConnected] $isConnected")
        JPushFactory.jPushListener?.onConnected(context,isConnected)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Log.e(TAG, "[onCommandResult] $cmdMessage")
        JPushFactory.jPushListener?.onCommandResult(context,cmdMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // The base handler runs first, then the event is logged and forwarded; the overrides above
        // do not call it.
        super.onTagOperatorResult(context, jPushMessage)
        Log.e(TAG, "[onTagOperatorResult] $jPushMessage")
        JPushFactory.jPushListener?.onTagOperatorResult(context,jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onCheckTagOperatorResult(context, jPushMessage)
        Log.e(TAG, "[onCheckTagOperatorResult] $jPushMessage")
        JPushFactory.jPushListener?.onCheckTagOperatorResult(context,jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
        Log.e(TAG, "[onAliasOperatorResult] $jPushMessage")
        JPushFactory.jPushListener?.onAliasOperatorResult(context,jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
        Log.e(TAG, "[onMobileNumberOperatorResult] $jPushMessage")
        JPushFactory.jPushListener?.onMobileNumberOperatorResult(context,jPushMessage)
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
        JPushFactory.jPushListener?.onNotificationSettingsCheck(context,isOn,source)
    }


}
