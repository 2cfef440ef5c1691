/*
 * Carries weight and temperature chart series as date/value string pairs, plus two nullable day
 * counts.
 */
package com.telrolin.library_model.bean

import java.io.Serializable

class AnalyseBean : Serializable {

    var weight: List<Chart>? = null
    var temperature: List<Chart>? = null
    var days: Int? = 0;
    var cycleDays: Int? = 0;

    class Chart : Serializable {
        var date: String? = null
        var value: String? = null
    }

}
