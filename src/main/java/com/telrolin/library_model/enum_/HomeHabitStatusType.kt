/*
 * Maps codes 101 and 102 to home habit states; getHomeHabitStatusType returns the matching entry,
 * and any other code, such as 1, yields ADD.
 */
package com.telrolin.library_model.enum_

enum class HomeHabitStatusType(var type:Int) {
    ADD(101),
    ADDED(102),

    ;

    companion object{

        fun getHomeHabitStatusType(type : Int):HomeHabitStatusType{
            HomeHabitStatusType.values()
                .forEach {
                    if (type ==  it.type){
                        return it
                    }
                }
            return HomeHabitStatusType.ADD
        }
        }

}
