/*
 * Keeps one shared string-to-string map, reached via instance, that GTListenerService and
 * GTUtil.formatData fill with push message ids and extras.
 */
package com.quatatec.getui

class GTData {

    companion object {
        @JvmField
        val instance: GTData = GTData()

        fun getInstance(): GTData = instance
    }

    val data: HashMap<String, String> = HashMap()

    fun put(key: String, value: String) {
        data[key] = value
    }

    operator fun get(key: String): String? {
        return data[key]
    }

    fun remove(key: String): String? {
        return data.remove(key)
    }

    fun clear() {
        data.clear()
    }
}
