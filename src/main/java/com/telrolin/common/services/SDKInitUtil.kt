/*
 * Sets up the app's third-party SDKs in two groups. initNormalSdk runs toast, crash display,
 * logging, exception capture, FastJSON parse flags, routing and the WeChat API in order.
 * initSafeSdk runs push, DataFinder (AppLog) analytics and Umeng, and SafeSdkInitService calls it
 * on a worker thread. Most steps use CommonApplication.commonAppContext instead of the passed
 * context. The shared instance comes from getInstance.
 */
package com.telrolin.common.services

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.bytedance.applog.AppLog
import com.bytedance.applog.ILogger
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.applog.encryptor.EncryptorUtil
import com.bytedance.applog.picker.Picker
import com.bytedance.mpaas.IEncryptor
import com.hjq.toast.ToastUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.simple.spiderman.SpiderMan
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import com.umeng.umcrash.UMCrashCallback
import com.quatatec.getui.GTFactory
import com.telrolin.common.CommonApplication
import com.telrolin.common.config.AppKeyConfig
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.ChannelUtils
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.ExceptionCapture
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.WechatUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory

/**
 * @Descript:sdk 初始化  分为安全sdk  普通sdk
 */
class SDKInitUtil {

    /**
     * Only the WeChat step checks for earlier setup, so calling this twice repeats the other
     * steps, for example adding a second Logger adapter.
     */
    fun initNormalSdk(context: Context) {
        initToast()
        initErrorShow(context)
        initLogger()
        startExceptionCapture(context)
        setFastJson()
        initARoute()
        initWechatSdk(context)
        LogUtil.e("SDKInitUtil:initNormalSdk")
    }

    /**
     * Push comes first, then DataFinder, then Umeng; the Umeng step does nothing until the stored
     * policy-agreement flag is true.
     */
    fun initSafeSdk(context: Context) {
        initGTPush()
        initDataFinder()
        initUM(context)
        LogUtil.e("SDKInitUtil:initSafeSdk")
    }

    private fun initDataFinder() {
        // Every setting below changes this config and must be in place before AppLog.init reads it
        // on the last steps.
        val config = InitConfig(AppKeyConfig.dataFinderAppId, ChannelUtils.getChannelId())
        // Passes the raw bytes and their length straight to EncryptorUtil and returns its result
        // unchanged.
        config.setEncryptor(object : IEncryptor {
            override fun encrypt(data: ByteArray?, length: Int): ByteArray {
                return EncryptorUtil.encrypt(data, length)
            }
        }) //设置数据加密
        config.setAbEnable(true) //启用ab测试

        config.setUriConfig(
            UriConfig.createByDomain(
                AppKeyConfig.dataFinderUrl,
                null
            )
        ) //设置服务端地址
        config.setPicker(Picker(CommonApplication.commonAppContext, config)) //设置元素拾取器
        config.setAutoTrackEnabled(true) //开启无埋点
        config.setH5CollectEnable(false) //禁用JSSDK 埋点功能 是否收集 H5 数据。
        AppLog.setEncryptAndCompress(true)//开启数据加密和压缩

        // The DataFinder log sink is attached only in debug builds, so release builds get no SDK
        // log output here.
        if (AppUtil.IsDebug()) {
            config.setLogger(object : ILogger {
                override fun log(msg: String?, throwable: Throwable?) {
                    Log.e("DataFinderLog", msg, throwable)
                }

            });
        }
        // With autoStart set, AppLog.init begins collecting at once, without a separate start
        // call.
        config.autoStart = true
        AppLog.init(CommonApplication.commonAppContext, config)
        // Header info is set after init and holds one entry, the value from
        // AppUtil.getAndroidIdLastNum.
        DataFinderFactrory.setHeaderInfo(hashMapOf<String, Any>().apply {
            this["android_id_last_num"] =
                AppUtil.getAndroidIdLastNum(
                    CommonApplication.commonAppContext
                )
        })
        LogUtil.d("initDataFinder:" + AppLog.hasStarted())
    }

