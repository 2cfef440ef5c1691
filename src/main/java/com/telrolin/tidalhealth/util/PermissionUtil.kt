/*
 * Wraps runtime permissions around request code 1000. requestPermission checks the permissions
 * through hasPermission. If every one is granted, it calls back at once with each one mapped to
 * PERMISSION_GRANTED; otherwise it only starts the system request. The host activity must forward
 * its onRequestPermissionsResult here along with the callback, which then receives the outcome for
 * each permission. openSetting opens the app's system details page.
 */
package com.telrolin.tidalhealth.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {

    const val TAG = "PermissionUtil"

    /**
     * 检测是否6.0以下
     * 是否已拥有相应权限
     */
    fun hasPermission(context: Context, permissions: Array<out String>): Boolean {
        // Below Android 6.0 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e(TAG, "Android6.0以下不需要动态申请权限")
            return true
        }
        var hasPermission: Boolean
        // The loop stops at the first permission that is not granted, and an empty array returns
        // true.
        for (permission in permissions) {
            hasPermission =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                return false
            }
        }
        return true
    }

    /**
     * 请求权限回调
     */
    fun requestPermission(
        context: Activity,
        permissions: Array<out String>,
        callback: ((HashMap<String, Int>) -> Unit)? = null
    ) {
        if (hasPermission(context, permissions)) {
            val result = HashMap<String, Int>()
            for (permission in permissions) {
                result[permission] = PackageManager.PERMISSION_GRANTED
            }
            callback?.invoke(result)
        } else {
            //请求权限
            ActivityCompat.requestPermissions(context, permissions, 1000)
        }
    }

    /**
     * 权限申请结果回调
     */
    fun onRequestPermissionsResult(
        context: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        callback: ((HashMap<String, Int>) -> Unit)? = null
    ) {
        // Results for any other request code are ignored, and the callback is not invoked.
        if (requestCode == 1000) {
            //权限结果映射
            val map = HashMap<String, Int>()
            // An empty grantResults, as happens when the request is interrupted, yields an empty
            // map.
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i])) {
                        map[permissions[i]] = grantResults[i]
                    } else {
                        // A denial where the rationale check returns false is stored as -2, so
                        // callers can tell it apart from PERMISSION_DENIED (-1).
                        map[permissions[i]] = -2
                    }
                } else {
                    map[permissions[i]] = grantResults[i]
                }
            }
            callback?.invoke(map)
        }
    }

    /**
     * 打开应用的设置页
     */
    fun openSetting(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context.packageName)
        // NEW_TASK lets a non-Activity context start the settings page. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep that page out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        context.startActivity(intent)
    }
}
