package com.telrolin.library_model.enum_

/**
 * index and value are mutable and start null for every entry, so lookups can only match after they
 * are assigned.
 */
enum class BottomNavType(var index:Int?,var value:String?) {

    CONTENT(null,null),
    HOME(null, null),
    RECORD(null, null),
    HABIT(null, null),
    MINE(null, null),

    ;

    companion object{
        /**
         * 根据索引获取底部导航值
         */
        fun getValue(index:Int):String?{
            BottomNavType.values()
                    .forEach {
                        // Entries with a null index are skipped, so a null index never matches.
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