    private fun initGTPush() {
        GTFactory.initJPush(
            CommonApplication.commonAppContext,
            AppUtil.IsDebug()
        )
    }

    fun initToast() {
        ToastUtils.init(CommonApplication.commonAppContext)
    }

    /**
     * ANDing with the inverted mask clears only the UseBigDecimal bit and keeps every other
     * default parser feature, so decimals are no longer parsed into BigDecimal.
     */
    fun setFastJson() {
        //取消FastJosn的 bigdecimal 转换 为 科学计数法
        JSON.DEFAULT_PARSER_FEATURE =
            JSON.DEFAULT_PARSER_FEATURE and Feature.UseBigDecimal.getMask()
                .inv()
    }

    fun initErrorShow(context: Context){
        SpiderMan.init(context)
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .methodCount(6) // (Optional) How many method line to show. Default 2
            .tag("QuatatecLog") // (Optional) Global tag for every log. Default PRETTY_LOGGER
            .build()
        // Every call adds one more adapter, and each log line then shows six stack frames under
        // the given tag.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }

    private fun startExceptionCapture(context: Context) {
        ExceptionCapture.getInstance().init(context)
    }

    private fun initARoute() {
        AppUtil.IsDebug()
        // No build plugin fills LogisticsCenter.loadRouterMap(), so register the route roots it
        // would name before init (whose interceptor lookup needs them).
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        // register is private and static, so it is made accessible first and invoked with a null
        // receiver.
        register.isAccessible = true
        // Each name becomes a full class name, e.g.
        // "com.alibaba.android.arouter.routes.ARouter$$Root$$app"; the escaped dollars are literal
        // characters.
        for (root in listOf("Root\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$root")
        }
        // Runs only after the three roots are registered, so init finds them.
        ARouter.init(CommonApplication.commonAppContext) // 尽可能早，推荐在Application中初始化
    }

    private fun initWechatSdk(context: Context) {
        // The API is built and registered only when none exists yet, so later calls keep the first
        // instance and key.
        if (WechatUtil.getWxApi() == null) {
            WechatUtil.wxAPI = WXAPIFactory.createWXAPI(context, AppKeyConfig.wechatKey, true)
            // 将该 app 注册到微信
            WechatUtil.getWxApi().registerApp(AppKeyConfig.wechatKey)
        }
    }

    private fun initUM(context: Context) {
        // Returns false when the flag was never stored, so Umeng stays off until agreement is
        // saved.
        val isArgreenPolicy = SharedPreferencesUtils.getBoolean(
            context,
            SharedPreferencesUtils.SP_Key_AGREENGPOLICY, false
        )
        // preInit runs before the page mode and log settings, and full init comes last inside this
        // branch.
        if (isArgreenPolicy) {
            //提前初始化
            UMConfigure.preInit(context, null, ChannelUtils.getChannelId())
            //自动模式下，SDK自动统计页面，页面名称默认为页面（Activity）的类名
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

            //调试模式下开启日志
            UMConfigure.setLogEnabled(AppUtil.IsDebug())

            //设置是否开启子进程采集
            UMConfigure.setProcessEvent(true) //支持多进程打点

            // Uses the same channel id as preInit, with the phone device type and a null last
            // argument.
            UMConfigure.init(
                context,
                AppKeyConfig.UMAppKey,
                ChannelUtils.getChannelId(),
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )

            // Crash reporting is set up only in non-debug builds.
            if (!AppUtil.IsDebug()) {
                UMCrash.init(context, AppKeyConfig.UMAppKey, ChannelUtils.getChannelId())
                UMCrash.registerUMCrashCallback(object : UMCrashCallback {
                    // Runs on each crash report and reads the user id again from DBUtil, so the
                    // report carries whoever is signed in at that moment.
                    override fun onCallback(): String {
                        return "UserID：" + DBUtil.getUserId()
                    }
                })
            }
        }
    }

    companion object {
        private var instanse: SDKInitUtil? = null
        /**
         * Builds one instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): SDKInitUtil {
            if (instanse == null) {
                instanse = SDKInitUtil()
            }
            return instanse!!
        }
    }
}
