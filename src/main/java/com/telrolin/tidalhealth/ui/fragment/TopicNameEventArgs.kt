/*
 * Writes the column's name under topic_name for the topic click event; a null name is written as
 * the text "null".
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.library_model.bean.SpecialColumn
import org.json.JSONObject

internal class TopicNameEventArgs(private val column: SpecialColumn) : (JSONObject)->Unit {
    override fun invoke(args: JSONObject) {
        args.put("topic_name",  column?.name.toString())  //健康特辑名称
    }
}
