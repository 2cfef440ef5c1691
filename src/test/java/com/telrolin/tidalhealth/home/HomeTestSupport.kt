package com.telrolin.tidalhealth.home

import com.telrolin.common.util.DBUtil
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.freshDevice
import java.time.LocalDate

/**
 * A fresh backend and a logged-in user whose period lasts [days] days from [start].
 */
fun userWithPeriod(start: LocalDate = LocalDate.now().minusDays(2), days: Long = 5) {
    freshDevice()
    DBUtil.savePresentCustomDB(api.requestLogin(hashMapOf("device" to "test-device", "deviceType" to "ANDROID")).blockingFirst().data!!)
    addPeriod(start, days)
}

fun addPeriod(start: LocalDate, days: Long) {
    api.requestAddPeriod(hashMapOf("startDate" to "$start", "endDate" to "${start.plusDays(days - 1)}")).blockingFirst()
}
