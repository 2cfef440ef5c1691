/*
 * Converts between LocalDate, "yyyy-MM-dd" or "yyyy-MM" strings and java.util.Date, and counts
 * whole days between dates. Conversions to and from Date use the system default time zone, with
 * LocalDate taken as the start of that day.
 */
package com.telrolin.tidalhealth.util.guide

import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date

object LocalDateUtil {

    fun dateToStr_YMd(date: LocalDate): String {
        return try {
            date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        } catch (e: DateTimeParseException) {
            e.printStackTrace()
            ""
        }
    }
    fun dateToStr_YM(date: LocalDate): String {
        return try {
            date.format(DateTimeFormatter.ofPattern("yyyy-MM"))
        } catch (e: DateTimeParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Returns null instead of throwing when the text does not match "yyyy-MM-dd".
     */
    fun strToDate(dateStr: String): LocalDate? {
        return try {
            LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        } catch (e: DateTimeParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Subtracts the epoch-day numbers and drops the sign, so argument order does not matter.
     */
    fun betweenAbs(startDate: LocalDate, endDate: LocalDate): Int {
        return Math.abs((endDate.toEpochDay() - startDate.toEpochDay()).toInt())
    }

    /**
     * Signed as start minus end: if start is ten days after end the result is 10, and swapping the
     * arguments gives -10.
     */
    fun between(startDate: LocalDate, endDate: LocalDate): Int {
        return (startDate.toEpochDay() - endDate.toEpochDay()).toInt()
    }

    fun between(startDateStr: String, endDateStr: String): Int {
        val startDate = strToDate(startDateStr)
        val endDate = strToDate(endDateStr)
        // If either string fails to parse, the method returns -1 instead of a day count.
        if (startDate != null && endDate != null) {
            return (startDate.toEpochDay() - endDate.toEpochDay()).toInt()
        }
        return -1
    }

    fun betweenAbs(startDateStr: String, endDateStr: String): Int {
        val startDate = strToDate(startDateStr)
        val endDate = strToDate(endDateStr)
        if (startDate != null && endDate != null) {
            return Math.abs((endDate.toEpochDay() - startDate.toEpochDay()).toInt())
        }
        return -1
    }

    /**
     * A null input gives null. Otherwise the result is midnight of that day in the device's zone.
     */
    fun localDate2Date(date: LocalDate?): Date? {
        return date?.let {
            val zonedDateTime = it.atStartOfDay(ZoneId.systemDefault())
            Date.from(zonedDateTime.toInstant())
        }
    }

    /**
     * Takes the calendar day of the instant in the device's current zone, so the same Date can
     * yield different days in different zones.
     */
    fun date2LocalDate(date: Date?): LocalDate? {
        return date?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
    }

    fun toDate(date: LocalDate): Date {
        val zonedDateTime = date.atStartOfDay(ZoneId.systemDefault())
        return Date.from(zonedDateTime.toInstant())
    }

        fun toLocalDate(date: Date): LocalDate {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    }
}
