/*
 * Wraps a LollipopFixedJSWebView in a FrameLayout that also holds an empty-state view and a thin
 * progress bar along the top. Either constructor builds all three views through initPage. Callers
 * drive the page with startLoad, reload, onPause and onResume, and finish with onDestory, which
 * destroys the web view and removes every child. Progress reports from the chrome client feed the
 * bar. When progress reaches 100, and also after each startLoad, refreshPageStatus shows the empty
 * view if the network is down and hides it otherwise. Downloads that the page starts are passed to
 * another app through an ACTION_VIEW intent.
 */
package com.telrolin.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.telrolin.common.R
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.NetworkUtil
import java.io.File

class CustomeJsBridgeWebView : FrameLayout {
    /**
     * Created in initPage during construction, so the !! dereferences in the private helpers
     * depend on construction having run first.
     */
    private var mWebView: LollipopFixedJSWebView? = null
    private var mEmptyView: QMUIEmptyViewCustom? = null
    private var mProgressBar: QMUIProgressBar? = null
    /**
     * Kept from the constructor and used for colours, the network check and launching download
     * intents.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        this.initPage(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initPage(context)
    }

    /**
     * Checks connectivity right after the load call, so the empty view matches the network state
     * before any progress callback arrives.
     */
    fun startLoad(url: String) {
        LogUtil.d("CustomeWebView-Url：$url")
        mWebView?.loadUrl(url)
        refreshPageStatus()
    }

    fun reload() {
        mWebView?.reload()
    }

    fun onPause() {
        mWebView?.onPause()
    }

    fun onResume() {
        mWebView?.onResume()
    }

    /**
     * Gives callers direct access to the inner web view for anything not configured here.
     */
    fun getWebView(): LollipopFixedJSWebView? {
        return this.mWebView
    }

    /**
     * Children are added in the order web view, empty view, progress bar, so in the FrameLayout
     * the bar draws on top and the empty view covers the page when shown.
     */
    private fun initPage(context: Context) {
        mContext = context
        mWebView = LollipopFixedJSWebView(context)
        mWebView?.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(mWebView)

        mEmptyView = QMUIEmptyViewCustom(context)
        mEmptyView?.show()
        // show() runs first and the view is then made invisible, so it starts hidden until
        // refreshPageStatus decides whether to reveal it.
        mEmptyView?.visibility = View.INVISIBLE
        mEmptyView?.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(mEmptyView)

        mProgressBar = QMUIProgressBar(context)
        mProgressBar?.setType(0)
        mProgressBar?.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.base_transparent))
        mProgressBar?.setProgressColor(ContextCompat.getColor(mContext!!, R.color.themeColor))
        mProgressBar?.setStrokeRoundCap(false)
        // A maximum of 100 matches the 0–100 scale that onProgressChanged reports, so progress
        // values pass through without scaling.
        mProgressBar?.setMaxValue(100)
        // A 3 dp strip spanning the full width, pinned to the top edge.
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(3))
        params.gravity = Gravity.TOP
        mProgressBar?.layoutParams = params
        addView(mProgressBar)

        // Both helpers dereference mWebView with !!, so they must run after it is created above.
        initWebSettings()
        initWebChromeClient()
    }

    @SuppressLint("JavascriptInterface", "ObsoleteSdkInt")
    private fun initWebSettings() {
        val webSettings = mWebView!!.settings
        mWebView!!.requestFocusFromTouch()
        webSettings.javaScriptEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.setSupportZoom(false)
        webSettings.displayZoomControls = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.supportMultipleWindows()
        webSettings.setSupportMultipleWindows(false)
        //设置置存模式
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setAppCacheEnabled(true)
        // The app cache path points at the app's own cache directory.
        val appCacheDir: File = File(mWebView!!.context.cacheDir.absolutePath)
        webSettings.setAppCachePath(appCacheDir.absolutePath)
        webSettings.allowFileAccess = true
        webSettings.setNeedInitialFocus(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.loadsImagesAutomatically = true //自动加载图片
        } else {
            webSettings.loadsImagesAutomatically = false
        }

        /**
         * 让页面中的输入框等元素可以获取焦点
         */
        webSettings.setNeedInitialFocus(true)
        webSettings.defaultTextEncodingName = "UTF-8"
        // Mixed content mode exists only from API 21 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // WebView 启用下载的处理
        mWebView?.setDownloadListener(object : DownloadListener {
            // Passes the download URL to any app that can view it. If no activity resolves, the
            // request is dropped silently, and any exception is only printed.
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                try {
                    @SuppressLint("QueryPermissionsNeeded")
                    val intent = Intent(Intent.ACTION_VIEW)
                    //设置下载链接
                    intent.setData(Uri.parse(url))

                    //检查是否有可以处理该Intent的Activity
                    if (intent.resolveActivity(mContext!!.packageManager) != null) {
                        //启动意图(页面)
                        mContext!!.startActivity(intent)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun initWebChromeClient() {
        mWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            // Example: progress 40 makes the bar visible at 40. Progress 100 first sets the bar to
            // 100, then hides it and refreshes the empty view. Progress 0 changes nothing.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress > 0) {
                    if (mProgressBar!!.visibility != View.VISIBLE) {
                        mProgressBar?.visibility = View.VISIBLE
                    }
                    mProgressBar?.setProgress(newProgress, true)
                }
                if (newProgress >= 100) {
                    if (mProgressBar!!.visibility == View.VISIBLE) {
                        mProgressBar?.visibility = View.INVISIBLE
                    }
                    refreshPageStatus()
                }
            }
        }
    }

    /**
     * Toggles the empty view only from the network state. It does not check whether the page
     * itself loaded.
     */
    private fun refreshPageStatus() {
        if (!NetworkUtil.isNetworkConnected(mContext!!)) {
            if (!mEmptyView!!.isShowing()) {
                mEmptyView?.show()
            }
        } else {
            if (mEmptyView!!.isShowing()) {
                mEmptyView!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Clears history and cache before destroying the view, then removes all children. The fields
     * still point at the old views, so later calls would reach a destroyed WebView.
     */
    fun onDestory() {
        if (mWebView != null) {
            if (null != mWebView) {
                mWebView?.clearHistory()
            }
            mWebView?.clearCache(true)
            mWebView?.destroy()
        }
        removeAllViews()
    }
}
