package com.telrolin.library_model.bean

/**
 * The health marks of one day: the icon of each recorded state.
 */
class HealthRecordBean(
    var physiologicalStateTypeList: List<String>? = null
)
