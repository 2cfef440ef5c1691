/*
 * JSONObject builder lambda that sets the "value" key to the string "1".
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

internal val InitValueOne: JSONObject.() -> Unit = {
    put("value", "1")
}
