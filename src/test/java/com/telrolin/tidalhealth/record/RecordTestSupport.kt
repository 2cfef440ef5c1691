/*
 * Helpers for record-tab tests. Dates are given as day offsets from today. Periods are added and
 * read back through the shared api with blocking calls. startRecord builds MainActivity and waits
 * until its record fragment holds both the period data and the health detail, then returns the
 * activity and the fragment.
 */
package com.telrolin.tidalhealth.record

import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3
import org.robolectric.Robolectric
import java.time.LocalDate

/**
 * Gives the ISO yyyy-MM-dd date offset days from today; for example, offset -3 gives the date
 * three days before today.
 */
fun day(offset: Long): String = LocalDate.now().plusDays(offset).toString()

fun addPeriod(start: Long, end: Long) {
    api.requestAddPeriod(hashMapOf("startDate" to day(start), "endDate" to day(end), "type" to "0")).blockingFirst()
}

/** The recorded periods (start to end), oldest first. */
fun periods(): List<String> = api.requestMainPeriodDatas(hashMapOf("limit" to "100", "offset" to "0")).blockingFirst()
    .data!!.list!!.map { "${it.periodStart}..${it.periodEnd}" }.reversed()

/** MainActivity on its record tab, once the tab has its period data. */
fun startRecord(): Pair<MainActivity, MainRecordFragmentV3> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MainRecordFragmentV3>().first()
    AppTestRunner.waitUntil { fragment.mPeriodDatas != null && fragment.mViewModel.requestHealthDetail.value != null }
    return activity to fragment
}
