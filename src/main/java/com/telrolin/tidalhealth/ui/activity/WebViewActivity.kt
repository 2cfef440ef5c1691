/*
 * Hosts one WebView page whose URL and title come from the intent, and exposes a JsBridge handler
 * named "native" that lets page script call app features by method name. initData installs the
 * clients, settings and page style, loads the URL while recording its host, and then registers the
 * bridge. Each bridge call is parsed into WebViewRequestParams, and its JS callback is stored in
 * mJsCallBackMap under the method name. The matching branch then runs and answers through
 * CallBackToJS, which removes that entry. The addHabit and goShare calls finish in another screen
 * or app, so the EventBus subscribers answer them later from the map. Load errors, progress and
 * network state switch between the error page overlay and the normal layout through showErrorPage,
 * refreshPageStatus and initPageStytle.
 */
package com.telrolin.tidalhealth.ui.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeHelper
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.IWebView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.telrolin.common.CommonApplication
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.INTENTKEY_TITLE
import com.telrolin.common.config.INTENTKEY_URL
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.BitmapUtil
import com.telrolin.common.util.ChannelUtils
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.DeviceUtil
import com.telrolin.common.util.DownloadUtil
import com.telrolin.common.util.FileUtil
import com.telrolin.common.util.GsonUtils
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.NetworkUtil
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.showToast
import com.telrolin.common.util.WechatUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.WVAppInfoBean
import com.telrolin.library_model.WVFileDownLoadBean
import com.telrolin.library_model.WVSetSportBean
import com.telrolin.library_model.WebViewBean
import com.telrolin.library_model.WebViewRequestParams
import com.telrolin.library_model.WebViewResponse
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityWebViewBinding
import com.telrolin.tidalhealth.viewmodel.WebViewActVM
import com.zalravia.common.bean.MinProgranceBean
import com.zalravia.common.bean.ShareParams
import com.zalravia.common.bean.eventbus.EventWechatShare
import com.zalravia.library_model.bean.EmptyPageBean

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Implements IWebView so that BridgeHelper can load URLs and get a Context through this activity.
 */
class WebViewActivity() : CommonVMActivity<ActivityWebViewBinding, WebViewActVM>(), IWebView {

    /**
     * Null until registerJsBridge runs as the last step of initData. The client callbacks reach it
     * with safe calls, so they skip the bridge work while it is null.
     */
    private var mBridgeHelper: BridgeHelper? = null
    /**
     * Tags passed to addItem in showShareDialog and compared with the clicked item's tag. The two
     * values must stay distinct.
     */
    val TAG_SHARE_WECHAT_SESSION = 0
    val TAG_SHARE_WECHAT_CIRCLE = 1
    /**
     * Holds at most one pending callback per method name, so a second call of the same method
     * replaces the first. CallBackToJS removes the entry when it answers. Entries for goShare and
     * addHabit stay here until their EventBus event arrives.
     */
    private var mJsCallBackMap = HashMap<String, CallBackFunction>()

    /**
     * Stays empty unless the intent carries a non-empty title. getUrl and refreshPageStatus search
     * it for the policy strings to decide whether offline use is allowed.
     */
    private var mTitle:String = ""

    /** The host of the page this screen opened; only pages on it get the user's info. */
    private var mPageHost: String? = null

