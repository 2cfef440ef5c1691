/*
 * Carries an event id with optional string parameters; both fields are nullable.
 */
package com.telrolin.library_model

class WVSetSportBean(
    var eventId: String? = "",
    var params: HashMap<String, String>? = null
)
