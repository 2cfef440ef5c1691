/*
 * Holds SDK settings: the app id, test and debug switches, the download confirmation mode, user
 * profile values and the classes used for web view downloads, clients and activities. Instances
 * come only from Builder.build, which refuses an empty app id and passes the builder to the
 * private constructor. That constructor copies every builder field. Afterwards the accessors
 * expose the values, and a few setters change them in place. WebViewClient.createInstance reads
 * the configured client class through AdSdk.adConfig().
 */
package com.lanledex.sdk.opensdk;

import android.text.TextUtils;

import com.lanledex.sdk.activity.XNWebViewActivity;
import com.lanledex.sdk.core.web.DownloadListener;
import com.lanledex.sdk.core.web.WebViewClient;

public class AdConfig {

    /**
     * Allowed download confirmation modes. Both downloadConfirm setters accept only these three
     * values and ignore anything else.
     */
    public static final int DOWNLOAD_CONFIRM_AUTO = 0;
    public static final int DOWNLOAD_CONFIRM_ALWAYS = 1;
    public static final int DOWNLOAD_CONFIRM_NEVER = 2;

    // 性别
    public static final String GENDER_MALE = "01";
    public static final String GENDER_FEMALE = "10";
    public static final String GENDER_UNKNOWN = "-1";

    /**
     * Secure mode values; the Builder starts with the literal 0b10, which equals SECURE_ALL (2).
     */
    public static final int SECURE_HTTP = 0b00;
    public static final int SECURE_HTTPS = 0b01;
    public static final int SECURE_ALL = 0b10;

    private boolean isTest;
    private boolean enableDebug;
    private boolean enableNotify;
    private boolean enableOaid;
    private int downloadConfirm;
    private int secure;
    private int splashSkipViewRenderDelay;
    private String appId;
    private String userId;
    /**
     * userType and userAge are boxed, so they can be null when never set.
     */
    private Integer userType;
    private Integer userAge;
    private String userGender;
    private String userKeywords;
    private Class<? extends DownloadListener> webViewDownloadListener;
    private Class<? extends WebViewClient> webViewClient;
    private Class<? extends XNWebViewActivity> webViewActivity;



    /**
     * Changes an already built config in place and returns it for chaining.
     */
    public AdConfig setTest(boolean isTest) {
        this.isTest = isTest;
        return this;
    }

    public AdConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * Copies each builder field, so later builder calls do not affect this config; it is called
     * only from Builder.build.
     */
    private AdConfig(Builder builder) {
        this.appId = builder.appId;
        this.isTest = builder.isTest;
        this.enableDebug = builder.enableDebug;
        this.enableNotify = builder.enableNotify;
        this.enableOaid = builder.enableOaid;
        this.downloadConfirm = builder.downloadConfirm;
        this.secure = builder.secure;
        this.splashSkipViewRenderDelay = builder.splashSkipViewRenderDelay;
        this.userId = builder.userId;
        this.userType = builder.userType;
        this.userAge = builder.userAge;
        this.userGender = builder.userGender;
        this.userKeywords = builder.userKeywords;
        this.webViewDownloadListener = builder.webViewDownloadListener;
        this.webViewClient = builder.webViewClient;
        this.webViewActivity = builder.webViewActivity;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean enableDebug() {
        return enableDebug;
    }

    public boolean enableNotify() {
        return enableNotify;
    }

    public boolean enableOaid() {
        return enableOaid;
    }

    public int downloadConfirm() {
        return downloadConfirm;
    }

    /**
     * Values other than 0, 1 or 2 are ignored silently: downloadConfirm(5) leaves the current mode
     * unchanged.
     */
    public void downloadConfirm(int downloadConfirm) {
        if (AdConfig.DOWNLOAD_CONFIRM_AUTO == downloadConfirm || AdConfig.DOWNLOAD_CONFIRM_ALWAYS == downloadConfirm || AdConfig.DOWNLOAD_CONFIRM_NEVER == downloadConfirm) {
            this.downloadConfirm = downloadConfirm;
        }
    }

    public int secure() {
        return secure;
    }

    public int splashSkipViewRenderDelay() {
        return splashSkipViewRenderDelay;
    }

    public String appId() {
        return appId;
    }

    public String userId() {
        return userId;
    }

    public Integer userType() {
        return userType;
    }

    public Integer userAge() {
        return userAge;
    }

    public String userGender() {
        return userGender;
    }

    public String userKeywords() {
        return userKeywords;
    }

    public Class<? extends DownloadListener> webViewDownloadListener() {
        return webViewDownloadListener;
    }

    public Class<? extends WebViewClient> webViewClient() {
        return webViewClient;
    }

    public Class<? extends XNWebViewActivity> webViewActivity() {
        return webViewActivity;
    }

    /**
     * Defaults: test and debug off, notify and OAID on, confirmation mode AUTO (0), secure mode 2
     * and a splash skip render delay of 1000. User values and the three classes start null.
     */
    public static class Builder {
        private boolean isTest = false;
        private boolean enableDebug = false;
        private boolean enableNotify = true;
        private boolean enableOaid = true;
        private int downloadConfirm = 0;
        private int secure = 0b10;
        private int splashSkipViewRenderDelay = 1000;
        private String appId;
        private String userId;
        private Integer userType;
        private Integer userAge;
        private String userGender;
        private String userKeywords;
        private Class<? extends DownloadListener> webViewDownloadListener;
        private Class<? extends WebViewClient> webViewClient;
        private Class<? extends XNWebViewActivity> webViewActivity;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder isTest(boolean isTest) {
            this.isTest = isTest;
            return this;
        }

        public Builder enableDebug(boolean enableDebug) {
            this.enableDebug = enableDebug;
            return this;
        }

        /**
         * Same 0..2 check as the config setter. An invalid value keeps the previous mode and still
         * returns the builder for chaining.
         */
        public Builder downloadConfirm(int downloadConfirm) {
            if (AdConfig.DOWNLOAD_CONFIRM_AUTO == downloadConfirm || AdConfig.DOWNLOAD_CONFIRM_ALWAYS == downloadConfirm || AdConfig.DOWNLOAD_CONFIRM_NEVER == downloadConfirm) {
                this.downloadConfirm = downloadConfirm;
            }
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder userKeywords(String userKeywords) {
            // A null or zero-length keyword string is ignored, so an earlier non-empty value is
            // kept.
            if (!TextUtils.isEmpty(userKeywords)) {
                this.userKeywords = userKeywords;
            }
            return this;
        }

        public Builder webviewDownloadListener(Class<? extends DownloadListener> webViewDownloadListener) {
            this.webViewDownloadListener = webViewDownloadListener;
            return this;
        }


        /**
         * WebViewClient.createInstance instantiates the class given here through its constructor
         * that takes a Context.
         */
        public Builder webViewClient(Class<? extends WebViewClient> webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder webViewActivity(Class<? extends XNWebViewActivity> webViewActivity) {
            this.webViewActivity = webViewActivity;
            return this;
        }

        public AdConfig build() {
            // TextUtils.isEmpty treats null and zero-length alike, so a missing app id throws at
            // build time instead of producing a config.
            if (TextUtils.isEmpty(this.appId)) {
                throw new RuntimeException("appId错误");
            } else {
                return new AdConfig(this);
            }
        }
    }
}
