package com.telrolin.common.util

import android.content.Context
import com.telrolin.common.CommonApplication

/** The market channel, read from the manifest meta-data UMENG_CHANNEL ("" when absent). */
object ChannelUtils {
    private const val CHANNEL_KEY = "UMENG_CHANNEL"

    fun getChannel(context: Context): String = AppUtil.getAppMetaData(context, CHANNEL_KEY)

    fun getChannelId(): String = getChannel(CommonApplication.commonAppContext)
}
