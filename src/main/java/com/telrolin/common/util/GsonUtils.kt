package com.telrolin.common.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun fromArray(json: String?, type: Type): Any? = gson.fromJson(json, type)

    @JvmStatic
    fun parseJson(json: String): JsonElement = JsonParser.parseString(json)

    /** The member key of a JSON object as text: a primitive's value, an object or array as JSON, "" when absent or null. */
    @JvmStatic
    fun getValue(element: JsonElement, key: String): String {
        val value = if (element.isJsonObject) element.asJsonObject.get(key) else null
        return when {
            value == null || value.isJsonNull -> ""
            value.isJsonPrimitive -> value.asString
            else -> value.toString()
        }
    }

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun isJson(json: String?): Boolean {
        if (json.isNullOrBlank()) return false
        return try {
            val element = JsonParser.parseString(json)
            element.isJsonObject || element.isJsonArray
        } catch (e: Exception) {
            false
        }
    }
}
