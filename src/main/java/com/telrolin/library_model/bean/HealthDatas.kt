/*
 * Groups period and default health categories with LinkBean descriptions keyed by string.
 */
package com.telrolin.library_model.bean

class HealthDatas {
    var period: List<HealthBean>? = null
    var default: List<HealthBean>? = null
    var physiologicalStateDescribe:Map<String, LinkBean>?=null
}
