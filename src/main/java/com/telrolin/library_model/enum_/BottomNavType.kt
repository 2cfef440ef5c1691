/*
 * Gives each bottom-navigation entry a mutable index and string value, with lookups both ways.
 * Each lookup scans entries in declaration order and returns the first match, or null when none
 * matches.
 */
package com.telrolin.library_model.enum_

/**
 * index starts at the entry's tab position and value is null until MainActivity assigns both.
 */
enum class BottomNavType(var index:Int?,var value:String?) {

    CONTENT(1,null),
    HOME(2, null),
    RECORD(0, null),
    HABIT(3, null),
    MINE(4, null),

    ;

    companion object{
        /**
         * 根据索引获取底部导航值
         */
        fun getValue(index:Int):String?{
            BottomNavType.values()
                    .forEach {
                        // Entries with a null index are skipped, so the elvis default never
                        // applies; getValue(0) returns RECORD's value.
                        if (it.index != null && index == it.index ?: 0){
                            return it.value
                        }
                    }
            return null
        }

        /**
         * 根据值获取底部导航索引
         */
        fun getIndex(value:String):Int?{
            BottomNavType.values()
                .forEach {
                    if (value == it.value){
                        return it.index
                    }
                }
            return null
        }
    }

}
