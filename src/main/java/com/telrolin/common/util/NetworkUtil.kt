/*
 * Reports whether an active network is connected and what kind it is, and rewrites query
 * parameters in URL strings. getNetworkType returns one of three distinct positive codes, or 0 for
 * no active network or an unclassified one. The no-argument connectivity check needs
 * CommonApplication's shared context to be set first.
 */
package com.telrolin.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils

import com.telrolin.common.CommonApplication

import java.util.HashMap

object NetworkUtil {
    //请注意NETTYPE_WIFI,NETTYPE_CMWAP,NETTYPE_CMNET都大于0
    //这三个一定是不能相同的整形
    val NETTYPE_WIFI = 0x01
    val NETTYPE_CMWAP = 0x02
    val NETTYPE_CMNET = 0x03


    /**
     * Requires both the isConnected flag and a CONNECTED state; no active network gives false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info?.isConnected ?: false && info?.state == NetworkInfo.State.CONNECTED
    }

    /**
     * Same check as above, but throws if CommonApplication.commonAppContext is still null.
     */
    fun isNetworkConnected(): Boolean {
        val cm =
            CommonApplication.commonAppContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm?.activeNetworkInfo
        return info?.isConnected ?: false && info?.state == NetworkInfo.State.CONNECTED
    }

    fun getNetworkType(context: Context): Int {
        var info: NetworkInfo? = null
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm != null) {
            info = cm.activeNetworkInfo
        }
        var netType = 0
        if (info == null) {
            return 0
        }
        val nType = info.type
        // On mobile, extra info equal to "cmnet" in any case gives NETTYPE_CMNET, any other
        // non-empty value gives NETTYPE_CMWAP, and an empty value leaves 0; types other than
        // mobile and Wi-Fi also give 0.
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            val extraInfo = info.extraInfo
            if (!TextUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase() == "cmnet") {
                    netType = NETTYPE_CMNET
                } else {
                    netType = NETTYPE_CMWAP
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETTYPE_WIFI
        }
        return netType
    }


    /**
     * A blank url or value returns url unchanged. An existing "key=" counts only at position 0 or
     * right after '?' or '&', and its old value is replaced; otherwise the pair is appended after
     * '?' or '&'.
     */
    fun replaceParam(url: String, key: String, value: String): String {
        var url = url
        if (url.isBlank() || value.isBlank()) return url
        var index = url.indexOf("$key=", 0)
        // Skips matches inside longer names: in "a?xkey=1&key=2" the hit at 3 follows 'x', so the
        // search moves to 9, giving "a?xkey=1&key=V".
        while (index > 0 && url[index - 1] != '?' && url[index - 1] != '&') {
            index = url.indexOf("$key=", index + 1)
        }
        if (index != -1) {
            val sb = StringBuilder()
            sb.append(url.substring(0, index))
            sb.append("$key=")
            sb.append(value)
            // The old value ends at the next '&'; with none, everything after "key=" is replaced.
            val end = url.indexOf("&", index)
            if (end != -1) {
                sb.append(url.substring(end))
            }
            url = sb.toString()
        } else {
            if (url.contains("?")) {
                url += "&$key=$value"
            } else {
                url += "?$key=$value"
            }
        }
        return url
    }

    /**
     * Applies the single-key rules for each entry and skips blank values; keys come in HashMap
     * order, and each step works on the url left by the previous one.
     */
    fun replaceParam(url: String, param: HashMap<String, String>): String {
        var url = url
        for (key in param.keys) {
            if (!url.isBlank()) {
                val healKey = param[key] ?: ""
                if (!healKey.isBlank()) {
                    var index = url.indexOf("$key=", 0)
                    while (index > 0 && url[index - 1] != '?' && url[index - 1] != '&') {
                        index = url.indexOf("$key=", index + 1)
                    }
                    if (index != -1) {
                        val sb = StringBuilder()
                        sb.append(url.substring(0, index))
                        sb.append("$key=")
                        sb.append(param[key] ?: "")
                        val end = url.indexOf("&", index)
                        if (end != -1) {
                            sb.append(url.substring(end))
                        }
                        url = sb.toString()
                    } else {
                        if (url.contains("?")) {
                            url += "&$key=${param[key] ?: ""}"
                        } else {
                            url += "?$key=${param[key] ?: ""}"
                        }
                    }
                }
            }

        }
        return url
    }
}
