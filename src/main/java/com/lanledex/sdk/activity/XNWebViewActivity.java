/*
 * Shows an ad landing page in a WebView and reports page, download and install events to tracking
 * URLs. The intent supplies two arrays: EXTRA_AD_DURL_KEY gives the page URLs, of which only the
 * first is loaded, and EXTRA_URL gives the report URL templates. The web clients call back through
 * onLoad, onFinish and onError, which drive the progress indicator and the reports. Two broadcast
 * receivers registered in onCreate report completed downloads and package installs, and they hand
 * a finished download to the installer. Every report goes through onTrackLoad, which sends one GET
 * per non-empty template.
 */
package com.lanledex.sdk.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanledex.sdk.R;
import com.lanledex.sdk.core.loader.inter.XNWebDownloadListener;
import com.lanledex.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback;
import com.lanledex.sdk.core.utils.HttpUtil;
import com.lanledex.sdk.core.utils.InstallUtils;
import com.lanledex.sdk.core.utils.ReplaceUtils;
import com.lanledex.sdk.opensdk.LogUtil;
import com.lanledex.sdk.opensdk.NetWorkUtils;
import com.lanledex.sdk.webview.coolindicator.CoolIndicator;
import com.lanledex.sdk.webview.impl.XNWebChromeClient;
import com.lanledex.sdk.webview.impl.XNWebViewListener;
import com.lanledex.sdk.webview.impl.XNWebviewClient;
import com.lanledex.sdk.webview.statusview.StatusView;
import com.lanledex.sdk.webview.statusview.StatusViewBuilder;
import com.lanledex.sdk.webview.widget.XNWebView;

import java.util.HashMap;
import java.util.Map;

public class XNWebViewActivity extends AppCompatActivity implements XNWebViewListener {

    public static final String TAG = "QuataTecWebViewActivity";
    public static final String EXTRA_AD_DURL_KEY = "EXTRA_AD_DURL_KEY";
    public static final String EXTRA_AD_AMID_KEY = "EXTRA_AD_AMID_KEY";
    public static final String EXTRA_AD_UUID_KEY = "EXTRA_AD_UUID_KEY";

    public static final String EXTRA_URL = "EXTRA_URL";


    private TextView mTvtitle;
    private CoolIndicator mCoolIndicator;
    private DownLoadFinishReceiver mDownLoadFinishReceiver;
    private InstallSuccessReceiver mInstallSuccessReceiver;


    private XNWebView xnWebView;

    /**
     * Report URL templates; when this is null, onTrackLoad sends nothing.
     */
    private String[] erxtra_url;

    private FrameLayout webLayout;
    private StatusView noNetWork;
    private String shareInfo;
    private String[] mUrls;


