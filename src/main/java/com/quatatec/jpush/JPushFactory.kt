/*
 * Forwards push setup, alias, tag, mobile number, registration id and badge calls straight to
 * JPushInterface, and holds the one listener that JPushReceiver reports to. initJPush sets the
 * debug flag before calling init. The alias, tag and mobile number calls return nothing here;
 * their outcome arrives later through JPushReceiver, which passes it on to jPushListener.
 */
package com.quatatec.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface

object JPushFactory {
    /**
     * Set by the app; while it is null, every forward in JPushReceiver is skipped and events are
     * only logged.
     */
    var jPushListener :JPushListener ?= null
        get(){
            return field
        }

    fun initJPush(context: Context,isDebug: Boolean){
        JPushInterface.setDebugMode(isDebug)
        JPushInterface.init(context)
    }

    /**
     * sequence is passed through unchanged; the matching result callback carries it back, so a
     * caller can pair each request with its answer.
     */
    fun setAlias(context: Context?,  sequence :Int,  alias :String ?){
        JPushInterface.setAlias(context,sequence,alias)
    }

    fun deleteAlias(context: Context?,  sequence :Int){
        JPushInterface.deleteAlias(context,sequence)
    }

    fun getAlias(context: Context?,  sequence :Int){
        JPushInterface.getAlias(context,sequence)
    }

    fun setTags(context: Context?,  sequence :Int,  tags :Set<String> ?){
        JPushInterface.setTags(context,sequence,tags)
    }

    fun addTags(context: Context?,  sequence :Int,  tags :Set<String> ?){
        JPushInterface.addTags(context,sequence,tags)
    }

    fun deleteTags(context: Context?,  sequence :Int,  tags :Set<String> ?){
        JPushInterface.deleteTags(context,sequence,tags)
    }

    fun cleanTags(context: Context?,  sequence :Int){
        JPushInterface.cleanTags(context,sequence)
    }

    fun getAllTags(context: Context?,  sequence :Int){
        JPushInterface.getAllTags(context,sequence)
    }

    fun setMobileNumber(context: Context?,  sequence :Int,  mobileNumber :String ?){
        JPushInterface.setMobileNumber(context,sequence,mobileNumber)
    }

    fun getRegistrationID(context: Context?)  :String {
        val rId = JPushInterface.getRegistrationID(context)
        return rId
    }

    fun setBadgeNumber(context: Context?,number: Int){
        JPushInterface.setBadgeNumber(context,number)
    }
}