    /**
     * Checked before savePhotoToAlbum writes a file, and requested with code 1234 when any of them
     * is missing.
     */
    val mPermission = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * The back arrow goes through onBackPressed and goBack, so it steps back through WebView
     * history first. The close icon always finishes the screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(binding.topbar).init()
        if (!TextUtils.isEmpty(intent.getIntentStingValue(INTENTKEY_TITLE)))
            mTitle = intent.getIntentStingValue(INTENTKEY_TITLE)
        binding.tvTopbarTitle.text = mTitle
        binding.ivTopbarBack.setOnClickListener { onBackPressed() }
        binding.ivTopbarClose.setOnClickListener { finish() }
    }

    override fun initData() {
        initWebChromeClient()
        initWebSettings()
        initPageStytle()
        binding.webContent.loadUrl(getUrl().also { mPageHost = Uri.parse(it).host })
        registerJsBridge();
    }

    /**
     * The WebViewClient reads the helper through this getter when it decides URL handling.
     */
    fun getMBridgeHelper(): BridgeHelper? {
        return mBridgeHelper
    }

    fun setMBridgeHelper(mBridgeHelper: BridgeHelper?) {
        this.mBridgeHelper = mBridgeHelper
    }

    /**
     * Registers the single "native" handler. Every branch must answer through CallBackToJS, or its
     * callback stays in mJsCallBackMap until the same method is called again.
     */
    private fun registerJsBridge() {
        mBridgeHelper = BridgeHelper(this)
        mBridgeHelper?.registerHandler("native",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    LogUtil.d("JS Call Native:" + JSON.toJSONString(data))
                    // One response per call. Branches set code and message only on failure, so
                    // success answers carry WebViewResponse's defaults plus any data.
                    val mResp = WebViewResponse();
                    try {
                        // Gson returns null for empty input, and the elvis operator turns that
                        // into a JSONException, which is answered below. Malformed JSON raises a
                        // Gson JsonParseException subtype instead, which is also caught below.
                        val mRequestParams = Gson().fromJson(data, WebViewRequestParams::class.java)
                            ?: throw JSONException("empty data");
                        val mMethod = mRequestParams.method;
                        // The callback is stored before dispatch so that later events can still
                        // reach it. A null method is stored under the key "null" because of
                        // toString.
                        if (function != null) {
                            mJsCallBackMap.put(mMethod.toString(), function)
                        }
                        // closePage ends the screen without answering the page.
                        if (mMethod == NativeMethod_closePage) {
                            finish()
                            return
                        }
                        //获取app信息
                        if (mMethod == NativeMethod_getAppInfo) {
                            // Fills app and device details for the page. bottomSafeHeight takes
                            // the status bar height from QMUIDisplayHelper.
                            val mDataObj = WVAppInfoBean();
                            mDataObj.bottomSafeHeight =
                                QMUIDisplayHelper.getStatusBarHeight(this@WebViewActivity)
                            mDataObj.channel = ChannelUtils.getChannel(this@WebViewActivity)
                            mDataObj.osVersion = DeviceUtil.getBuildVersion()
                            mDataObj.version = DeviceUtil.getVersionName(this@WebViewActivity)
                            mDataObj.platform = "ANDROID"
                            mResp.data = mDataObj;
                            CallBackToJS(mMethod, function, mResp);
                        } else if (mMethod == NativeMethod_getUserInfo) {
                            //获取用户登录状态
                            if (Uri.parse(binding.webContent.url ?: "").host != mPageHost) {
                                mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                                mResp.message = "页面无权获取用户信息"
                                CallBackToJS(mMethod, function, mResp)
                            } else if (DBUtil.isLogin()) {
                                // The stored user record goes through Gson to JSON and back
                                // through fastjson into a mutable JSONObject, so that three fields
                                // can be dropped before it is sent to the page.
                                val mDataObj =
                                    JSONObject.parseObject(GsonUtils.toJson(DBUtil.getPresentCustomDB()))
                                mDataObj.remove("isPeriod")
                                mDataObj.remove("id")
                                mDataObj.remove("baseObjId")
                                mResp.data = mDataObj
                                CallBackToJS(mMethod, function, mResp)
                            } else {
                                mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                                mResp.message = "用户未登录"
                                CallBackToJS(mMethod, function, mResp)
                            }
                        } else if (mMethod == NativeMethod_savePhotoToAlbum) {
                            //保存图片到相册
                            if (hasNeedPermissions(mPermission)) {
                                // Every branch uses this round trip: fastjson serializes the
                                // loosely typed data, and Gson reads it into the branch's bean.
                                val mDataObj = Gson().fromJson(
                                    JSON.toJSONString(mRequestParams.data),
                                    WVFileDownLoadBean::class.java
                                )

                                // fileName is required, plus at least one image source. For
                                // example, a fileName with an empty imageUrl and an empty
                                // imgbase64Str is rejected here.
                                if (mDataObj.fileName.isNullOrEmpty() || (mDataObj.imageUrl.isNullOrEmpty() && mDataObj.imgbase64Str.isNullOrEmpty())) {
                                    mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                                    mResp.message = "关键参数不能为空"
                                    CallBackToJS(mMethod, function, mResp)
                                    return
                                }
                                // When both sources are present, the base64 image wins over
                                // imageUrl.
                                if (!mDataObj.imgbase64Str.isNullOrEmpty() && mDataObj.imgbase64Str!!.isNotEmpty()) {
                                    val base64ToBitmap = BitmapUtil.base64ToBitmap(
                                        mDataObj.imgbase64Str!!
                                    )
                                    if (base64ToBitmap != null) {
                                        // The decoded bitmap goes to the app cache directory
                                        // through FileUtil. The URL path below writes to the path
                                        // from creatExternalStoragePath instead.
                                        FileUtil.saveBitmapToCacheDir(
                                            base64ToBitmap,
                                            mDataObj.fileName!!,
                                            this@WebViewActivity
                                        )
                                    }
                                    CallBackToJS(mMethod, function, mResp)
                                } else {
                                    // The page is answered from inside the download listener, so
                                    // the response waits until the download succeeds or fails.
                                    DownloadUtil.get().download(mDataObj.imageUrl,
                                        FileUtil.creatExternalStoragePath(
                                            mDataObj.fileName!!
                                        ),
                                        object : DownloadUtil.OnDownloadListener {
                                            override fun onDownloadSuccess(file: File) {
                                                try {
                                                    //通知媒体库扫描新文件
                                                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                                    val uri = Uri.fromFile(file)
                                                    intent.data = uri
                                                    sendBroadcast(intent)
                                                } catch (e: FileNotFoundException) {
                                                    e.printStackTrace()
                                                }
                                                CallBackToJS(mMethod, function, mResp)
                                            }

                                            override fun onDownloading(progress: Int) {}
                                            override fun onDownloadFailed(e: Exception?) {
                                                mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                                                mResp.message = "下载失败：" + e?.message
                                                CallBackToJS(mMethod, function, mResp)
                                            }
                                        })
                                }
                            } else {
                                // The page receives the permission error first, and only then is
                                // the permission dialog shown. Nothing retries the save after a
                                // grant, so the page must call again.
                                mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                                mResp.message = "没有储存权限"
                                CallBackToJS(mMethod, function, mResp)
                                checkEasyPermission(mPermission, 1234)
                            }
                        } else if (mMethod == NativeMethod_goRoute) {
                            //路由跳转
                            val path = Gson().fromJson(
                                JSON.toJSONString(mRequestParams.data),
                                WebViewBean::class.java
                            ).routePath

                            // A null routePath becomes "". Among the NavCallback callbacks, only
                            // onArrival and onLost answer the page.
                            RouteFactory.goPageWithScheme(path ?: "", object : NavCallback() {
                                //跳转成功
                                override fun onArrival(postcard: Postcard) {
                                    CallBackToJS(mMethod, function, mResp)
                                }

                                override fun onLost(postcard: Postcard) {
                                    super.onLost(postcard)
                                    mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                                    mResp.message = "路由尚未注册"
                                    CallBackToJS(mMethod, function, mResp)
                                }
                            })
                        } else if (mMethod == NativeMethod_setSport) {
                            //埋点
                            val mSportsBean = Gson().fromJson(
                                JSON.toJSONString(mRequestParams.data),
                                WVSetSportBean::class.java
                            )
                            // Without params, the event id alone goes to both trackers. With
                            // params, DataFinder gets them converted into an org.json JSONObject
                            // and UMFactrory gets the original map.
                            if (mSportsBean.params.isNullOrEmpty()) {
                                DataFinderFactrory.onEvent(mSportsBean.eventId ?: "")
                                UMFactrory.onEvent(mSportsBean.eventId ?: "")
                            } else {
                                DataFinderFactrory.onEvent(
                                    mSportsBean.eventId ?: "",
                                    org.json.JSONObject(JSON.toJSONString(mSportsBean.params))
                                )
                                UMFactrory.onEvent(
                                    mSportsBean.eventId ?: "",
                                    mSportsBean.params!!
                                )
                            }
                            CallBackToJS(mMethod, function, mResp)
                        } else if (mMethod == NativeMethod_goShare) {
                            //分享
                            val mShareBean = Gson().fromJson(
                                JSON.toJSONString(mRequestParams.data),
                                ShareParams::class.java
                            )
                            // No answer is sent here. The stored goShare callback is answered by
                            // the EventWechatShare subscriber.
                            showShareDialog(mShareBean)
                        } else if (mMethod == NativeMethod_addHabit) {
                            //添加热爱
                            val habitBean = Gson().fromJson(
                                JSON.toJSONString(mRequestParams.data),
                                HabitBean::class.java
                            )
                            // The habit bean travels to HabitSettingActivity as an extra. The
                            // addHabit callback is answered when EventAddedHabits is posted.
                            val intent = Intent(this@WebViewActivity, HabitSettingActivity::class.java)
                            intent.putExtra(HabitSettingActivity.key_Params, habitBean)
                            //埋点，跳转来自h5
                            intent.putExtra(HabitSettingActivity.key_From_Home_Name, "H5页面")
                            startActivity(intent)
                        } else if (mMethod == NativeMethod_weChatApplet) {
                            //微信小程序
                            val mWXMinApp = Gson().fromJson(
                                JSON.toJSONString(mRequestParams.data),
                                MinProgranceBean::class.java
                            )
                            WechatUtil.WX_ToMiniProgram(mWXMinApp)
                            CallBackToJS(mMethod, function, mResp)
                        } else if (mMethod == NativeMethod_openBrowser) {
                            //打开外部浏览器
                            if (OnClickUtils.isOnDoubleClick()) return
                            try {
                                val params = Gson().fromJson(
                                    JSON.toJSONString(mRequestParams.data),
                                    WebViewBean::class.java
                                )
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(params.url ?: "")
                                // resolveActivity guards startActivity so that a URL with no
                                // handler does not throw. The catch turns parse or launch failures
                                // into an error response.
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent)
                                }
                                CallBackToJS(mMethod, function, mResp)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                                mResp.message = "跳转异常"
                                CallBackToJS(mMethod, function, mResp)
                            }
                        } else {
                            // Any method name not matched above gets an error response under its
                            // own name.
                            mResp.message = "fun is undefined"
                            mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                            CallBackToJS(mMethod!!, function, mResp)
                        }
                    } catch (e: JSONException) {
                        // The org.json, fastjson and Gson parse failures all get the same error
                        // response. The empty method name means CallBackToJS removes no map entry.
                        LogUtil.e("JsBridge数据解析异常:" + e.message)
                        mResp.message = "数据解析异常"
                        mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                        CallBackToJS("", function, mResp);
                    } catch (e: com.alibaba.fastjson.JSONException) {
                        LogUtil.e("JsBridge数据解析异常:" + e.message)
                        mResp.message = "数据解析异常"
                        mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                        CallBackToJS("", function, mResp);
                    } catch (e: com.google.gson.JsonParseException) {
                        LogUtil.e("JsBridge数据解析异常:" + e.message)
                        mResp.message = "数据解析异常"
                        mResp.code = WebViewResponse.RESULT_CDDE_ERROR
                        CallBackToJS("", function, mResp);
                    }
                }
            })
    }

    //回调给js
    fun CallBackToJS(methodName: String, call: CallBackFunction?, callBackObj: WebViewResponse) {
        // The response is serialized with fastjson and sent only when a callback exists. The map
        // entry is removed for any non-empty name, even when the callback was null.
        LogUtil.e("CallBackToJS:" + JSON.toJSONString(callBackObj));
        if (call != null) {
            call?.onCallBack(JSON.toJSONString(callBackObj))
        }
        if (methodName.isNotEmpty() && methodName.length > 0) {
            mJsCallBackMap.remove(methodName)
        }
    }

    //获取跳转url
    private fun getUrl(): String {
        // When offline, a title that contains one of the policy strings switches the URL to a
        // bundled asset page, so those pages still open. Any other offline page keeps its URL, and
        // refreshPageStatus shows the network error page instead.
        var mUrl = intent.getIntentStingValue(INTENTKEY_URL)
        LogUtil.d("mTitle:$mTitle\nmUrl:$mUrl")
        if (!NetworkUtil.isNetworkConnected()) {
            if (mTitle.contains(getString(R.string.policydialog_private))) {
                mUrl = "file:///android_asset/web/html_xieyi_private.html"
            } else if (mTitle.contains(getString(R.string.policydialog_user))) {
                mUrl = "file:///android_asset/web/html_xieyi_user.html"
            }
        }
        refreshPageStatus()
        return mUrl.trim()
    }

    //web设置
    private fun initWebSettings() {
        // Configures the WebView before the first load. JavaScript and DOM storage must stay
        // enabled for the bridge script and for pages that use localStorage.
        val mWebSetting = binding.webContent.settings
        // Takes touch focus so that page inputs can receive the keyboard.
        binding.webContent.requestFocusFromTouch()
        //允许与js交互
        mWebSetting.setJavaScriptEnabled(true)
        //允许使用插件
        mWebSetting.pluginState = WebSettings.PluginState.ON
        //是否使用画面广角模式
        mWebSetting.useWideViewPort = true
        //是否以概览模式加载页面
        mWebSetting.loadWithOverviewMode = true
        mWebSetting.setSupportZoom(true) // 支持缩放
        mWebSetting.displayZoomControls = false // 不显示缩放按钮
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        mWebSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mWebSetting.supportMultipleWindows()
        //支持js弹窗
        mWebSetting.setSupportMultipleWindows(false)
        //使用localStorage则必须打开
        mWebSetting.domStorageEnabled = true
        mWebSetting.databaseEnabled = true
        //缓存模式
        mWebSetting.cacheMode = WebSettings.LOAD_DEFAULT
        mWebSetting.setAppCacheEnabled(true)
        //可以读取文件缓存(manifest生效)
        mWebSetting.setAppCachePath(binding.webContent.getContext().getCacheDir().getAbsolutePath())
        //设置在WebView内部是否允许访问文件
        mWebSetting.setAllowFileAccess(true)
        mWebSetting.setNeedInitialFocus(true)
        //支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Both branches set only the automatic image loading flag, which is on for KitKat and
            // newer.
            mWebSetting.setLoadsImagesAutomatically(true)
        } else {
            mWebSetting.setLoadsImagesAutomatically(false)
        }
        mWebSetting.setNeedInitialFocus(true)
        //通过Header添加区别
        mWebSetting.userAgentString =
            mWebSetting.userAgentString + ";" + "android_cxjk/" + AppUtil.getVersionName(
                this
            )
        //设置编码格式
        mWebSetting.defaultTextEncodingName = "UTF-8"
        //https和http混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            mWebSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //无需用户手势即可播放媒体
        mWebSetting.mediaPlaybackRequiresUserGesture = false
    }

    //webViewClient
    private fun initWebChromeClient() {

        // Handles page lifecycle, load errors and URL routing for the WebView.
        binding.webContent.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Lets the bridge helper complete its per-page work after each load. The close
                // icon is shown only when there is history to step back through.
                mBridgeHelper?.onPageFinish()
                if (binding.webContent.canGoBack()) {
                    binding.ivTopbarClose.makeVisible()
                } else {
                    binding.ivTopbarClose.makeInVisible()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // A code of -1 shows no error page. For any other code, the description and code
                // are joined. For example, "timeout" with code 6 becomes "timeout (6)". Because
                // that text has no Chinese, showErrorPage shows its default text instead.
                if (errorCode != -1) {
                    showErrorPage(desc = description + " (" + errorCode + ")")
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures are forwarded to the older overload, so a failed image
                // or script does not replace the whole page. A missing error becomes code 0.
                if (request != null && request.isForMainFrame) {
                    onReceivedError(
                        view, error?.errorCode ?: 0, error?.description.toString(),
                        request?.url.toString()
                    )
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The base implementation cancels the load, and the error page then covers the
                // WebView.
                super.onReceivedSslError(view, handler, error)
                showErrorPage(desc = "证书验证不通过")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Routes the request-based overload into the string overload so that both follow
                // one set of rules.
                return shouldOverrideUrlLoading(view, request?.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtil.d("shouldOverrideUrlLoading:" + Uri.decode(url))
                // The order of checks matters. Empty URLs go to the default handling. The bridge
                // helper then gets the first claim on its own URLs. http and https stay in the
                // WebView by returning false. Every other scheme goes to the system through
                // ACTION_VIEW and is consumed by returning true, and a missing handler is only
                // logged.
                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url)
                }
                val uri = Uri.parse(url)
                LogUtil.d("getScheme:" + uri.scheme)
                if (getMBridgeHelper()?.shouldOverrideUrlLoading(url) ?: false) {
                } else {
                    if (uri.scheme == "http" || uri.scheme == "https") {
                        return false;
                    }
                    //非http链接交给系统处理
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
                // Reached for empty URLs and for URLs the bridge helper claimed.
                return super.shouldOverrideUrlLoading(view, url)
            }

        }

        // Handles the title, the progress bar and full-screen video.
        binding.webContent.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page title replaces the top bar text only when it is non-empty, does not
                // start with "http", and contains Chinese. In every other case the intent title
                // stays.
                if (!TextUtils.isEmpty(title) && !title!!.startsWith("http") && AppUtil.isContainChinese(title)) {
                    binding.tvTopbarTitle.text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Any progress above 0 shows the bar. At 100 or more, the bar hides and
                // refreshPageStatus can clear an error page once the network is back.
                if (newProgress > 0) {
                    if (binding.pbProgress.visibility != View.VISIBLE) {
                        binding.pbProgress.visibility = View.VISIBLE
                    }
                    binding.pbProgress.setProgress(newProgress, true)
                }
                if (newProgress >= 100) {
                    if (binding.pbProgress.visibility == View.VISIBLE) {
                        binding.pbProgress.visibility = View.INVISIBLE
                    }
                    refreshPageStatus()
                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                LogUtil.d("ToVmp","onShowCustomView")
                // fullScreen flips the requested orientation. The WebView and top bar are hidden
                // while the video view sits in flVideoContainer. The focus and clickable settings
                // let the video view receive input.
                fullScreen()
                binding.webContent.visibility = View.GONE
                binding.topbar.visibility = View.GONE
                binding.flVideoContainer.visibility = View.VISIBLE
                binding.flVideoContainer.addView(view)
                view?.isFocusable = true
                view?.requestFocus()
                view?.isClickable = true
                super.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                LogUtil.d("ToVmp","onHideCustomView")
                // Undoes onShowCustomView. fullScreen flips orientation from whatever the current
                // one is, and removeAllViews releases the video view.
                fullScreen()
                binding.webContent.visibility = View.VISIBLE
                binding.topbar.visibility = View.VISIBLE
                binding.flVideoContainer.visibility = View.GONE
                binding.flVideoContainer.removeAllViews()

                super.onHideCustomView()
            }

        }

        // The first argument is the download URL, which is handed to any app that can view it. The
        // other arguments are ignored, and a URL with no handler is skipped without an error.
        binding.webContent.setDownloadListener { s, s1, s2, s3, l ->
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(s)
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When this callback is delivered, the window flags follow the new orientation: full screen in
     * landscape, and not full screen in portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    //切换横竖屏
    fun fullScreen() {
        // Requests landscape when the current orientation is portrait, and portrait in every other
        // case. Each call therefore toggles, so the calls at video start and video end must stay
        // paired.
        val mResource = resources
        val mConfiguration = mResource.configuration //获取设置的配置信息
        val ori = mConfiguration.orientation //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //切换为横屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            LogUtil.d("ToVmp","横屏")
        } else {
            //切换为竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            LogUtil.d("ToVmp","竖屏")
        }
    }

    private fun refreshPageStatus() {
        //网络异常
        if (!NetworkUtil.isNetworkConnected(this)) {
            if (!mTitle.contains(getString(R.string.policydialog_private))
                && !mTitle.contains(getString(R.string.policydialog_user))
            ) {
                if (!binding.pageError.isShowing()) {
                    showErrorPage(desc = "网络异常")
                }
                return
            }
        }
        if (binding.pageError.isShowing()) {
            binding.pageError.setVisibility(View.INVISIBLE)
            initPageStytle()
        }
    }

    //页面初始化样式
    fun initPageStytle(){
        // Reads four string extras. full_screen "1" pins the content to the top of clContent under
        // the bar and hides the title. Any other value places the content below the top bar.
        val mResult = intent.getIntentStingValue("full_screen")
        val mColorStr = intent.getIntentStingValue("background")
        val mDarkFont = intent.getIntentStingValue("status_bar_style")
        val mBackShow = intent.getIntentStingValue("back_arrow_enable")
        LogUtil.e("full_screen:"+mResult+"  background:"+mColorStr+"  status_bar_style:"+mDarkFont+"  back_arrow_enable:"+mBackShow)
        val mLauoutParams = binding.flContent.layoutParams as ConstraintLayout.LayoutParams
        if ("1".equals(mResult)){
            mLauoutParams.topToTop = binding.clContent.id
            binding.ivTopbarBack.makeVisible()
            binding.tvTopbarTitle.makeInVisible()
            binding.ivTopbarBack.setImageResource(R.drawable.svg_arrow_left_webview)
        }else{
            mLauoutParams.topToBottom = binding.topbar.id
            binding.tvTopbarTitle.makeVisible()
            binding.ivTopbarBack.makeVisible()
            binding.ivTopbarBack.setImageResource(R.drawable.svg_topbar_left_arrow_back)
        }
        binding.flContent.layoutParams = mLauoutParams
        try {
            // Color.parseColor throws on a null or unparsable value such as "abc", and the catch
            // then falls back to white. A value like "#FF0000" is used as given.
            binding.webContent.setBackgroundColor(Color.parseColor(mColorStr))
        }catch (e: Exception){
            binding.webContent.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        // Only "dark" turns on dark status bar icons. back_arrow_enable "0" hides the back arrow,
        // and any other value, including a missing one, shows it.
        ImmersionBar.with(this).statusBarDarkFont("dark".equals(mDarkFont),0.2f).init()
        if ("0".equals(mBackShow)){
            binding.ivTopbarBack.makeInVisible()
        }else{
            binding.ivTopbarBack.makeVisible()
        }
    }

    private fun showErrorPage(errorType: Int? = EmptyPageBean.EMPTY_TYPE_NET_ERROR, desc: String = "加载异常") {
        // Forces the layout below the top bar and shows the back arrow so the user can still
        // leave. Any description without Chinese is replaced by the default text.
        LogUtil.e("showErrorPage:$desc")
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        val mLayoutParams = binding.flContent.layoutParams as ConstraintLayout.LayoutParams
        mLayoutParams.topToBottom = binding.topbar.id
        binding.flContent.layoutParams = mLayoutParams
        binding.tvTopbarTitle.makeVisible()
        binding.ivTopbarBack.makeVisible()
        binding.ivTopbarBack.setImageResource(R.drawable.svg_topbar_left_arrow_back)
        binding.pageError.setGravity(Gravity.CENTER)
        binding.pageError.makeVisible()
        binding.pageError
            .show(errorType!!,
                if (!AppUtil.isContainChinese(desc)) {
                    "加载异常"
                } else {
                    desc
                }
            ) { v ->
                if (NetworkUtil.isNetworkConnected(this@WebViewActivity)) {
                    binding.webContent.reload()
                }else{
                    showToast(this@WebViewActivity,getString(R.string.net_error))
                }
            }
    }

    private fun goBack() {
        // Steps back through WebView history first and finishes the screen only when there is
        // none.
        if (binding.webContent.canGoBack()) {
            LogUtil.d(binding.webContent.canGoBack().toString())
            binding.webContent.goBack()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    private fun destroyWebView() {
        // Removing views and clearing history and cache happen only when AppUtil.IsDebug() is
        // true. destroy always runs, before super.onDestroy.
        if (AppUtil.IsDebug()) {
            binding.clContent.removeAllViews()
            binding.webContent.clearHistory()
            binding.webContent.clearCache(true)
        }
        binding.webContent.destroy()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    fun showShareDialog(params: ShareParams) {
        // Type 1 shares as a web page. Type 2 shares an image, decoded from base64 when present,
        // or else loaded from img_url on an io thread and shared on the main thread. Any other
        // type does nothing.
        QMUIBottomSheet.BottomGridSheetBuilder(this)
            .addItem(R.mipmap.ic_share_wechat, "微信", TAG_SHARE_WECHAT_SESSION, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
            .addItem(R.mipmap.ic_share_wechat_circle, "朋友圈", TAG_SHARE_WECHAT_CIRCLE, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
            .setAddCancelBtn(true)
            .setSkinManager(QMUISkinManager.defaultInstance(this))
            .setOnSheetItemClickListener { dialog, itemView ->
                dialog!!.dismiss()
                // The tag is the value passed to addItem above, so it tells the session item from
                // the circle item.
                val tag = itemView!!.tag as Int
                if (tag == TAG_SHARE_WECHAT_SESSION) {
                    if (params.type == 1){
                        WechatUtil.WXShare_WebToSession(params)
                    }else if (params.type == 2){
                        val imgBase64: String? = params.imgbase64Str
                        if (!imgBase64.isNullOrBlank()){
                            val bitmap = BitmapUtil.base64ToBitmap(imgBase64)
                            bitmap?.run {
                                WechatUtil.WXShare_ImageToSesion(this)
                            }
                        }else{
                            Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                                emitter.onNext(ImageLoadFactory.getWechatBitmap(CommonApplication.commonAppContext,params.img_url))
                                emitter.onComplete()
                            }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    WechatUtil.WXShare_ImageToSesion(it)
                                }, Consumer<Throwable> { it.printStackTrace() })
                        }
                    }
                } else if (tag == TAG_SHARE_WECHAT_CIRCLE) {
                    if (params.type == 1){
                        WechatUtil.WXShare_WebToTimeline(params)
                    }else if (params.type == 2){
                        val imgBase64: String? = params.imgbase64Str
                        if (!imgBase64.isNullOrBlank()){
                            // Uses the same base64 rule as the session branch, but shares to the
                            // timeline.
                            if (BitmapUtil.base64ToBitmap(imgBase64) != null){
                                var bitmap = BitmapUtil.base64ToBitmap(imgBase64)
                                if (bitmap != null) {
                                    WechatUtil.WXShare_ImageToTimeline(bitmap)
                                }
                            }
                        }else{
                            Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                                emitter.onNext(ImageLoadFactory.getWechatBitmap(CommonApplication.commonAppContext,params.img_url))
                                emitter.onComplete()
                            }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    WechatUtil.WXShare_ImageToTimeline(it)
                                }, Consumer<Throwable> { it.printStackTrace() })
                        }
                    }
                }
            }
            .build()
            .show()
    }

    /**
     * Called by BridgeHelper through IWebView to load a URL in this WebView.
     */
    override fun loadUrl(url: String?) {
        binding.webContent.loadUrl(url!!)
    }

    override fun getContext(): Context {
        return this
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventAddedHabits) {
        // Answers a pending addHabit call with a success message and removes it. The event is
        // ignored when no addHabit call is waiting.
        if (mJsCallBackMap.get(NativeMethod_addHabit) != null){
            val callBack = WebViewResponse()
            callBack.message = "添加习惯成功"
            CallBackToJS(NativeMethod_addHabit,mJsCallBackMap.get(NativeMethod_addHabit),callBack)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventWechatShare) {
        val mCallBack = WebViewResponse()
        if (mJsCallBackMap.get(NativeMethod_goShare) != null) {
            // With a pending goShare call, a null code or any code other than 200 becomes an error
            // carrying the event's msg. A code of 200 sends the default response. When no call is
            // pending, the callback passed on is null, so only the map removal runs.
            if (event.code ==null || event.code!= 200){
                mCallBack.code = WebViewResponse.RESULT_CDDE_ERROR
                mCallBack.message = event.msg.toString()
            }
        }
        CallBackToJS(NativeMethod_goShare,mJsCallBackMap.get(NativeMethod_goShare),mCallBack)

    }

    /**
     * Returns true so the base activity's EventBus switch is on for this screen, which the two
     * subscribers above rely on.
     */
    override fun EventBusEnabled(): Boolean {
        return true
    }

    override fun setPageName(): String {
        return "内部浏览器"
    }

    /**
     * These are the method names the page must send in the request's method field. Each name must
     * match a branch in the bridge handler, or the page gets the "fun is undefined" error.
     */
    companion object H5CallNativeMethod {
        val NativeMethod_closePage = "closePage"
        val NativeMethod_getAppInfo = "getAppInfo"
        val NativeMethod_getUserInfo = "getUserInfo"
        val NativeMethod_goRoute = "goRoute"
        val NativeMethod_savePhotoToAlbum = "savePhotoToAlbum"
        val NativeMethod_goShare = "goShare"
        val NativeMethod_setSport = "setSport"
        val NativeMethod_openBrowser = "openBrowser"
        val NativeMethod_weChatApplet = "weChatApplet"
        val NativeMethod_addHabit = "addHabit"

        val JSMethod_needIntercipt = "needIntercipt"
    }


}
