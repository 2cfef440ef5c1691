/*
 * Writes the date string given at construction under the event argument key "value".
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

class SelectDayArgs(private val dateStr: String) : (JSONObject) -> Unit {

    override fun invoke(args: JSONObject) {
        args.put("value", dateStr)
    }

}
