/*
 * JSONObject builder lambda that sets the "value" key to the string "0".
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

internal val InitValueZero: JSONObject.() -> Unit = {
    put("value", "0")
}
