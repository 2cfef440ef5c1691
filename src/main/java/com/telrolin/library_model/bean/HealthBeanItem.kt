/*
 * Describes one selectable health option, where isChecked is the only non-nullable field and
 * starts false.
 */
package com.telrolin.library_model.bean

class HealthBeanItem(
    var cover: String? = "",
    var isRecord: Boolean? = false,
    var name: String? = "",
    var physiologicalStateId: Int? = 0,
    var remake: String? = "",
    var remakeFlag: Boolean? = false,
    var isChecked: Boolean = false
) {
}
