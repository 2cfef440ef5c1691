/*
 * Sends AppLog events in three ways: with only an event id, with a JSONObject filled in by a
 * receiver lambda, or with a JSONObject the caller has already built. Each event overload catches
 * any exception and prints its stack trace, so a failed report never reaches the caller. The
 * header methods pass their arguments straight to AppLog and catch nothing.
 */
package com.telrolin.common.util.datafinder

import com.bytedance.applog.AppLog

import java.util.HashMap

import org.json.JSONObject

object DataFinderFactrory {
    fun onEvent(eventId: String){
        try{
            AppLog.onEventV3(eventId)
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    fun onEvent(eventId: String, paramsObj: JSONObject.() -> Unit){
        try{
            val jsonObject= JSONObject()
            // The lambda runs with the new JSONObject as its receiver. If put throws, the catch
            // below runs and no event is sent.
            paramsObj.invoke(jsonObject)
            AppLog.onEventV3(eventId,jsonObject)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun onEvent(eventId: String, paramsObj: JSONObject){
        try{
            AppLog.onEventV3(eventId,paramsObj)
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    fun setHeaderInfo(headerMap: HashMap<String,Any>){
        AppLog.setHeaderInfo(headerMap)
    }

    fun removeHeaderInfo(key: String){
        AppLog.removeHeaderInfo(key)
    }
}
