package com.telrolin.tidalhealth.home

import android.provider.Settings
import com.telrolin.common.http.NetWorkConfig
import com.telrolin.common.util.DBUtil
import com.telrolin.tidalhealth.AppTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

/** The app's own API, to set up and read back what the backend stand-in holds. */
val api get() = NetWorkConfig.createQuataTecService()

/**
 * A fresh backend and a logged-in user whose period lasts [days] days from [start].
 */
fun userWithPeriod(start: LocalDate = LocalDate.now().minusDays(2), days: Long = 5) {
    AppTestRunner.server.reset()
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "home-test-device")
    DBUtil.savePresentCustomDB(api.requestLogin(hashMapOf("device" to "home-test-device", "deviceType" to "ANDROID")).blockingFirst().data!!)
    addPeriod(start, days)
}

fun addPeriod(start: LocalDate, days: Long) {
    api.requestAddPeriod(hashMapOf("startDate" to "$start", "endDate" to "${start.plusDays(days - 1)}")).blockingFirst()
}
