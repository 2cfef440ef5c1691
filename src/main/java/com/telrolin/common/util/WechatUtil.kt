/*
 * Wraps the WeChat open SDK around one lazily built IWXAPI handle, which is held in wxAPI and
 * reused for pay, login, web, image and mini-program sharing, mini-program launch and install
 * checks. Each request method first calls checkInstalled, then fills an SDK request object and
 * passes it to sendReq. Building the handle needs CommonApplication's context and
 * AppKeyConfig.wechatKey. Web shares take their thumbnail from a base64 string, from a network
 * image loaded on an IO thread, or from the launcher icon. createSign and bitmap2Bytes are
 * standalone helpers that sign a sorted parameter map and shrink a bitmap to a byte limit.
 */
package com.telrolin.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telrolin.common.CommonApplication
import com.telrolin.common.R
import com.telrolin.common.config.AppKeyConfig
import com.telrolin.common.util.wx.MD5
import com.telrolin.common.factory.ImageLoadFactory
import com.zalravia.common.bean.MinProgranceBean
import com.zalravia.common.bean.ShareParams
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.util.SortedMap

object WechatUtil {
    /**
     * Cached SDK handle that stays null until the first getWxApi call. It is public, so any code
     * that assigns it replaces the handle for every later request.
     */
    var wxAPI: IWXAPI? = null

    fun getWxApi(): IWXAPI {
        if (WechatUtil.wxAPI == null) {
            // The handle is built only while wxAPI is null. The third argument asks the SDK to
            // check the app signature, and registerApp binds the handle to the configured key
            // before any sendReq.
            WechatUtil.wxAPI = WXAPIFactory.createWXAPI(
                CommonApplication.commonAppContext, AppKeyConfig.wechatKey, true
            )
            WechatUtil.wxAPI?.registerApp(AppKeyConfig.wechatKey)
        }
        return WechatUtil.wxAPI!!
    }

    fun requestWechatPay(bean: PayReq) {
        // The caller must fill the PayReq completely; it is passed on unchanged, with no checks or
        // signing here.
        this.checkInstalled()
        this.getWxApi()!!.sendReq(bean)
    }

    fun requestWechatLogin() {
        this.checkInstalled()
        val req = SendAuth.Req()
        // The snsapi_userinfo scope requests user info. WeChat returns the state string with the
        // auth response.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        this.getWxApi()!!.sendReq(req)
    }

