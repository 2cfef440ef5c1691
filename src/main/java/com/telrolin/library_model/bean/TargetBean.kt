package com.telrolin.library_model.bean

/**
 * A goal of the onboarding: the steps it runs through and the last step finished.
 */
class TargetBean {
    var title: String? = ""
    var describe: String? = ""
    var backgroundImage: String? = ""
    var expect: String? = ""
    var step: List<Int>? = null
    var currentStep: Int? = null
}
