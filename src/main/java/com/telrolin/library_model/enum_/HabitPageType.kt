/*
 * Maps integer codes to habit page states; the lookup returns the entry whose code matches, and
 * any unknown code, such as 5, yields CONTENT.
 */
package com.telrolin.library_model.enum_

enum class HabitPageType(var type:Int) {
    CONTENT(0),
    EMPTY(1),

    ;

    companion object{

        fun getHabitPageType(type : Int):HabitPageType{
            HabitPageType.values()
                .forEach {
                    if (type ==  it.type){
                        return it
                    }
                }
            return HabitPageType.CONTENT
        }
    }



}
