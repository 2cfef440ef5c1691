package com.telrolin.common.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat

object DeviceUtil {
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getVersionCode(context: Context): String =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()

    fun getVersionName(context: Context): String = AppUtil.getVersionName(context) ?: ""

    fun getApplicationId(context: Context): String = context.packageName

    fun getBuildVersion(): String = Build.VERSION.RELEASE

    fun getPhoneModel(): String = Build.MODEL

    fun getPhoneBrand(): String = Build.BRAND
}
