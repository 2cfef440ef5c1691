package com.telrolin.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

object GoMarketUtil {
    /**
     * Brand names; goMarktUpdate compares some of them with the device brand after upper-casing
     * both sides.
     */
    const val PHONE_XIAOMI = "xiaomi" // 小米
    const val PHONE_XIAOMI2 = "Redmi" // 小米
    const val PHONE_MEIZU = "Meizu" // 魅族
    const val PHONE_HUAWEI1 = "Huawei" //华为
    const val PHONE_HUAWEI2 = "HONOR" //华为荣耀
    const val PHONE_LENOVO = "lenovo" // 联想
    const val PHONE_OPPO = "OPPO" // OPPO
    const val PHONE_SAMSUNG = "samsung" // 三星
    const val PHONE_LG = "lg" // LG
    const val PHONE_SONY = "sony" // 索尼
    const val PHONE_HTC = "htc" // htc
    const val PHONE_VIVO = "Vivo" // Vivo
    const val PHONE_NOVA = "nova" //华为
    const val PHONE_LeMobile = "LeMobile" //LE乐视

    fun goMarktUpdate(ctx: Context) {
        try {
            var marketPkgName = ""
            // Upper-casing both sides makes the comparison below case-insensitive: a brand
            // reported as "redmi" becomes "REDMI" and matches PHONE_XIAOMI2, and the two pairs of
            // related brands each share one store package.
            val curBrandName = DeviceUtil.getPhoneBrand().toUpperCase()
            marketPkgName = if (curBrandName == PHONE_XIAOMI.toUpperCase()) {
                // 小米
                "com.xiaomi.market"
            } else if (curBrandName == PHONE_XIAOMI2.toUpperCase()) {
                // 小米
                "com.xiaomi.market"
            } else if (curBrandName == PHONE_HUAWEI2.toUpperCase()) {
                // 华为
                "com.huawei.appmarket"
            } else if (curBrandName == PHONE_HUAWEI1.toUpperCase()) {
                // 华为
                "com.huawei.appmarket"
            } else if (curBrandName == PHONE_MEIZU.toUpperCase()) {
                // 魅族
                "com.meizu.mstore"
            } else if (curBrandName == PHONE_OPPO.toUpperCase()) {
                // OPPO
                "com.oppo.market"
            } else if (curBrandName == PHONE_VIVO.toUpperCase()) {
                // vivo
                "com.bbk.appstore"
            } else {
                // For an unmatched brand the untargeted market link is launched right here, and
                // the empty result skips the targeted launch below, so only one activity is
                // started.
                launchSysMarkt(ctx)
                ""
            }
            if (!TextUtils.isEmpty(marketPkgName)) {
                var uri: Uri =
                    Uri.parse("market://details?id=" + ctx.packageName)
                var intent = Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
                if (!TextUtils.isEmpty(marketPkgName)) {
                    // Restricting the intent to the store package means a store that is not
                    // installed makes startActivity throw ActivityNotFoundException, and the catch
                    // then retries with an untargeted link.
                    intent.setPackage(marketPkgName)
                }
                // NEW_TASK lets the activity start when ctx is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
        } catch (e: Exception) {
            launchSysMarkt(ctx)
        }
    }

    fun launchSysMarkt(ctx: Context){
        try {
            var uri: Uri =
                Uri.parse("market://details?id=" + ctx.packageName)
            var intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the store from the channel metadata rather than the device brand, matching exactly and
     * case-sensitively against the lowercase names, so a channel of "Huawei" matches nothing. With
     * no match, or an empty package name, it returns without launching anything.
     */
    fun launchAppDetail(ctx: Context) {
        try {
            var marketPkgName = ""
            val appPkgName = ctx.getPackageName()
            if (HUAWEI == getChannelName(ctx)) {
                marketPkgName = "com.huawei.appmarket"
            } else if (XIAOMI == getChannelName(
                    ctx
                )
            ) {
                marketPkgName = "com.xiaomi.market"
            } else if (MEIZU == getChannelName(
                    ctx
                )
            ) {
                marketPkgName = "com.meizu.mstore"
            } else if (OPPO == getChannelName(ctx)) {
                marketPkgName = "com.oppo.market"
            } else if (VIVO == getChannelName(ctx)) {
                marketPkgName = "com.bbk.appstore"
            }
            if (TextUtils.isEmpty(appPkgName)) {
                return
            }
            if (TextUtils.isEmpty(marketPkgName)) {
                return
            }
            val uri: Uri =
                Uri.parse("market://details?id=$appPkgName")
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            if (!TextUtils.isEmpty(marketPkgName)) {
                intent.setPackage(marketPkgName)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        } catch (e: Exception) {
            //可能没有应用宝应用商店
            goYingyongbaoDownload(ctx)
            e.printStackTrace()
        }
    }

    /**
     * The five known channels go through launchAppDetail, which targets a store and falls back to
     * the web page; any other channel, including null or empty, gets an untargeted market link
     * whose failure is only logged.
     */
    fun goMarket(context: Context) {
        if (HUAWEI == getChannelName(context) || XIAOMI == getChannelName(
                context
            ) || MEIZU == getChannelName(
                context
            ) || OPPO == getChannelName(
                context
            ) || VIVO == getChannelName(context)
        ) {
            launchAppDetail(context)
        } else {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val intent =
                Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 跳转应用宝下载
     *
     * @param context
     */
    fun goYingyongbaoDownload(context: Context) {
        // Browser link to a web download page for this package, used as the last fallback when no
        // store activity could start.
        val url =
            "http://a.app.qq.com/o/simple.jsp?pkgname=" + context.packageName
        try {
            val uri = Uri.parse(url)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when context is null, key is empty, there is no metadata bundle, the key is
     * absent or holds a non-string value, or the package lookup throws NameNotFoundException, the
     * only exception caught.
     */
    fun getAppMetaData(
        context: Context?,
        key: String
    ): String? {
        if (context == null || TextUtils.isEmpty(
                key
            )
        )
            return null
        var resultData: String? = null
        try {
            val packageManager =
                context.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo
                applicationInfo = packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData =
                            applicationInfo.metaData.getString(key)
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return resultData
    }

    /**
     * 华为
     */
    private val HUAWEI = "huawei"

    /**
     * 魅族
     */
    private val MEIZU = "meizu"

    /**
     * 小米
     */
    private val XIAOMI = "xiaomi"

    /**
     * OPPO
     */
    private val OPPO = "oppo"

    /**
     * VIVO
     */
    private val VIVO = "vivo"

    /**
     * 获取渠道名称
     * @param ctx 此处习惯性的设置为activity，实际上context就可以
     * @return 如果没有获取成功，那么返回值为空
     */
    fun getChannelName(ctx: Context?): String? {
        // Returns null only for a null ctx, an empty string when the lookup fails or there is no
        // metadata bundle, and otherwise the TD_CHANNEL_ID string, which is itself null if that
        // key is missing.
        if (ctx == null) {
            return null
        }
        try {
            val packageManager = ctx.packageManager
            if (packageManager != null) {
                val applicationInfo =
                    packageManager.getApplicationInfo(
                        ctx.packageName,
                        PackageManager.GET_META_DATA
                    )
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        return applicationInfo.metaData.getString("TD_CHANNEL_ID")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 前往下载
     * @param context
     */
    fun go2DownloadBinfen(context: Context) {
        // Tries an untargeted market link first; when no activity handles it, falls back to the
        // web download page.
        try {
            val uri: Uri =
                Uri.parse("market://details?id=" + context.packageName)
            var intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            goYingyongbaoDownloadBinfen(context)
        }
    }

    /**
     * 跳转应用宝下载
     * @param context
     */
    fun goYingyongbaoDownloadBinfen(context: Context) {
        // Same link and behaviour as goYingyongbaoDownload.
        val url =
            "http://a.app.qq.com/o/simple.jsp?pkgname=" + context.packageName
        try {
            val uri = Uri.parse(url)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /****************
     *
     * 发起添加群流程，并把群号复制到剪贴板
     *
     * @param qq 复制到剪贴板的群号
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     */
    fun joinQQGroup(qq: String, key: String, ctx: Context): Boolean {
        // The key is inserted unescaped into the deep link, and the intent names no package, so
        // whichever app is registered for that scheme receives it.
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // The group number is copied before the launch attempt, so it stays on the clipboard even
        // when false is returned.
        val cmb: ClipboardManager? = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val cdt = ClipData.newPlainText("text", qq)
        cmb?.setPrimaryClip(cdt)
        return try {
            // True only means startActivity did not throw, not that the group was joined.
            ctx.startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            false
        }
    }
}
