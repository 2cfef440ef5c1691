/*
 * Runs initSafeSdk on an IntentService worker thread instead of the caller's thread. initAsynch
 * starts the service with the expected action, and the service ignores any intent without it.
 */
package com.telrolin.common.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.telrolin.common.CommonApplication

/**
 * @Descript:安全相关的sdk异步初始化
 */
class SafeSdkInitService : IntentService("SafeSdkInitService") {
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            // Intents with any other action are dropped with no work.
            if (ACTION_INIT_SAFE_SDK == action) {
                SDKInitUtil.getInstance().initSafeSdk(CommonApplication.commonAppContext)
            }
        }
    }

    companion object {
        val ACTION_INIT_SAFE_SDK = "SafeSdkInitService"
        fun initAsynch(context: Context) {
            val intent = Intent(context, SafeSdkInitService::class.java)
            intent.action = ACTION_INIT_SAFE_SDK
            context.startService(intent)
        }
    }
}
