/*
 * Models a page of recipe records plus a total count. Every field here is nullable and starts as
 * null, unlike the non-null defaults in RecipeBean.
 */
package com.telrolin.library_model.bean.recipe

import java.util.ArrayList
import java.util.HashMap

class RecipeData {
    var records:ArrayList<Recipe>? = null
    var total:Int? = null

    /**
     * The id and the view count are kept as strings here, and tags are loose string maps.
     */
    class Recipe constructor(
        //id
        var foodId:String? = null,
        //名字
        var name:String? = null,
        //描述
        var describe:String? = null,
        //首图
        var cover:String? = null,
        //预览次数
        var pv:String? = null,
        //标签
        var tags:ArrayList<HashMap<String,String>>? = null,
        //配料
        var ingredients: ArrayList<RecipeItem>? = null,
        //步骤
        var step: ArrayList<RecipeItem>? = null
    )

    /**
     * One row type serves both the ingredient list and the step list, told apart by type.
     */
    class RecipeItem constructor(
        //数据样式类型
        var type:Int? = null,
        //分类标题/食材标题/步骤标题
        var name:String? = null,
        //步骤图片
        var img:String? = null,
        //步骤描述
        var describe:String? = null,
        //步骤子列表
        var subs: Array<HashMap<String,String>>? = null
    )
}