    /**
     * loadError is set once by onError and never cleared, after which onFinish sends no reports;
     * loadSuccess is cleared at the first error-free finish, so the success report goes out at
     * most once.
     */
    private boolean loadError = false;
    private boolean loadSuccess = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanledex_web_view);
        mUrls = getIntent().getStringArrayExtra(EXTRA_AD_DURL_KEY);
        erxtra_url = getIntent().getStringArrayExtra(EXTRA_URL);

        initView();

        initdata();

        // The close button finishes the activity whatever the WebView history holds, unlike the
        // back key.
        findViewById(R.id.img_close).setOnClickListener((View v) -> {
            finish();
        });
        registBrodcast();
    }

    private void initView() {
        mTvtitle = findViewById(R.id.web_title);
        xnWebView = findViewById(R.id.xn_webview);
        mCoolIndicator = findViewById(R.id.xn_cool_indicator);
        noNetWork = findViewById(R.id.web_page_no_network);
        webLayout = findViewById(R.id.web_page_web);
        noNetWork.config(new StatusViewBuilder.Builder()
                .setOnErrorRetryClickListener(v -> {
                    if (xnWebView != null) {
                        // This refreshes the network views, and it may already reload the page if
                        // the error view was showing, before the first URL is loaded again.
                        isNetworkAvailable();
                        xnWebView.loadUrl(mUrls[0]);
                    }
                })
                .build());

        xnWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSetting = xnWebView.getSettings();
        // JavaScript and DOM storage are turned on for the ad page, and the app cache is placed in
        // the app's own cache directory.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCachePath(this.getCacheDir().getAbsolutePath());
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
    }

    private void initdata() {
        mCoolIndicator.setMax(100);
        XNWebChromeClient xnWebChromeClient = new XNWebChromeClient(this, this);
        xnWebView.setWebChromeClient(xnWebChromeClient);
        XNWebviewClient xnWebviewClient = new XNWebviewClient(this, this, mCoolIndicator);
        xnWebView.setWebViewClient(xnWebviewClient);
        xnWebView.setDownloadListener(new XNWebDownloadListener(this, erxtra_url));
        // This anonymous client replaces the one set a few lines above, so it is the client in
        // effect; it keeps the base behaviour and adds title updates.
        xnWebView.setWebChromeClient(new XNWebChromeClient(XNWebViewActivity.this, XNWebViewActivity.this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    // 有的网页标题是  url.
                    if (!view.getUrl().contains(title)) {
                        mTvtitle.setText(title);
                    }
                }
            }
        });

        if (mUrls != null && mUrls.length > 0) {
            xnWebView.loadUrl(mUrls[0]);
            // The same page is requested a second time with a Referer header set to its own URL.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", mUrls[0]);
            xnWebView.loadUrl(mUrls[0], extraHeaders);
        }
    }

    @Override
    public void onSetTitle(WebView view, String title) {

    }

    @Override
    public void onLoad(WebView view, int progress) {
        mCoolIndicator.setVisibility(View.VISIBLE);
        mCoolIndicator.setProgress(progress);
        // Clearing the animation undoes the fade-out a previous onFinish started, so the indicator
        // shows again when a new load reports progress.
        mCoolIndicator.clearAnimation();
        mCoolIndicator.setEnabled(false);
    }

    @Override
    public void onFinish() {
        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        anim.setFillBefore(true);
        // The fill flags hold the faded end state once the animation completes, and the view is
        // also marked invisible.
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        mCoolIndicator.startAnimation(anim);
        mCoolIndicator.setVisibility(View.INVISIBLE);
        if (loadError){
            return;
        }
        if (loadSuccess){
            // Reached only while no error has happened; for example, a first finish sends code 51
            // and clears loadSuccess, so a later finish sends nothing.
            onTrackLoad("send web_success",51);
        }
        loadSuccess = false;
    }

    @Override
    public void onError(WebView view, int errorCode, String description, String failingUrl) {
        loadError = true;
        // The failure description is sent as the report text with code 52.
        onTrackLoad(description,52);
    }

    private class DownLoadFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            try {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onReceive: 下载完成");
                    onTrackLoad("send download success", 31);
                    // The download is reported first, and only then is an install attempted from
                    // the same broadcast.
                    downloadSuccess(context, intent);
                } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                    // 查看下载
                    Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewDownloadIntent);
                }
            } catch (Exception e) {
                Log.e(TAG, "onReceive: -------------------" + e.toString());
                e.printStackTrace();
            }
        }
    }


    /**
     * 监听器，监听安装成功
     */
    public class InstallSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter matches every added package, so an install of any app while this activity
            // is registered is reported with code 34.
            if (intent != null) {
                LogUtil.i(TAG, "InstallSuccess Receiver." + intent.getAction());
                onTrackLoad("send Install  success", 34);
            }
        }
    }


    private void downloadSuccess(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // The extra defaults to -1 when it is missing, and getUriForDownloadedFile gives null
            // for an id with no successful download; in that case nothing is reported and no
            // install starts.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //获取下载的文件的uri
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = dManager.getUriForDownloadedFile(downloadApkId);
            LogUtil.d("UriForDownloadedFile:  " + uri);
            if (uri != null) {
                onTrackLoad("send install start", 33);
                // 安装apk
                InstallUtils.installApk(context, uri);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView history, and only an empty history
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (xnWebView.canGoBack()) {
                xnWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // A failure in the WebView callback is caught and logged rather than crashing the
        // activity.
        try {
            super.onResume();
            xnWebView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            xnWebView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Both receivers registered in registBrodcast are removed here before the WebView is
            // destroyed.
            unregisterReceiver(mDownLoadFinishReceiver);
            unregisterReceiver(mInstallSuccessReceiver);
            xnWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isNetworkAvailable() {
        // When the error view is showing, the page is reloaded; then the web layout or the error
        // view is shown according to the current connection.
        if (noNetWork.getVisibility() == View.VISIBLE) {
            xnWebView.reload();
        }
        webLayout.setVisibility(NetWorkUtils.isConnected(this) ? View.VISIBLE : View.GONE);
        if (NetWorkUtils.isConnected(this)) {
            noNetWork.setVisibility(View.GONE);
        } else {
            noNetWork.showErrorView();
            noNetWork.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 注册下载完毕、应用安装的广播。
     */
    private void registBrodcast() {
        /**注册service 广播 1.任务完成时 2.进行中的任务被点击*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        mDownLoadFinishReceiver = new DownLoadFinishReceiver();
        // The permission argument limits delivery to broadcasters that hold it.
        registerReceiver(mDownLoadFinishReceiver, intentFilter,
                "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS", null);
        try {
            mInstallSuccessReceiver = new InstallSuccessReceiver();
            IntentFilter intentInstallFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a package: data URI, so the filter must declare that
            // scheme or it never matches.
            intentInstallFilter.addDataScheme("package");
            registerReceiver(mInstallSuccessReceiver, intentInstallFilter);
        } catch (Exception e) {
            LogUtil.w(TAG, "Failed registerReceiver InstallSuccessReceiver");
            e.printStackTrace();
        }
    }

    /**
     * 上报下载配置参数
     */
    private void onTrackLoad(String send, int code) {
        // Each non-empty template has the text and code filled in by ReplaceUtils.replaceError and
        // is fetched asynchronously with the WebView user agent; with two templates, one onError
        // sends two requests, each carrying the description and code 52.
        if (erxtra_url != null) {
            LogUtil.d(TAG, send);
            for (String url : erxtra_url) {
                if (!TextUtils.isEmpty(url)) {
                    HttpUtil.getInstance().asyncGetWithWebViewUA(this,
                            ReplaceUtils.replaceError(url, send, code),
                            new DefaultHttpGetWithNoHandlerCallback());
                }
            }
        }
    }
}
