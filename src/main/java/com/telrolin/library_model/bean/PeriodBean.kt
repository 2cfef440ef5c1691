/*
 * Serializable record of a period: ids and day counts, start and end strings for periods, golden
 * weeks and ovulation, and day-string lists per phase.
 */
package com.telrolin.library_model.bean

import java.io.Serializable

class PeriodBean : Serializable {
    var averageDays: Int? = 0
    var periodId: Int? = 0
    var cycleDays: Int? = 0
    var prePeriodEnd: String? = null
    var prePeriodStart: String? = null
    /**
     * Day lists are non-null and start empty, so they can be iterated without a null check.
     */
    var prePeriodDays: List<String> = emptyList()
    var periodEnd: String? = null
    var periodStart: String? = null
    var periodDays: List<String> = emptyList()
    var ovulationDays: List<String> = emptyList()
    var beautyDays: List<String> = emptyList()
    var movementDays: List<String> = emptyList()
    var beautyGoldenWeekEnd: String? = ""
    var beautyGoldenWeekStart: String? = ""
    var movementGoldenWeekEnd: String? = ""
    var movementGoldenWeekStart: String? = ""
    var ovulation: String? = ""
    var ovulationPeriodEnd: String? = ""
    var ovulationPeriodStart: String? = ""
    var saveDays: List<String> = emptyList()
}
