/*
 * Wraps the Getui PushManager singleton: most methods hand their arguments to
 * PushManager.getInstance() and return whatever it returns, while setVivoBadgeNum builds a
 * launcher broadcast itself. initJPush initializes the SDK and, in debug mode, routes its log
 * messages to Logcat under the tag PUSH_LOG. gtListener is the shared list that GTListenerService
 * walks to pass SDK callbacks on to app code.
 */
package com.quatatec.getui

import android.content.Context
import android.content.Intent
import android.util.Log
import com.igexin.sdk.GetuiPushException
import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag

object GTFactory {

    /**
     * Callers add and remove entries directly and nothing deduplicates them, so a listener added
     * twice is called twice for each event.
     */
    @JvmField
    var gtListener: ArrayList<GTListener> = ArrayList()

    fun getGtListener() = gtListener

    fun initJPush(context: Context, isDebug: Boolean) {
        PushManager.getInstance().initialize(context)

        if (isDebug) {
            PushManager.getInstance().setDebugLogger(context) { message ->
                Log.i(
                        "PUSH_LOG",
                        message
                )
            }
        }
    }

    /**
     * GetuiPushException from the SDK's manifest check reaches the caller uncaught.
     */
    @Throws(GetuiPushException::class)
    fun checkManifest(context: Context) {
        PushManager.getInstance().checkManifest(context)
    }

    /**
     * When action 10009 arrives, GTListenerService logs the sn and code carried by the matching
     * SetTagCmdMessage.
     */
    fun setTags(context: Context, tag: Array<Tag>, sn: String): Int {
        return PushManager.getInstance().setTag(context, tag, sn)
    }

    fun bindAlias(context: Context, alias: String): Boolean {
        return PushManager.getInstance().bindAlias(context, alias)
    }

    fun unBindAlias(context: Context, alias: String, isSelf: Boolean, sn: String): Boolean {
        return PushManager.getInstance().unBindAlias(context, alias, isSelf, sn)
    }

    fun sendApplinkFeedback(context: Context, url: String): Boolean {
        return PushManager.getInstance().sendApplinkFeedback(context, url)
    }

    fun sendFeedbackMessage(
            context: Context,
            taskId: String,
            messageid: String,
            actionid: Int
    ): Boolean {
        return PushManager.getInstance().sendFeedbackMessage(context, taskId, messageid, actionid)
    }

    fun getClientId(context: Context): String? {
        return PushManager.getInstance().getClientid(context)
    }

    fun setHWBadgeNum(context: Context, num: Int): Boolean {
        return PushManager.getInstance().setHwBadgeNum(context, num)
    }

    /**
     * The target package and activity are fixed strings, so this sets the count for that one app
     * whatever context is passed.
     */
    fun setVivoBadgeNum(context: Context, num: Int) {
        val localIntent = Intent()
        localIntent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
        localIntent.putExtra("packageName", "com.telrolin.tidalhealth")
        localIntent.putExtra("className", "com.telrolin.tidalhealth.ui.activity.LaunchActivity")
        localIntent.putExtra("notificationNum", num)
        localIntent.addFlags(16777216)
        context.sendBroadcast(localIntent)
    }
}
