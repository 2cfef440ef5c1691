package com.telrolin.common.receiver

/** Holds the type of CommonActivity.netEvent; nothing registers a connectivity receiver. */
class NetBroadcastReceiver {
    interface NetChangeListener {
        fun onNetChange(netType: Int)
    }
}
