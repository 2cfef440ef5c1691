/*
 * Groups push helpers: checks for blank strings, phone numbers and tag or alias names, the app's
 * version name, main-thread toasts, and formatData, which copies an Intent's extras into
 * GTData.instance and sets task, message and action ids from its gttask and gtaction extras.
 */
package com.quatatec.getui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import java.util.regex.Pattern

object GTUtil {
    const val TASKID = "taskid"
    const val MESSAGEID = "messageid"
    const val NOTIFICATION = "notification"
    const val EXTRAS = "extras"
    const val ACTIONID = "actionid"
    private val TAG = GTUtil::class.java.name
    private const val MOBILE_NUMBER_CHARS = "^[+0-9][-0-9]+$"

    /**
     * trim drops every char at or below space, so null, "" and " \t\n" all count as empty.
     */
    fun isEmpty(s: String?): Boolean {
        if (s == null) return true

        val strTrimmed = s.trim { it <= ' ' }

        return strTrimmed.length == 0
    }

    /**
     * Null or empty input counts as valid. Otherwise the string needs at least two chars, the
     * first a + or a digit and the rest digits or hyphens: "+1-555" passes and "5" fails.
     */
    fun isValidMobileNumber(s: String?): Boolean {
        return (TextUtils.isEmpty(s)
                || Pattern.compile(MOBILE_NUMBER_CHARS).matcher(s).matches())
    }

    fun isValidTagAndAlias(s: String?): Boolean {
        val p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#\$&*+=.|]+$")
        val m = p.matcher(s)
        return m.matches()
    }

    fun getVersion(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }

    }

    @JvmStatic
    fun showToast(toast: String?, context: Context?) {

        // Posting to the main Looper lets the toast be shown when called off the main thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
        }
    }

    private fun isReadableASCII(input: CharSequence?): Boolean {
        if (TextUtils.isEmpty(input)) {
            return false
        }
        try {
            return Pattern.compile("[\\x20-\\x7E]+").matcher(input).matches()
        } catch (ignored: Throwable) {
        }

        return true
    }

    fun formatData(context: Context, intent: Intent): Boolean {
        val bundle = intent.extras
        // Without an EXTRAS entry the intent is ignored and false is returned.
        if (bundle != null && bundle.containsKey(EXTRAS)) {
            if (intent.extras != null)
                // Every extra is stored as its toString() and overwrites a same-named key; a null
                // value becomes the text "null".
                for (key in intent.extras!!.keySet()) {
                    GTData.instance.put(key, intent.extras!![key].toString())
                }
            var taskid = intent.getStringExtra("gttask")
            if (taskid != null) {
                GTData.instance.put(TASKID, taskid)
                val deviceId = GTFactory.getClientId(context)
                val messageid = GTData.instance[MESSAGEID]
                // A message id is derived only if none is stored: task "t1" with client id "c9"
                // gives "t1c9".
                if (messageid == null || messageid.isEmpty()) {
                    GTData.instance.put(MESSAGEID, taskid + deviceId)
                }
            }

            val actionid = intent.getStringExtra("gtaction")
            if (actionid != null) {
                GTData.instance.put(ACTIONID, actionid)
            }

            // Returns true whenever EXTRAS was present, even without gttask or gtaction.
            return true
        }
        return false
    }
}
