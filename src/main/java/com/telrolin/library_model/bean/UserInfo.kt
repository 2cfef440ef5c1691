/*
 * Holds two custom period day counts, each null until set.
 */
package com.telrolin.library_model.bean

class UserInfo {
    var customPeriodAverageDays: Int? = null
    var customPeriodCycleDays: Int? = null
}
