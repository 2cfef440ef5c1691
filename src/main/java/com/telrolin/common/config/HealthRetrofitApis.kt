/*
 * Declares the health server's endpoints for Retrofit, covering account, upload, app, period and
 * health records, habits, content, food and recipes. Most calls return an RxJava Observable of the
 * CommonResponse envelope, whose status decides success. The image2 and file2 uploads use the
 * Result envelope instead, and one generic call returns a raw Call. Field maps are encoded as form
 * pairs, with each value written in its string form.
 */
package com.telrolin.common.config

import com.telrolin.common.bean.CommonResponse
import com.telrolin.common.bean.Result
import com.telrolin.common.bean.UpLoadFileDatas
import com.telrolin.library_model.bean.AllPeriodDatas
import com.telrolin.library_model.bean.AnalyseBean
import com.telrolin.library_model.bean.ClassifyBean
import com.telrolin.library_model.bean.ContentBannerBean
import com.telrolin.library_model.bean.ContentBean
import com.telrolin.library_model.bean.DayMoodListDatas
import com.telrolin.library_model.bean.DictBean
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HabitByTypeDatas
import com.telrolin.library_model.bean.HealthDatas
import com.telrolin.library_model.bean.HealthRecordBean
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.HomePageListDatas
import com.telrolin.library_model.bean.ObNewList
import com.telrolin.library_model.bean.PushData
import com.telrolin.library_model.bean.PushSwitchBean
import com.telrolin.library_model.bean.TargetBean
import com.telrolin.library_model.bean.UserInfo
import com.telrolin.library_model.bean.eat.EatFoodLevelBean
import com.telrolin.library_model.bean.eat.EdibleBean
import com.telrolin.library_model.bean.eat.FoodType
import com.telrolin.library_model.bean.recipe.RecipeClassifyBean
import com.telrolin.library_model.bean.recipe.RecipeData
import com.telrolin.library_model.bean.recipe.RecipeHomeListDatas
import com.telrolin.library_model.bean.recipe.RecipeTagsBean
import com.telrolin.library_model.db.EatSearchBeanTab
import com.telrolin.library_model.db.RecipeSearchBeanTab
import com.telrolin.library_model.db.UserInfoTab
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The health server's API, relative to NetWorkConfig.getHealthProjectUrl(). Parameters go as form
 * fields of a POST; calls without parameters that only read use GET, unless a POST overload shares
 * their path.
 */
interface HealthRetrofitApis {

