/*
 * Maps integer codes 1 to 3 to habit status entries; getHabitStatusType returns the matching entry
 * and falls back to CONTNET for any other code, so 0 gives CONTNET.
 */
package com.telrolin.library_model.enum_

enum class HabitStatusType(var type:Int) {
    ADD(1),
    CONTNET(2),
    CALENDAR(3),
    ;


    companion object{

        fun getHabitStatusType(type : Int):HabitStatusType{
            HabitStatusType.values()
                    .forEach {
                        if (type ==  it.type){
                            return it
                        }
                    }
            return HabitStatusType.CONTNET
        }
    }



}
