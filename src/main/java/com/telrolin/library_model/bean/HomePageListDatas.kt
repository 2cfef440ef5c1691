package com.telrolin.library_model.bean

/**
 * What the home page lists for one phase (periodType).
 */
class HomePageListDatas {
    var periodType: Int? = -1
    var encyclopediaList: List<Encyclopedia>? = null
    var specialColumnList: List<SpecialColumn>? = null
    var habitList: List<HabitBean>? = null
}
