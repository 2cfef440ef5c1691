package com.telrolin.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    private const val YMD = "yyyy-MM-dd"

    fun getDateFromStr(pattern: String, dateStr: String): Date = SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr)!!

    fun getStrFromDate(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    fun format(date: Date, pattern: String): String = getStrFromDate(pattern, date)

    fun msToDateStr(ms: Long?, pattern: String): String = getStrFromDate(pattern, Date(ms ?: System.currentTimeMillis()))

    /** A "yyyy-MM-dd" string to a date; null gives the current time. */
    fun string2Date(dateStr: String?): Date = if (dateStr == null) Date() else getDateFromStr(YMD, dateStr)

    /** The first day of a "yyyy-MM" month, at 00:00. */
    fun getStartDayOfMonth(yearMonth: String): Date = getDateFromStr("yyyy-MM", yearMonth)

    /** Every day from start to end, both included, as "yyyy-MM-dd"; empty when either is blank or end is before start. */
    fun getDatesWithStart_End(start: String, end: String): MutableList<String> {
        val dates = ArrayList<String>()
        if (start.isBlank() || end.isBlank()) return dates
        val format = SimpleDateFormat(YMD, Locale.CHINA)
        val endDate = format.parse(end)!!
        val calendar = Calendar.getInstance()
        calendar.time = format.parse(start)!!
        while (!calendar.time.after(endDate)) {
            dates.add(format.format(calendar.time))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return dates
    }
}
