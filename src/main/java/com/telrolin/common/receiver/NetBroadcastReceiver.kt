package com.telrolin.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telrolin.common.base.CommonActivity
import com.telrolin.common.util.NetworkUtil

/** Passes connectivity changes to the listener held by [CommonActivity.netEvent]. */
class NetBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        CommonActivity.netEvent?.onNetChange(NetworkUtil.getNetworkType(context))
    }

    interface NetChangeListener {
        fun onNetChange(netType: Int)
    }
}
