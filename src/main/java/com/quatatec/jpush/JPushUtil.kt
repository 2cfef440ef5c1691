/*
 * Helpers for the JPush wrapper: format checks for tags, aliases and mobile numbers, app metadata
 * and device lookups, and parsing of the JSON a notification-open intent carries. getData is the
 * entry for opens: it takes the payload from the intent URI or its JMessageExtra extra and stores
 * id, title, content and extras in JPushData.instance under the same keys JPushReceiver writes.
 * notificationOpen and getPushSDKName read the same payload's vendor channel number.
 */
package com.quatatec.jpush

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import cn.jpush.android.api.JPushInterface
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

object JPushUtil {
    private val TAG = JPushUtil::class.java.name

    private val KEY_APP_KEY = "JPUSH_APPKEY"
    /**
     * Integer channel number in the payload; getPushSDKName maps it to a vendor name and
     * notificationOpen reports it.
     */
    private val KEY_WHICH_PUSH_SDK = "rom_type" // 判断是哪个厂商
    private val KEY_MSGID = "msg_id"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"
    /**
     * Starts with + or a digit, then at least one digit or hyphen: "+8613" passes, while "8" is
     * too short and "1 2" fails.
     */
    private val MOBILE_NUMBER_CHARS = "^[+0-9][-0-9]+$"

    const val PREFS_NAME = "JPUSH_EXAMPLE"
    const val PREFS_DAYS = "JPUSH_EXAMPLE_DAYS"
    const val PREFS_START_TIME = "PREFS_START_TIME"
    const val PREFS_END_TIME = "PREFS_END_TIME"

    /**
     * Keys under which JPushData stores an opened notification's fields.
     */
    const val MSGID = "msgId"
    const val TITLE = "title"
    const val CONTENT = "content"
    const val EXTRAS = "extras"

    fun isEmpty(s: String?): Boolean {
        if (s == null)
            return true

        if (s.isEmpty())
            return true

        // 去掉首尾 <= ' ' 的字符后判断是否为空
        var start = 0
        // Scans inward, first moving start past chars <= ' ', then end back; for "  a " both stop
        // at 2, leaving "a", so the result is false, while all-blank input lets start pass end and
        // gives true.
        var end = s.length - 1
        var startFlag = false
        while (start <= end) {
            val index = if (!startFlag) start else end
            val match = s[index] <= ' '
            if (!startFlag) {
                if (!match)
                    startFlag = true
                else
                    start++
            } else {
                if (!match)
                    break
                end--
            }
        }
        return s.subSequence(start, end + 1).toString().isEmpty()
    }

    fun isValidMobileNumber(s: String?): Boolean {
        // Null or empty is accepted without the pattern check; only non-empty strings must match.
        if (TextUtils.isEmpty(s)) {
            return true
        }
        val p = Pattern.compile(MOBILE_NUMBER_CHARS)
        val m = p.matcher(s)
        return m.matches()
    }

    /**
     * 校验Tag Alias 只能是数字,英文字母,中文和 _!@#$&*+=.|
     */
    fun isValidTagAndAlias(s: String?): Boolean {
        // One or more CJK ideographs in U+4E00 to U+9FA5, ASCII letters, digits or the listed
        // symbols; an empty string fails.
        val p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$")
        val m = p.matcher(s)
        return m.matches()
    }


