package com.telrolin.common.widget

import android.content.Context
import android.webkit.WebView

class LollipopFixedJSWebView(context: Context) : WebView(context)
