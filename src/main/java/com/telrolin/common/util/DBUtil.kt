/*
 * Wraps LitePal access for one logged-in user record and two capped search-history tables. The
 * login helpers all read the first UserInfoTab row. Saving a user clears the table first, so only
 * one row remains, and an update writes onto that row's id. The search-history adders remove
 * entries with the same name, trim older rows, then store the new entry stamped with the current
 * time. The generic query and delete helpers pass their conditions straight to LitePal.
 */
package com.telrolin.common.util

import com.alibaba.fastjson.JSON
import com.telrolin.library_model.db.EatSearchBeanTab
import com.telrolin.library_model.db.RecipeSearchBeanTab
import com.telrolin.library_model.db.UserInfoTab
import org.litepal.LitePal

/**
 * @Description 数据库管理类
 */
object DBUtil {

    /**
     * 获取userId
     */
    fun getUserId():String{
        // A failure while reading the table yields an empty string, so callers cannot tell it
        // apart from having no user row.
        return try {
            val all = LitePal.findAll(UserInfoTab::class.java)
            if (all.size>0){
                // Only the first row is read, and a null userId also maps to an empty string.
                all.first().userId ?: ""
            }else ""
        }catch (e:Exception){
            e.printStackTrace()
            ""
        }
    }

    fun isLogin():Boolean{
        return try {
            // Being logged in means the first row has a non-empty userId.
            getUserId().isNotEmpty()
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    /**
     * 根据sql语句从数据库中查找数据
     */
    fun <T> searchWithSql(cls:Class<T>,vararg conditions:String): MutableList<T>
            = LitePal.where(*conditions).find(cls)

    /**
     * The order text is applied as the sort clause after the where conditions filter rows.
     */
    fun <T> searchWithSql_order(cls:Class<T>,order:String,vararg conditions:String): MutableList<T>
            = LitePal.where(*conditions).order(order).find(cls)

    fun <T> findAll(cls:Class<T>):MutableList<T> = LitePal.findAll(cls)

    /**
     * 获取登陆者信息表
     */
    fun getPresentCustomDB(): UserInfoTab? {
        return try {
            val all = LitePal.findAll(UserInfoTab::class.java)
            if (all.size>0){
                all.first()
            }else null
        }catch (e:Exception){
            LogUtil.d("${e.message}")
            null
        }
    }

    fun deleteAllUserTab(){
        LogUtil.e("deleteAllUserTab")
        try {
            LitePal.deleteAll(UserInfoTab::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * 更新现在登录者信息
     */
    fun updatePresentCustomDB(obj: UserInfoTab){
        // When no user row is stored, nothing is written; otherwise obj's values are written onto
        // that row's id.
        val id = getPresentCustomDB()?.id
        if (id != null) {
            obj.update(id.toLong())
        }
    }

    /**
     * 保存登录者信息到数据库
     * @param loginDatas 登录者信息
     */
    fun savePresentCustomDB(loginDatas: UserInfoTab){
        // A record without a userId is rejected and leaves the stored user untouched.
        if (loginDatas.userId.isNullOrEmpty()){
            LogUtil.e("updatePresentCustomInfo：该用户数据有误")
        }else{
            // Clearing first keeps the table to a single row, which the first-row readers rely on.
            deleteAllUserTab()
            LogUtil.d("保存用户信息："+loginDatas.save()+" =="+ JSON.toJSONString(loginDatas))
        }
    }

    fun deleteAll(modelClass: Class<*>, vararg conditions: String):Int{
        LogUtil.e("deleteAll")
       return LitePal.deleteAll(modelClass,*conditions)
    }

    fun delete(modelClass: Class<*>,id:Long):Int{
        return LitePal.delete(modelClass,id)
    }

    fun addEatSearchTab(searchBeanTab:EatSearchBeanTab):Boolean{
        if (searchBeanTab.name.isNullOrBlank()) return false
        // Deleting rows with the same name moves a repeated search to the newest position instead
        // of duplicating it.
        LitePal.where("name = ?",searchBeanTab.name.toString()).find(EatSearchBeanTab::class.java).forEach {
            it.delete()
        }
        // 超过9条时只保留最新的9条
        if (LitePal.count(EatSearchBeanTab::class.java)>9){
            // The count is taken before saving. With 12 rows, indices 9 to 11 of the newest-first
            // list are deleted, leaving 9, and the save below makes 10.
            val list = LitePal.order("timestamp DESC").find(EatSearchBeanTab::class.java)
            list.forEach {
                val indexOf = list.indexOf(it)
                if (indexOf>8) it.delete()
            }
        }
        // The timestamp is set at save time, so this entry sorts first in the descending order
        // used for trimming.
        searchBeanTab.timestamp = System.currentTimeMillis()
        return searchBeanTab.save()
    }

    fun addRecipeSearchBeanTab(searchBeanTab:RecipeSearchBeanTab):Boolean{
        if (searchBeanTab.name.isNullOrBlank()) return false
        LitePal.where("name = ?",searchBeanTab.name.toString()).find(RecipeSearchBeanTab::class.java).forEach {
            it.delete()
        }
        // 超过9条时只保留最新的9条
        if (LitePal.count(RecipeSearchBeanTab::class.java)>9){
            // This applies the same trimming as the eat-search table, with the same limit of 10
            // rows after saving.
            val list = LitePal.order("timestamp DESC").find(RecipeSearchBeanTab::class.java)
            list.forEach {
                val indexOf = list.indexOf(it)
                if (indexOf>8) it.delete()
            }
        }
        searchBeanTab.timestamp = System.currentTimeMillis()
        return searchBeanTab.save()
    }

}
