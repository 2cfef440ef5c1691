package com.telrolin.common.config

/**
 * content : 路由配置
 */
object RouteConfig {
    /**
     * 首页路由
     */
    const val MAIN_ROUTE = "/app/main"

    /**
     * 情绪鸡汤路由
     */
    const val MOOD_ROUTE = "/app/habit"

    /**
     * 登录路由
     */
    const val LOGIN_WECHATE_ROUTE = "/app/login"

    /**
     * 统计图
     */
    const val ANALYSIS_ROUTE = "/app/analysis"

    /**
     * 浏览器路由
     */
    const val L_BROWSER_ROUTE = "/app/browser"

    /******************************   路由跳转协议头   *********************************/
    /**
     * 主页
     */
    const val HOME_CYCLE_PAGE = "homeCyclePage"

    /**
     * 日历
     */
    const val HOME_CALENDAR_PAGE = "homeCalendarPage"

    /**
     *心情鸡汤
     */
    const val MOOD_CHICKEN_SOUP_PAGE = "moodChickenSoupPage"

    /**
     * 小程序
     */
    const val MINI_PROGRAM = "/app/miniProgram"

    /**
     *内容
     */
    const val CONTENT_PAGE = "contentPage"

    /**
     *我的
     */
    const val MINE_PAGE = "minePage"

    /**
     * 习惯
     */
    const val HABIT_PAGE = "habitPage"

    /**
     * 统计图
     */
    const val ANALYSIS_PAGE = "analysisPage"


    /*********************************　三方SDK　********************************************/
    /**
     * walking sdk
     */
    const val WEB_SDK_LIST = "/app/sdklist"

    /**
     * walking sdk 习惯管理
     */
    const val WEB_HABIT_LIST = "/app/habitList"

    /**
     * walking sdk 新增习惯
     */
    const val WEB_HABIT_SETTING = "/app/habitSetting"

    /**
     * webPage
     */
    const val WEB_ROUTE = "/app/web"

    /**********************************  食用大全　***************************************/
    /**
     * 食用大全首页
     */
    const val EAT_MAIN_PAGE = "/app/edibleMain"

    /**
     * 食用大全列表
     */
    const val EDIBLE_TYPE_LIST_PAGE = "/app/edibleTypeList"

    /**
     * 食用大全搜索热词
     */
    const val EAT_SEARCH_HOT_PAGE = "/app/edibleSearchHot"

    /**
     * 食用结果
     */
    const val EDIBLE_SEARCH_PAGE = "/app/edibleSearch"

    /**
     * 食用详情
     */
    const val EDIBLE_DETAIL_PAGE = "/app/edibleDetail"


    /*****************************  营养菜谱　*******************************************/
    /**
     * 营养菜谱主页
     */
    const val RECIPE_MAIN = "/app/recipeMain"

    /**
     * 菜谱搜索热词
     */
    const val RECIPE_SEARCH_HOT = "/app/recipeSearchHot"

    /**
     * 菜谱列表
     */
    const val RECIPE_TYPE_LIST_PAGE = "/app/recipeTypeList"

    /**
     * 菜谱搜索结果
     */
    const val RECIPE_SEARCH_PAGE = "/app/recipeSearch"

    /**
     * 菜谱详情
     */
    const val RECIPE_DETAIL_PAGE = "/app/recipeDetail"

}
