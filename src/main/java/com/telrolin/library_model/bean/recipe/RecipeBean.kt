/*
 * Describes one recipe with nested ingredient groups, steps and tags. Every constructor parameter
 * has a default, so callers can pass any subset by name.
 */
package com.telrolin.library_model.bean.recipe

class RecipeBean constructor(
    var cover:String = "",
    var describe:String = "",
    var describeHighlight:String = "",
    var foodId:Int? = 0,
    var ingredients:List<Ingredient> = emptyList(),
    var name:String = "",
    var nameHighlight:String = "",
    var pv:Int? = 0,
    var step:List<Step> = emptyList(),
    var tags:List<Tag> = emptyList()
){
    class Ingredient constructor(
        var name:String = "",
        var subs:List<Sub> = emptyList()
    ){
        class Sub constructor(
            var dosage:String = "",
            var name:String = ""
        )
    }

    class Step constructor(
        var describe:String = "",
        var img:String = "",
        var name:String = ""
    )

    /**
     * Same fields as RecipeTagsBean, but a plain class, so two instances are not equal by value.
     */
    class Tag constructor(
        var cover:String = "",
        var name:String = "",
        var tagId:Int? = 0
    )
}