    // 用户
    @FormUrlEncoded
    @POST("login")
    fun requestLogin(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<UserInfoTab>>

    @FormUrlEncoded
    @POST
    fun sendPostRequestsWithUrl(@Url url: String, @FieldMap map: HashMap<String, String?>): Call<ResponseBody>

    /**
     * Reads the profile as UserInfo, which is a different type from the UserInfoTab that login
     * returns.
     */
    @GET("user/info")
    fun getUserService(): Observable<CommonResponse<UserInfo>>

    /**
     * Data is typed Any here and in the other write calls, so only status and msg have a declared
     * shape.
     */
    @FormUrlEncoded
    @POST("user/info/update")
    fun requestUserSetting(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    @FormUrlEncoded
    @POST("user/setting")
    fun requestSetting(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    @FormUrlEncoded
    @POST("user/uuid")
    fun requestReportUuid(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    @GET("user/push")
    fun requestPushs(): Observable<CommonResponse<List<PushSwitchBean>>>

    /**
     * Values are Any? and are written as text; a null value makes Retrofit throw before anything
     * is sent.
     */
    @FormUrlEncoded
    @POST("user/push/update")
    fun requestPushSetting(@FieldMap map: HashMap<String, Any?>): Observable<CommonResponse<Any>>

    @FormUrlEncoded
    @POST("user/feedback")
    fun requestSetFeedback(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<Any>>

    /**
     * Data is a flat string map whose keys are set by the server.
     */
    @GET("user/customerService")
    fun getCustomerService(): Observable<CommonResponse<HashMap<String, String>>>

    // 文件
    @POST("upload/image")
    fun requestUploadImage(@Body body: RequestBody): Observable<CommonResponse<UpLoadFileDatas>>

    @POST("upload/file")
    fun requestUploadFile(@Body body: RequestBody): Observable<CommonResponse<UpLoadFileDatas>>

    /**
     * Returns the Result envelope, where success means status equals ok rather than the fixed 200
     * of CommonResponse.
     */
    @POST("upload/image2")
    fun requestUploadImage2(@Body body: RequestBody): Observable<Result<UpLoadFileDatas>>

    /**
     * Same as upload/file, but returns the Result envelope, as image2 does.
     */
    @POST("upload/file2")
    fun requestUploadFile2(@Body body: RequestBody): Observable<Result<UpLoadFileDatas>>

    // 应用
    @GET("app/version")
    fun requestVersion(): Observable<CommonResponse<HashMap<String, String>>>

    /**
     * Data is a list of string maps, one per entry.
     */
    @GET("app/operate")
    fun requestOperate(): Observable<CommonResponse<ArrayList<HashMap<String, String>>>>

    @GET("app/goPage")
    fun getGoPageApi(): Observable<CommonResponse<PushData>>

    @GET("guide/target")
    fun requestTarget(): Observable<CommonResponse<List<TargetBean>>>

    @GET("guide/obNewList")
    fun requestObNewList(): Observable<CommonResponse<ObNewList>>

    // 经期与健康
    @GET("home/page")
    fun requestHomePageDatas(): Observable<CommonResponse<HomePageDatas>>

    @FormUrlEncoded
    @POST("home/list")
    fun requestHomePageListDatas(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<HomePageListDatas>>

    @FormUrlEncoded
    @POST("period/list")
    fun requestMainPeriodDatas(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<AllPeriodDatas>>

    @GET("period/analyse")
    fun requesAnalyseDatas(): Observable<CommonResponse<AnalyseBean>>

    @FormUrlEncoded
    @POST("period/add")
    fun requestAddPeriod(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    /**
     * Shares the path period/reset with the overload below. With no parameters, Retrofit sends a
     * POST with an empty body, while the overload sends the given fields.
     */
    @POST("period/reset")
    fun requestResetOBPeriod(): Observable<CommonResponse<Any>>

    /**
     * Kotlin picks between the two overloads by their arguments, so passing a map selects this
     * form-encoded variant.
     */
    @FormUrlEncoded
    @POST("period/reset")
    fun requestResetOBPeriod(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    /**
     * Data is a map from string keys to HealthRecordBean; the format of the keys is set by the
     * server.
     */
    @FormUrlEncoded
    @POST("health/month")
    fun requestHealthDatas(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<HashMap<String, HealthRecordBean>>>

    @FormUrlEncoded
    @POST("health/detail")
    fun requestHealthDetail(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<HealthDatas>>

    @FormUrlEncoded
    @POST("health/add")
    fun requestAddHealth(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    @FormUrlEncoded
    @POST("health/addSingle")
    fun requestAddSingleHealth(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    // 习惯
    @GET("habit/chickenSoup")
    fun getChickenSoupList(): Observable<CommonResponse<DayMoodListDatas>>

    @FormUrlEncoded
    @POST("habit/chickenSoup/like")
    fun requestLikeChickenSoup(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    @GET("habit/mine")
    fun requestMineHabits(): Observable<CommonResponse<List<HabitBean>>>

    @GET("habit/list")
    fun requestHabitList(): Observable<CommonResponse<List<HabitBean>>>

    @GET("habit/classify")
    fun requestHabitClassifyList(): Observable<CommonResponse<List<ClassifyBean>>>

    /**
     * The added and unAdded calls send the same kind of form and share HabitByTypeDatas as their
     * result; they differ only in path.
     */
    @FormUrlEncoded
    @POST("habit/classify/added")
    fun requestHabitListByClassify(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<HabitByTypeDatas>>

    @FormUrlEncoded
    @POST("habit/classify/unAdded")
    fun requestUnAddHabitListByClassify(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<HabitByTypeDatas>>

    @FormUrlEncoded
    @POST("habit/add")
    fun requestAddHabit(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    @FormUrlEncoded
    @POST("habit/delete")
    fun requestDelHabit(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Any>>

    /**
     * Unlike the other habit writes, this call's data comes back typed as String.
     */
    @FormUrlEncoded
    @POST("habit/clock")
    fun requestClockHabit(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<String>>

    // 内容
    @FormUrlEncoded
    @POST("content/banner")
    fun getContentBanner(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<List<ContentBannerBean>>>

    /**
     * Tags use the nested ContentBean.Tag type.
     */
    @GET("content/tag")
    fun getContestTagList(): Observable<CommonResponse<List<ContentBean.Tag>>>

    /**
     * Field values are Int, written into the form as decimal text.
     */
    @FormUrlEncoded
    @POST("content/list")
    fun getContentList(@FieldMap map: HashMap<String, Int>): Observable<CommonResponse<ContentBean>>

    // 能不能吃
    @POST("food/category")
    fun getEdibleTitle(): Observable<CommonResponse<ArrayList<FoodType>>>

    /**
     * Same path as the no-argument getEdibleTitle above, which posts an empty body; this overload
     * sends the map's fields.
     */
    @FormUrlEncoded
    @POST("food/category")
    fun getEdibleTitle(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<ArrayList<FoodType>>>

    @GET("food/level")
    fun requestFoodLevel(): Observable<CommonResponse<ArrayList<EatFoodLevelBean>>>

    /**
     * Results are lists of string maps rather than a typed bean.
     */
    @FormUrlEncoded
    @POST("food/level/search")
    fun searchFoodLevel(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<ArrayList<HashMap<String, String>>>>

    /**
     * Data groups EdibleBean.Edible items into lists under string keys.
     */
    @FormUrlEncoded
    @POST("food/home")
    fun requestEatHomeDatas(@FieldMap map: HashMap<String, String>): Observable<CommonResponse<Map<String, List<EdibleBean.Edible>>>>

    /**
     * Hot searches are typed as the EatSearchBeanTab table type, in a MutableList that the caller
     * may change.
     */
    @GET("food/hotSearch")
    fun requestSearchHotList(): Observable<CommonResponse<MutableList<EatSearchBeanTab>>>

    /**
     * Returns a single EdibleBean.Edible, while the search and list calls below return a whole
     * EdibleBean.
     */
    @FormUrlEncoded
    @POST("food/detail")
    fun getFoodDetail(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<EdibleBean.Edible>>

    @FormUrlEncoded
    @POST("food/search")
    fun searchFoodCategory(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<EdibleBean>>

    @FormUrlEncoded
    @POST("food/list")
    fun getFootByCategory(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<EdibleBean>>

    // 食谱
    @GET("recipe/classify")
    fun requestRecipeClassify(): Observable<CommonResponse<ArrayList<RecipeClassifyBean>>>

    @FormUrlEncoded
    @POST("recipe/tag")
    fun requestRecipeTags(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<ArrayList<RecipeTagsBean>>>

    /**
     * recipe/home and recipe/home/search share the RecipeHomeListDatas result type.
     */
    @FormUrlEncoded
    @POST("recipe/home")
    fun requestHomeListDatas(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<RecipeHomeListDatas>>

    @FormUrlEncoded
    @POST("recipe/home/search")
    fun requestSearchDatas(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<RecipeHomeListDatas>>

    /**
     * Hot recipe searches use the RecipeSearchBeanTab table type, just as food hot searches use
     * EatSearchBeanTab.
     */
    @GET("recipe/hotSearch")
    fun requestSearchHotDatas(): Observable<CommonResponse<List<RecipeSearchBeanTab>>>

    /**
     * Returns a single RecipeData.Recipe, while recipe/search and recipe/list return a whole
     * RecipeData.
     */
    @FormUrlEncoded
    @POST("recipe/detail")
    fun getRecipeDetail(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<RecipeData.Recipe>>

    @FormUrlEncoded
    @POST("recipe/search")
    fun searchRecipeCategory(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<RecipeData>>

    @FormUrlEncoded
    @POST("recipe/list")
    fun getRecipeByCategory(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<RecipeData>>

    /**
     * The two dictionary calls differ only in path, and both return DictBean lists.
     */
    @FormUrlEncoded
    @POST("recipe/dict/title")
    fun requestRecipeTitleDict(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<ArrayList<DictBean>>>

    @FormUrlEncoded
    @POST("recipe/dict/period")
    fun requestRecipePeriodDict(@FieldMap map: HashMap<String, Any>): Observable<CommonResponse<ArrayList<DictBean>>>
}
