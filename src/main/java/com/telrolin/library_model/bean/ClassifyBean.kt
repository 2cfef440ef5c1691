/*
 * Holds a category's numeric type and its display name, both nullable.
 */
package com.telrolin.library_model.bean

class ClassifyBean(
    var type: Int? = null,
    var typeName: String? = ""
)
