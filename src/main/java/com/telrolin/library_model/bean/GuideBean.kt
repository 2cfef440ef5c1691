/*
 * Serializable holder of a single image string, empty by default.
 */
package com.telrolin.library_model.bean

import java.io.Serializable

class GuideBean : Serializable {
    var img: String? = ""
}
