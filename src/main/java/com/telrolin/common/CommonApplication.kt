/*
 * Sets up app-wide state when the process starts. It stores the Application in a static field and
 * starts SDKs in two stages, the second gated by a saved consent flag. It then initializes the
 * LitePal database and configures the XNPlus statistics client. The static field is assigned
 * first, so everything called later in onCreate can read it.
 */
package com.telrolin.common

import android.app.Application
import com.quatatec.plus.statistic.observer.XNInitCallBack
import com.quatatec.plus.statistic.plus.XNPlusConfigApi
import com.quatatec.plus.statistic.plus.XNPlusUploadMode
import com.telrolin.common.config.AppKeyConfig
import com.telrolin.common.services.SDKInitUtil
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.ChannelUtils
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.TidalHealthXNPlusAPI
import org.litepal.LitePal

open class CommonApplication : Application() {

    companion object {
        /**
         * Set at the start of onCreate and read elsewhere, for example by BaseRepository's network
         * check; reading it before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var commonAppContext: Application
    }

    override fun onCreate() {
        super.onCreate()
        commonAppContext = this
        //默认初始化非隐私权限依赖的sdk
        SDKInitUtil.getInstance().initNormalSdk(commonAppContext);
        //当已经请求过隐私权限,并且用户授权后,初始化隐私依赖的sdk
        if (SharedPreferencesUtils.getBoolean(this, SharedPreferencesUtils.SP_REQUEST_PERSSION, false)){
            // The flag defaults to false, so on a fresh install only the normal SDKs start until a
            // granted permission request has been stored.
            SDKInitUtil.getInstance().initSafeSdk(commonAppContext)
        }
        initLitePal()
        initXNPlus()
    }

    fun initLitePal() {
        //数据库
        LitePal.initialize(this)
    }

    /**
     * 初始化SDK
     */
    private fun initXNPlus() {
        // onCreate runs once in every process of the app, so the statistics client is configured
        // only in the main process.
        if (AppUtil.isMainProcess(this)) {

            //设置参数后,第一个执行的方法
            XNPlusConfigApi.getInstance() //上传URL模式 自己配置数据
                .setUploadUrlMode(if (AppUtil.IsDebug()) XNPlusUploadMode.MODE_DEBUG else XNPlusUploadMode.MODE_RELEASE)  //APPID
                .setAppId(AppKeyConfig.xNPlusAppId) //渠道id
                .setMarketName(ChannelUtils.getChannelId()) //产品名
                .setProductName(AppKeyConfig.xNPlusProduct)
                .setXNInitCallBack(object : XNInitCallBack {
                    override fun onSuccess() {
                        //成功后查询uuid
                        TidalHealthXNPlusAPI.instance.requestUUid()
                    }

                    override fun onFailed(errorMsg: String) {}
                })
                .preInit(this)
            // preInit always runs in the main process, while full init waits for the saved
            // policy-agreement flag, which also defaults to false.
            if (SharedPreferencesUtils.getBoolean(this, SharedPreferencesUtils.SP_Key_AGREENGPOLICY, false)){
                TidalHealthXNPlusAPI.instance.init()
            }

        }

    }
}
