/*
 * Receives WeChat OpenSDK callbacks for login, sharing and mini-program launches, and passes each
 * outcome to the rest of the app as EventBus events. initData builds the IWXAPI with the app's
 * WeChat key and hands it the launching intent, and onNewIntent does the same for later intents.
 * The SDK then calls onReq or onResp on this activity. Both callbacks end with finish, so the
 * activity lives only long enough to relay one result.
 */
package com.telrolin.tidalhealth.wxapi

import android.content.Intent
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telrolin.common.base.CommonActivity
import com.telrolin.common.config.AppKeyConfig
import com.telrolin.common.util.EventBusUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.showToast
import com.telrolin.library_model.eventBus.EventWeChatMinProgram
import com.telrolin.tidalhealth.databinding.ActivityWxCallbackBinding
import com.zalravia.common.bean.eventbus.EventWechatAuth
import com.zalravia.common.bean.eventbus.EventWechatShare

/**
 * @desc: 微信回调
 */
class WXEntryActivity : CommonActivity<ActivityWxCallbackBinding>(), IWXAPIEventHandler {

    /**
     * Set in initData; onNewIntent relies on it, so initData must have run first or the lateinit
     * access throws.
     */
    lateinit var wxAPI: IWXAPI

    override fun setPageName(): String {
        return "微信-授权回调"
    }

    override fun initData() {
        // The final true argument turns on the SDK's signature check of the calling WeChat app.
        wxAPI = WXAPIFactory.createWXAPI(this, AppKeyConfig.wechatKey, true)
        wxAPI.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        wxAPI.handleIntent(intent, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * wxAPI.handleIntent(intent, this); 当微信向第三方应用发起请求，
     * 或者第三方调用sendReq后成功跳转回第三方，
     * 微信终端会回调该方法，处理微信的请求，
     * 或获取调用sendReq接口的返回值
     */
    override fun onReq(baseReq: BaseReq) {
        LogUtil.e("WXEntryActivity:baseReq:" + JSON.toJSONString(baseReq))
        when (baseReq.type) {
            //微信手机APP通过微信浏览器启动第三方APP时，
            //传入的微信携带的messageExt参数通过该命令发送到第三方应用
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                if (baseReq is ShowMessageFromWX.Req) {
                    val appMessage = baseReq.message
                    val messageExt = appMessage.messageExt
                    LogUtil.d("微信浏览器启动APP：messageExt：$messageExt")
                }
            }
        }
        // Runs for every request type, including ones the when above ignores.
        finish()
    }


    /**
     * 调用sendReq接口的返回值
     */
    override fun onResp(baseResp: BaseResp) {
        LogUtil.e("WXEntryActivity:onResp: type=" + baseResp.type + ", errCode=" + baseResp.errCode)
        // Types other than the three below are only logged before the activity finishes.
        when (baseResp.type) {
            //登录回调
            ConstantsAPI.COMMAND_SENDAUTH -> {
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        //成功的回调表示授权成功
                        val authResp = baseResp as SendAuth.Resp
                        // Only the one-time auth code is relayed. Denial, cancel and other errors
                        // show a toast and post no event, so subscribers hear only about success.
                        EventBusUtil.post(EventWechatAuth(authResp.code))
                    }
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> showToast("您拒绝了授权！")
                    BaseResp.ErrCode.ERR_USER_CANCEL -> showToast("您取消了授权！")
                    else -> showToast("返回失败")
                }
            }
            //分享回调
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        EventBusUtil.post(EventWechatShare(msg = "调用分享成功"))
                    }
                    else -> {
                        // Any non-OK code, user cancel included, becomes code 500 with a failure
                        // message.
                        EventBusUtil.post(EventWechatShare(500, "分享失败"))
                    }
                }
            }
            //小程序回调
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM->{
                val launchMiniProResp = baseResp as WXLaunchMiniProgram.Resp
                val extraData = launchMiniProResp.extMsg
                // Success posts the event with its default values; any other code posts it with
                // code 500.
                when(baseResp.errCode){
                    BaseResp.ErrCode.ERR_OK -> {
                        //小程序回调
                        EventBusUtil.post(EventWeChatMinProgram())
                    }
                    else -> {
                        EventBusUtil.post(EventWeChatMinProgram(code = 500))
                    }
                }
            }
        }
        finish()
    }
}
