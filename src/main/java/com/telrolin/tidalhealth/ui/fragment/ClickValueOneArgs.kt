/*
 * Writes the integer 1 under the event argument key "value".
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

object ClickValueOneArgs : (JSONObject) -> Unit {
    override fun invoke(args: JSONObject) {
        args.put("value", 1)
    }
}
