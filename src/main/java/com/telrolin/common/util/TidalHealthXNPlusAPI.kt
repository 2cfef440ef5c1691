/*
 * Singleton subclass of ProjectXNPlusAPI that labels its data with TAG_BIG_DATA. It passes
 * initialisation and the user id on to XNPlusConfigApi. requestUUid reports the inherited uuid to
 * the server only while a first-run preference is true, and clears that flag only when the request
 * succeeds. A failed or skipped report is therefore tried again on the next call.
 */
package com.telrolin.common.util

import com.quatatec.plus.statistic.plus.ProjectXNPlusAPI
import com.quatatec.plus.statistic.plus.XNPlusConfigApi
import com.quatatec.plus.statistic.plus.XNPlusTag
import com.telrolin.common.CommonApplication
import com.telrolin.common.http.NetWorkConfig

class TidalHealthXNPlusAPI : ProjectXNPlusAPI() {

    companion object {
        /**
         * Built on first access under a lock, so all threads get the same instance.
         */
        val instance: TidalHealthXNPlusAPI by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TidalHealthXNPlusAPI()
        }
    }

    fun init() {
        XNPlusConfigApi.getInstance().init()
    }

    fun requestUUid() {
        if (SharedPreferencesUtils.getBoolean(
                CommonApplication.commonAppContext,
                SharedPreferencesUtils.SP_XNPLUS_FIRST, true
            )
        ) {
            // An empty uuid skips the request and leaves the first-run flag true. An error is only
            // logged, which keeps the flag set for a retry.
            if (uuid.length > 0) NetWorkConfig.createQuataTecService()
                .requestReportUuid(hashMapOf("uuid" to uuid))
                .subscribe(
                    { response ->
                        SharedPreferencesUtils.saveBoolean(
                            CommonApplication.commonAppContext,
                            SharedPreferencesUtils.SP_XNPLUS_FIRST,
                            false
                        )
                    },
                    { e: Throwable ->
                        LogUtil.e("UUID ERROR", e.message ?: "")
                    })
        }
    }

    override fun getTag(): XNPlusTag {
        return XNPlusTag.TAG_BIG_DATA
    }

    /**
     * 设置用户ID
     */
    fun setUserId(userId: String) {
        XNPlusConfigApi.getInstance().setUserId(userId)
    }
}
