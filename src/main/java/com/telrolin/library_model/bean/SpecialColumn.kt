package com.telrolin.library_model.bean

import java.util.ArrayList

/**
 * A special column; mHabitList holds its habits in rows of two, built on the client.
 */
class SpecialColumn {
    var name: String? = ""
    var img: String? = ""
    var url: String? = ""
    var habitList: List<HabitBean>? = null
    var mHabitList: ArrayList<List<HabitBean>>? = ArrayList()
}
