package com.telrolin.common.util

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtils {
    const val SP_Key_AGREENGPOLICY = "SP_Key_AGREENGPOLICY"
    const val SP_REQUEST_PERSSION = "SP_REQUEST_PERSSION"
    const val SP_REQUEST_PERSSION_IN_LAUNCH = "SP_REQUEST_PERSSION_IN_LAUNCH"
    const val SP_Key_REPORT_HW_AD = "SP_Key_REPORT_HW_AD"
    const val SP_Key_EnvironmentType = "SP_Key_EnvironmentType"
    const val SP_Key_GUIDEINFO = "SP_Key_GUIDEINFO"
    const val SP_XNPLUS_FIRST = "SP_XNPLUS_FIRST"
    const val SP_UPDATE_VERSION = "SP_UPDATE_VERSION"
    const val SP_NOTIFY = "SP_NOTIFY"
    const val SP_OPERATE_TIMES = "SP_OPERATE_TIMES"
    const val SP_HOME_SHOW_ADDHEALTH_TIP = "SP_HOME_SHOW_ADDHEALTH_TIP"
    const val SP_CLOSEED_HOME_PUSH_PERMISSION = "SP_CLOSEED_HOME_PUSH_PERMISSION"
    const val SP_HABIT_DAKAED = "SP_HABIT_DAKAED"
    const val SP_GUIDE_ADD_VIDEO = "SP_GUIDE_ADD_VIDEO"
    const val SP_SHOW_GUIDE_DAKA = "SP_SHOW_GUIDE_DAKA"
    const val SP_HAS_SET_PERIOD = "SP_HAS_SET_PERIOD"
    const val SP_HAS_SET_CYCLE = "SP_HAS_SET_CYCLE"
    const val SP_PERIOD_SELECTED_DATAS = "SP_PERIOD_SELECTED_DATAS"
    const val SP_TODAY_ADD_HABIT = "SP_TODAY_ADD_HABIT"

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(CREDIT_CUSTOMER, Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = sp(context).getBoolean(key, defValue)

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).commit()
    }

    fun getString(context: Context, key: String, defValue: String): String = sp(context).getString(key, defValue) ?: defValue

    fun saveString(context: Context, key: String, value: String) {
        sp(context).edit().putString(key, value).commit()
    }

    fun getInt(context: Context, key: String, defValue: Int): Int = sp(context).getInt(key, defValue)

    fun saveInt(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).commit()
    }

    fun clear(context: Context) {
        sp(context).edit().clear().commit()
    }
}
