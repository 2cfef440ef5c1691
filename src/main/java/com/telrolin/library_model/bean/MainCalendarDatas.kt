/*
 * Gives AllPeriodDatas a second name, so both names denote one type.
 */
package com.telrolin.library_model.bean

typealias MainCalendarDatas = AllPeriodDatas
