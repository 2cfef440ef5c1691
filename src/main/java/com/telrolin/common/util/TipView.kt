/*
 * Shows short or long toasts through the current strategy of ToastUtils, and always builds them on
 * CommonApplication.commonAppContext. The two-argument function and the String extension hand off
 * to the first two functions, so every path ends in the same create, set duration, set text and
 * show steps. A fresh IToast is created for each call.
 */
package com.telrolin.common.util

import android.content.Context
import android.widget.Toast
import com.hjq.toast.ToastUtils
import com.hjq.toast.config.IToast
import com.telrolin.common.CommonApplication

var toast: Toast? = null
/**
 * Only Toast.LENGTH_LONG gives a long toast; any other length value, such as 5, falls into the
 * short branch. A null msg is passed on to setText unchanged.
 */
fun  showToast(msg: String?,length:Int=Toast.LENGTH_SHORT) {
    // Both branches show the created toast with msg and differ only in the duration passed to
    // setDuration.
    if(length== Toast.LENGTH_LONG){
        val toast: IToast = ToastUtils.getStrategy().createToast(CommonApplication.commonAppContext)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setText(msg)
        toast.show()
    }else{
        val toast: IToast = ToastUtils.getStrategy().createToast(CommonApplication.commonAppContext)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setText(msg)
        toast.show()
    }
}
/**
 * The toast is built on the application context, not on the receiver, so the receiver only decides
 * where this function can be called from.
 */
fun Context.showToast(msg: String,length:Int=Toast.LENGTH_SHORT) {
    if(length== Toast.LENGTH_LONG){
        val toast: IToast = ToastUtils.getStrategy().createToast(CommonApplication.commonAppContext)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setText(msg)
        toast.show()
    }else{
        val toast: IToast = ToastUtils.getStrategy().createToast(CommonApplication.commonAppContext)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setText(msg)
        toast.show()
    }
}

/**
 * No length is passed, so this always shows a short toast.
 */
fun showToast(context: Context, msg: String) = context.showToast(msg)

/**
 * There is no Context receiver here, so the call goes to the top-level showToast(String?) with the
 * default short length.
 */
fun String.showToast() = showToast(this)
