/*
 * Receives Getui SDK callbacks as a GTIntentService, passes the client-id, command-result, arrival
 * and click callbacks to every GTListener in GTFactory.gtListener, and logs them. Pass-through
 * payloads are only logged and acknowledged to the SDK. A click records the notification's task
 * and message ids and a fixed action id in GTData.instance, and an arrival sets the badge to 1
 * through GTFactory.setVivoBadgeNum. Online-state and service-pid callbacks do nothing.
 */
package com.quatatec.getui

import android.content.Context
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage

class GTListenerService : GTIntentService() {

    /**
     * 接收服务端透传的消息
     * @param context
     * @param msg
     */
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        // Throws NullPointerException if msg is null; the payload bytes are decoded as UTF-8 only
        // for the log.
        val payload = msg!!.payload
        Log.d(GTIntentService::class.java.simpleName, "receiver payload = ${String(payload)}")
        // The feedback reuses this message's task and message ids with a fixed action id.
        PushManager.getInstance().sendFeedbackMessage(context, msg.taskId, msg.messageId, 0x15f91)
    }

    /**
     * 收到的clientId
     * @param context
     * @param clientid
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {
        Log.e(GTIntentService::class.java.simpleName, "onReceiveClientId -> clientid = $clientid")
        // Listeners run synchronously in list order, so one that throws stops the rest from
        // hearing of the new id.
        val uploadCidList = GTFactory.gtListener
        uploadCidList?.forEach {
            it.onReceiveClientId(context, clientid)
        }
    }

    /**
     * 收到的透传命令处理结果
     * @param context
     * @param cmdMessage
     */
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        Log.d(GTIntentService::class.java.simpleName, "onReceiveCommandResult -> $cmdMessage")
        // Listeners get cmdMessage before the null check below, so they may receive null.
        GTFactory.gtListener?.forEach {
            it.onReceiveCommandResult(context, cmdMessage)
        }

        val action = cmdMessage!!.action
        // 10009: set tag result, 10010: bind alias result, 10011: unbind alias result
        if (action == 10009) {
            // The cast assumes this action always carries a SetTagCmdMessage; any other type
            // throws ClassCastException, and the two casts below work the same way.
            val cmd = cmdMessage as SetTagCmdMessage
            Log.d(GTIntentService::class.java.simpleName, "settag result sn = ${cmd.sn}, code = ${cmd.code}")
        } else if (action == 10010) {
            val cmd = cmdMessage as BindAliasCmdMessage
            Log.d(GTIntentService::class.java.simpleName, "bind alias result sn = ${cmd.sn}, code = ${cmd.code}")
        } else if (action == 10011) {
            val cmd = cmdMessage as UnBindAliasCmdMessage
            Log.d(GTIntentService::class.java.simpleName, "unbindAlias result sn = ${cmd.sn}, code = ${cmd.code}")
        }
    }

    /**
     * 通知到达
     * @param context
     * @param message
     */
    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage) {

        GTFactory.gtListener?.forEach {
            it.onNotificationMessageArrived(context, message)

        }
        Log.d(GTIntentService::class.java.simpleName, "onNotificationMessageArrived -> appid = ${message.appid}" +
                "\ntaskid = ${message.taskId}" +
                "\nmessageid = ${message.messageId}" +
                "\npkg = ${message.pkgName}" +
                "\ncid = ${message.clientId}" +
                "\ntitle = ${message.title}" +
                "\ncontent = ${message.content}")

        // Sets the badge to 1 on every arrival rather than counting, and uses this service as the
        // Context.
        GTFactory.setVivoBadgeNum(this, 1)
    }

    /**
     * 通知点击事件
     * @param context
     * @param message
     */
    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage) {
        GTFactory.gtListener?.forEach {
            it.onNotificationMessageClicked(context, message)
        }

        Log.d(GTIntentService::class.java.simpleName, "onNotificationMessageClicked -> appid = ${message.appid}" +
                "\ntaskid = ${message.taskId}" +
                "\nmessageid = ${message.messageId}" +
                "\npkg = ${message.pkgName}" +
                "\ncid = ${message.clientId}" +
                "\ntitle = ${message.title}" +
                "\ncontent = ${message.content}")

        // Overwrites the ids of any earlier click; GTUtil.formatData keeps this MESSAGEID instead
        // of deriving one while it is non-empty.
        GTData.instance.put(GTUtil.TASKID, message.taskId)
        GTData.instance.put(GTUtil.MESSAGEID, message.messageId)
        GTData.instance.put(GTUtil.ACTIONID,"60002")
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {

    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {

    }
}
