/*
 * Writes the integer 0 under the event argument key "value".
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

object ClickValueZeroArgs : (JSONObject) -> Unit {
    override fun invoke(args: JSONObject) {
        args.put("value", 0)
    }
}
