/*
 * Holds one serializable snapshot of cycle data: recorded and forecast PeriodBean lists, three
 * nullable counts, and two matching groups of String day lists, one for recorded days and one for
 * forecast days.
 */
package com.telrolin.library_model.bean

import java.io.Serializable
import java.util.ArrayList

class AllPeriodDatas : Serializable {
    /**
     * The lists and counts are nullable but start non-null, so code reading them must still check
     * for null.
     */
    var forecast: ArrayList<PeriodBean>? = ArrayList()
    var list: ArrayList<PeriodBean>? = ArrayList()
    var cycleDays: Int? = 0
    var averageDays: Int? = 0;
    var total: Int? = 0


    var allPrePeriodDays: ArrayList<String> = ArrayList()
    var allPeriodDays: ArrayList<String> = ArrayList()
    var allOvulationPeriodDays: ArrayList<String> = ArrayList()
    var allOvulationDays: ArrayList<String> = ArrayList()
    var allBeautyDaysDays: ArrayList<String> = ArrayList()
    var allMovementDays: ArrayList<String> = ArrayList()
    var allSaveDays: ArrayList<String> = ArrayList()

    /**
     * Mirrors the recorded group above field for field, with allForecastBeautyDays matching
     * allBeautyDaysDays.
     */
    var allForecastPrePeriodDays: ArrayList<String> = ArrayList()
    var allForecastPeriodDays: ArrayList<String> = ArrayList()
    var allForecastOvulationPeriodDays: ArrayList<String> = ArrayList()
    var allForecastOvulationDays: ArrayList<String> = ArrayList()
    var allForecastBeautyDays: ArrayList<String> = ArrayList()
    var allForecastMovementDays: ArrayList<String> = ArrayList()
    var allForecastSaveDays: ArrayList<String> = ArrayList()

}
