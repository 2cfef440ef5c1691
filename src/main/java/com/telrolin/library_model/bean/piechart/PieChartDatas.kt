/*
 * Groups pie chart entries under one part id, with a flag that marks the group as selected.
 */
package com.telrolin.library_model.bean.piechart

import java.util.ArrayList

/**
 * @description: 饼图
 *
 */

class PieChartDatas {
    // stage配置。1经期。2.美容。3.运动。4准备。
    var partId: Int = 0
    var dateList: ArrayList<PieChartBean> = ArrayList()
    /**
     * Nullable, so readers must handle null apart from false; it starts as false.
     */
    var isChecked: Boolean? = false

    companion object {
        val PART_ID_PERIOD = 1    //经期
        val PART_ID_BEAUTY = 2    //美容
        val PART_ID_SPORT = 3     //运动
        val PART_ID_PRE = 4       //准备
    }
}
