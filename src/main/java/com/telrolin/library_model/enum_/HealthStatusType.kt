/*
 * Maps integer codes to health status kinds, where 11 to 13 are the _P forms of 1 to 3; unknown
 * codes, such as 4, fall back to SINGLE_CHOOSE.
 */
package com.telrolin.library_model.enum_

enum class HealthStatusType(var type:Int) {
    EDIT(1),
    SINGLE_CHOOSE(2),
    MORE_CHOOSE(3),
    EDIT_P(11),
    SINGLE_CHOOSE_P(12),
    MORE_CHOOSE_P(13),

    ;

    companion object{

        fun getHealthStatusType(type : Int):HealthStatusType{
            HealthStatusType.values()
                    .forEach {
                        if (type ==  it.type){
                            return it
                        }
                    }
            return HealthStatusType.SINGLE_CHOOSE
        }
    }


}
