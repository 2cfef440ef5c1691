package com.telrolin.common.factory

object UrlDomainUtils {
    /** The query parameters after the first '?' of url, as written (not decoded); empty when there are none. */
    fun parseURLParam(url: String?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        val query = url?.substringAfter('?', "") ?: return map
        for (pair in query.split('&')) {
            val key = pair.substringBefore('=')
            if (key.isNotEmpty()) map[key] = pair.substringAfter('=', "")
        }
        return map
    }
}