    /**
     * 分享网页到好友
     */
    fun WXShare_WebToSession(mShareParams: ShareParams) {
        this.checkInstalled()
        //初始化一个WXWebpageObject，填写url
        val webpate = WXWebpageObject()
        webpate.webpageUrl = mShareParams.url
        //构造一个mediaObject
        val mediaObject = WXMediaMessage(webpate)
        //设置标题
        mediaObject.title = mShareParams.title
        //设置描述
        mediaObject.description = mShareParams.content
        // The base64 thumbnail is read only when head_img is a non-empty string starting with
        // "http", which also matches https. Any other head_img falls through to the launcher icon.
        if (mShareParams.head_img != null && (!mShareParams.head_img!!.isEmpty()) && mShareParams.head_img!!
                .startsWith("http")
        ) {
            if ((mShareParams.imgbase64Str != null && !mShareParams.imgbase64Str!!.isEmpty())) {
                try {
                    val output = ByteArrayOutputStream()
                    // If base64ToBitmap returns null, compress is skipped and thumbData becomes an
                    // empty array, but the message is still sent.
                    val bitmap = BitmapUtil.base64ToBitmap(mShareParams.imgbase64Str!!)
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 100, output)
                    val result: ByteArray = output.toByteArray()
                    mediaObject.thumbData = result
                    val req = SendMessageToWX.Req()
                    // The transaction ID is the current time in milliseconds as text, for example
                    // "12345".
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = mediaObject
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    this.getWxApi()!!.sendReq(req)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return
            }
            //利用Rxjava 线程来加载网络图片
            Observable.create(ObservableOnSubscribe<Bitmap> { e: ObservableEmitter<Bitmap> ->
                e.onNext(
                    ImageLoadFactory.getWechatBitmap(
                        CommonApplication.commonAppContext,
                        mShareParams.head_img
                    )
                )
                // Exactly one bitmap is emitted, so accept runs once.
                e.onComplete()
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Bitmap?> {
                    // Runs on the main thread after getWechatBitmap has finished on an IO thread.
                    // By then the share method has already returned, so the request is sent later
                    // and callers get no signal of when.
                    override fun accept(thumbBmp: Bitmap?) {
                        val output = ByteArrayOutputStream()
                        thumbBmp!!.compress(Bitmap.CompressFormat.PNG, 100, output)
                        val result: ByteArray = output.toByteArray()
                        mediaObject.thumbData = result
                        val req = SendMessageToWX.Req()
                        req.transaction = System.currentTimeMillis().toString()
                        req.message = mediaObject
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        WechatUtil.getWxApi()!!.sendReq(req)
                    }
                }, Consumer<Throwable> { t -> t.printStackTrace() })
            // An error thrown while loading or inside accept reaches the Throwable consumer and is
            // only printed; the launcher-icon fallback is not used.
            return
        }
        // Fallback thumbnail: the launcher icon, encoded as a quality-100 PNG.
        val thumbBmp =
            BitmapFactory.decodeResource(CommonApplication.commonAppContext.resources, R.mipmap.ic_launcher)
        val output = ByteArrayOutputStream()
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        val result: ByteArray = output.toByteArray()
        mediaObject.thumbData = result
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = mediaObject
        req.scene = SendMessageToWX.Req.WXSceneSession
        this.getWxApi()!!.sendReq(req)
    }

    /**
     * 分享网页到朋友圈(是直接调起微信的分享页面)
     */
    fun WXShare_WebToTimeline(mShareParams: ShareParams) {
        this.checkInstalled()
        //初始化一个WXWebpageObject，填写url
        val webpage = WXWebpageObject()
        webpage.webpageUrl = mShareParams.url
        //用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        val mediaObject =
            WXMediaMessage(webpage)
        mediaObject.title = mShareParams.title
        mediaObject.description = mShareParams.content
        // Uses the same three-way thumbnail choice as WXShare_WebToSession; only the scene
        // differs, WXSceneTimeline.
        if (mShareParams.head_img != null && (!mShareParams.head_img!!.isEmpty()) && mShareParams.head_img!!
                .startsWith("http")
        ) {
            if ((mShareParams.imgbase64Str != null && !mShareParams.imgbase64Str!!.isEmpty())) {
                try {
                    val output = ByteArrayOutputStream()
                    val bitmap = BitmapUtil.base64ToBitmap(mShareParams.imgbase64Str!!)
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 100, output)
                    val result: ByteArray = output.toByteArray()
                    mediaObject.thumbData = result
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = mediaObject
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    this.getWxApi()!!.sendReq(req)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return
            }


            //利用Rxjava 线程来加载网络图片
            Observable.create(ObservableOnSubscribe<Bitmap> { e: ObservableEmitter<Bitmap> ->
                e.onNext(
                    ImageLoadFactory.getWechatBitmap(
                        CommonApplication.commonAppContext,
                        mShareParams.head_img
                    )
                )
                e.onComplete()
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Bitmap?> {
                    // Same main-thread send as the session variant, but with the timeline scene.
                    override fun accept(thumbBmp: Bitmap?) {
                        val output = ByteArrayOutputStream()
                        thumbBmp!!.compress(Bitmap.CompressFormat.PNG, 100, output)
                        val result: ByteArray = output.toByteArray()
                        mediaObject.thumbData = result
                        val req = SendMessageToWX.Req()
                        req.transaction = System.currentTimeMillis().toString()
                        req.message = mediaObject
                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                        WechatUtil.getWxApi()!!.sendReq(req)
                    }
                }, Consumer<Throwable> { t -> t.printStackTrace() })
            return
        }
        val thumbBmp =
            BitmapFactory.decodeResource(CommonApplication.commonAppContext.resources, R.mipmap.ic_launcher)
        val output = ByteArrayOutputStream()
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        val result: ByteArray = output.toByteArray()
        mediaObject.thumbData = result
        // Closing a ByteArrayOutputStream does not affect the array that toByteArray already
        // returned.
        output.close()
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = mediaObject
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        this.getWxApi()!!.sendReq(req)
    }

    /**
     * 分享图片到朋友圈
     */
    fun WXShare_ImageToTimeline(imageData: Bitmap) {
        this.checkInstalled()
        val baos = ByteArrayOutputStream()
        // The full bitmap is sent as PNG bytes inside WXImageObject, with no size reduction
        // applied here.
        imageData.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val imgObj = WXImageObject(baos.toByteArray())
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        // buildTransaction("img") gives "img" followed by the millisecond time, for example
        // "img12345".
        req.transaction = this.buildTransaction("img")
        msg.description = ""
        msg.title = ""
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        this.getWxApi()!!.sendReq(req)
    }

    /**
     * 分享图片到朋友
     */
    fun WXShare_ImageToSesion(imageData: Bitmap) {
        // Same steps as WXShare_ImageToTimeline, but sent to a chat through WXSceneSession.
        this.checkInstalled()
        val baos = ByteArrayOutputStream()
        imageData.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val imgObj = WXImageObject(baos.toByteArray())
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        req.transaction = this.buildTransaction("img")
        msg.description = ""
        msg.title = ""
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        this.getWxApi()!!.sendReq(req)
    }

    private fun buildTransaction(type: String?): String? {
        // A null type yields only the millisecond time. Two calls with the same type in the same
        // millisecond return equal strings.
        return if ((type == null)
        ) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * 分享小程序
     *
     * @param title                 小程序消息title
     * @param content               小程序消息desc
     * @param userName              小程序原始ID
     * @param path                  小程序页面路径;对于小游戏，可以只传入 query 部分
     * @param miniProgramType       小程序的类型，默认正式版，0正式版、1开发版、2体验版。
     */
    fun WXShare_ToMiniProgram(
        title: String,
        content: String,
        userName: String,
        path: String,
        miniProgramType: String
    ) {
        this.checkInstalled()
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
        // An empty type, or one that AppUtil.isNumeric rejects, becomes 0; for example, "2" gives
        // 2 and "" gives 0. If isNumeric accepts a number outside the Int range, toInt throws
        // NumberFormatException.
        if (!((miniProgramType.isNotEmpty()) && AppUtil.isNumeric(miniProgramType))) {
            miniProgramObj.miniprogramType = 0 // 正式版:0，测试版:1，体验版:2
        } else {
            miniProgramObj.miniprogramType = miniProgramType.toInt() // 正式版:0，测试版:1，体验版:2
        }
        miniProgramObj.userName = userName
        miniProgramObj.path = path
        val msg = WXMediaMessage(miniProgramObj)
        // 小程序消息title
        msg.title = title
        // 小程序消息desc
        msg.description = content
        val thumbBmp =
            BitmapFactory.decodeResource(CommonApplication.commonAppContext.resources, R.mipmap.ic_launcher)
        // The thumbnail is always the launcher icon; unlike the web shares, no base64 or network
        // image is used.
        msg.setThumbImage(thumbBmp)
        val req = SendMessageToWX.Req()
        // 唯一标识
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // 分享到好友
        req.scene = SendMessageToWX.Req.WXSceneSession
        this.getWxApi()!!.sendReq(req)
    }

    fun WX_ToMiniProgram(datas: MinProgranceBean) {
        this.checkInstalled()
        val req = WXLaunchMiniProgram.Req()
        req.userName = datas.getUserName() // 填小程序原始id
        // Null paths and blank paths such as "  " are skipped alike, leaving req.path unset.
        if (datas.getPath() != null && (!datas.getPath().isBlank())) {
            req.path = datas.getPath() // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        // Always opens the release build, whatever datas contains.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
        this.getWxApi()!!.sendReq(req)
    }

    /**
     * Only warns: when WeChat is missing, it shows a toast on the current activity, if there is
     * one, and returns normally. Every caller still goes on to sendReq.
     */
    fun checkInstalled() {
        val b = this.getWxApi()!!.isWXAppInstalled()
        if (!b) {
            val topActivity = ActivityUtil.getCurrentActivity()
            if (topActivity != null) {
                topActivity.showToast("尚未安装微信客户端")
            }
        }
    }

    /**
     * The pairs follow the map's own key order. Null or empty values and the "sign" and "key"
     * entries are left out. Every kept pair ends with "&" and the key comes last, so
     * {a=1, b=, c=3, key=K} signs "a=1&c=3&key=K".
     */
    fun createSign(parameters: SortedMap<Any?, Any?>): String {
        val sb = StringBuffer() //所有参与传参的参数按照accsii排序（升序）
        val es: Set<Map.Entry<Any?, Any?>> = parameters.entries
        val it: Iterator<Map.Entry<Any?, Any?>> = es.iterator()
        while (it.hasNext()) {
            val entry = it.next() as Map.Entry<*, *>
            // Keys must be Strings; any other key type makes this cast throw ClassCastException.
            val k = entry.key as String
            val v = entry.value
            // The comparison with "" uses equals, so only an empty String is dropped; any other
            // value is written through its toString.
            if (v != null && "" != v && "sign" != k && "key" != k) {
                sb.append("$k=$v&")
            }
        }
        // Appended after the loop so that the key always comes last. With no "key" entry, the text
        // ends in "key=null".
        sb.append("key=${parameters["key"]}")
        val sign: String
        // Kotlin's toByteArray defaults to UTF-8, so non-ASCII values are digested as their UTF-8
        // bytes. The digest text is uppercased before it is returned.
        sign = MD5.getMessageDigest(sb.toString().toByteArray()).uppercase()
        println("签名：$sign")
        return sign
    }

    /**
     * maxkb is compared with the PNG's byte count. When the PNG is larger, the bitmap is
     * recompressed as JPEG with decreasing quality until it fits or quality reaches 0.
     */
    fun bitmap2Bytes(bitmap: Bitmap, maxkb: Int): ByteArray {
        val baos = ByteArrayOutputStream()
        // The first attempt is lossless PNG. If it already fits, those PNG bytes are returned, so
        // the result may be either PNG or JPEG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        // 超出大小上限时降低质量重新压缩
        var quality = 100
        // Example: with maxkb 50000 and an 80000-byte PNG, the loop retries JPEG at quality 99, 98
        // and so on, stopping at the first result of 50000 bytes or fewer. There are at most 100
        // retries, and quality 100 JPEG is never tried.
        while (baos.toByteArray().size > maxkb && quality > 0) {
            quality -= 1
            // reset empties the stream so that each pass measures only the newest encoding.
            baos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        }
        return baos.toByteArray()
    }
}
