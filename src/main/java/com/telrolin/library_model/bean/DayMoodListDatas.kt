/*
 * Wraps a nullable list of DayMoodBean mood cards, null by default.
 */
package com.telrolin.library_model.bean

class DayMoodListDatas(
    var list: List<DayMoodBean>? = null
)
