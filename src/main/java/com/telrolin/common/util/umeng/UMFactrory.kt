/*
 * Forwards event, page and session calls to MobclickAgent, and custom crash logs to UMCrash. The
 * three onEvent overloads supply CommonApplication.commonAppContext as their Context, so that
 * value must be set before any event is sent. No call here catches exceptions, so failures reach
 * the caller. onResume and onPause take a Context from the caller instead.
 */
package com.telrolin.common.util.umeng

import android.content.Context

import com.umeng.analytics.MobclickAgent
import com.umeng.umcrash.UMCrash
import com.telrolin.common.CommonApplication

object UMFactrory {
    fun onEvent(eventId:String){
        // The cast throws if commonAppContext is null or is not a Context.
        MobclickAgent.onEvent(CommonApplication.commonAppContext as Context, eventId)
    }

    fun onEvent(eventStr1:String,eventStr2:String){
        MobclickAgent.onEvent(CommonApplication.commonAppContext as Context,eventStr1,eventStr2)
    }

    fun onEvent(eventId:String,map:Map<String, String>){
        MobclickAgent.onEvent(CommonApplication.commonAppContext as Context, eventId, map)
    }

    fun onPageStart(pageName:String){
        MobclickAgent.onPageStart(pageName)
    }

    fun onPageEnd(pageName:String){
        MobclickAgent.onPageEnd(pageName)
    }

    fun onResume(context: Context){
        MobclickAgent.onResume(context)
    }

    fun onPause(context: Context){
        MobclickAgent.onPause(context)
    }

    fun generateCustomLog(e:Throwable,type:String){
        // One overload takes a Throwable and the other a message string; both forward the type
        // label unchanged.
        UMCrash.generateCustomLog(e,type)
    }

    fun generateCustomLog(e:String,type:String){
        UMCrash.generateCustomLog(e,type)
    }
}