    /**
     * 取得AppKey
     *
     * @param context
     * @return AppKey
     */
    fun getAppKey(context: Context): String? {
        val metaData: Bundle?
        var appKey: String? = null
        try {
            val ai: ApplicationInfo? = context.packageManager
                    .getApplicationInfo(context.packageName,
                            PackageManager.GET_META_DATA)
            metaData = ai?.metaData
            if (null != metaData) {
                appKey = metaData.getString(KEY_APP_KEY)
                // A key whose length is not exactly 24 is treated as missing.
                if (appKey == null || appKey.length != 24) {
                    appKey = null
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {

        }

        // Also null when the package lookup fails or the app has no metadata.
        return appKey
    }

    /**
     * 取得版本号
     * @return String
     */
    fun getVersion(context: Context) :String {
        var version = "Unknown"
        try {
            val manager = context.packageManager
            val info = manager.getPackageInfo(context.packageName, 0)
            version = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {

        }
        return version
    }

    @JvmStatic
    fun showToast(toast: String?,  context :Context?) {
        // Toast needs a Looper on the thread that shows it, so it is posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, toast,
                    Toast.LENGTH_SHORT).show()
        }

    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = conn.activeNetworkInfo
        return null != info && info.isConnected

    }


    fun getImei(context: Context, imei: String?): String? {
        var ret: String? = null
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // API 26 and later read imei, older releases deviceId; any exception, such as a
            // missing permission, is logged and leaves ret null.
            ret = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                tm.imei
            }else{
                tm.deviceId
            }

        } catch (e: Exception) {
            e.message?.let { Log.e(JPushUtil::class.java.simpleName, it) }
        }

        // Falls back to the caller's imei when the value read is null, empty or holds any
        // character outside printable ASCII.
        if (isReadableASCII(ret))
            return ret

        else
            return imei

    }

    private fun isReadableASCII(string: CharSequence?): Boolean {
        if (TextUtils.isEmpty(string))
            return false

        return try {
            // Only 0x20 to 0x7E match, so a tab or non-ASCII character gives false; if the check
            // throws, the string counts as readable.
            val p = Pattern.compile("[\\x20-\\x7E]+")
            val m = p.matcher(string)
            m.matches()
        } catch (ignored: Throwable) {
            true
        }
    }

    fun getDeviceId(context: Context?) :String{
        val deviceId = JPushInterface.getUdid(context)
        return deviceId
    }

    fun notificationOpen(context: Context, data: String) {
        val json = JSONObject(data)
        // Unparseable data throws JSONException; a missing msg_id reports an empty string and a
        // missing rom_type reports 0.
        JPushInterface.reportNotificationOpened(context,
                json.optString(KEY_MSGID),
                json.optInt(KEY_WHICH_PUSH_SDK).toByte()
        )

    }

    fun getMsgId(jsonObject: JSONObject): String {
        return jsonObject.optString(KEY_MSGID)

    }

    fun getTitle(jsonObject: JSONObject):String{
        return jsonObject.optString(KEY_TITLE)
    }

    fun getContent(jsonObject: JSONObject):String{
        return jsonObject.optString(KEY_CONTENT)

    }

    fun getExtras(jsonObject: JSONObject):String{
        return jsonObject.optString(KEY_EXTRAS)
    }

    @Throws(JSONException::class)
    fun getPushSDKName(data: String): String {
        val jsonObject = JSONObject(data)
        val name :String
        // optInt gives 0 for an absent key, which falls to the else branch; rom_type 2 gives
        // "huawei" and 7 gives "jpush".
        when (jsonObject.optInt(KEY_WHICH_PUSH_SDK).toByte().toInt()) {
            1 -> name = "xiaomi"
            2 -> name = "huawei"
            3 -> name = "meizu"
            4 -> name = "oppo"
            5 -> name = "vivo"
            6 -> name = "asus"
            8 -> name = "fcm"
            else -> name = "jpush"
        }
        return name
    }

    fun getData(intent: Intent):String?{
        var data: String? = null
        // The URI string wins; the JMessageExtra extra is read only when there is no URI or it is
        // empty.
        if (intent.getData() != null) {
            data = intent.getData().toString()
        }
        if (TextUtils.isEmpty(data)) {
            if (intent.getExtras() != null) {
                val extras = intent.getExtras()
                data = extras!!.getString("JMessageExtra")
            }
        }
        // Non-null data must be valid JSON or JSONObject throws; absent fields are stored as empty
        // strings, replacing earlier values.
        if(data!=null){
            val  json = JSONObject(data)
            JPushData.instance.put(MSGID,getMsgId(json))
            JPushData.instance.put(TITLE,getTitle(json))
            JPushData.instance.put(CONTENT,getContent(json))
            JPushData.instance.put(EXTRAS,getExtras(json))
        }
        return data
    }
}
