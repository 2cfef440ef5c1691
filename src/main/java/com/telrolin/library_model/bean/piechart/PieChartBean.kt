package com.telrolin.library_model.bean.piechart

/**
 * One day of the pie; the view stores the angles it drew the day between.
 */
class PieChartBean {
    var dateStr: String = ""
    var startAngle: Float = 0f
    var endAngle: Float = 0f
}
