/*
 * Receives WeChat Pay results from the OpenSDK and relays them as an EventWechatPay event plus a
 * toast. The IWXAPI is created and fed intents the same way as in WXEntryActivity, and onResp is
 * the only callback that acts.
 */
package com.telrolin.tidalhealth.wxapi

import android.content.Intent
import android.os.Bundle

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telrolin.common.base.CommonActivity
import com.telrolin.common.config.AppKeyConfig
import com.telrolin.common.util.EventBusUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.showToast
import com.telrolin.tidalhealth.databinding.ActivityWxCallbackBinding
import com.zalravia.common.bean.eventbus.EventWechatPay

/**
 * @desc: 微信支付回调
 */
class WXPayEntryActivity : CommonActivity<ActivityWxCallbackBinding>(), IWXAPIEventHandler {

    /**
     * Assigned in initData, which must run before onNewIntent can use it.
     */
    lateinit var wxAPI: IWXAPI

    override fun setPageName(): String {
        return "微信-授权回调"
    }

    override fun initData() {
        wxAPI = WXAPIFactory.createWXAPI(this, AppKeyConfig.wechatKey, true)
        wxAPI.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        wxAPI.handleIntent(intent, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }


    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        LogUtil.d("微信支付: type =" + resp.type + ", openId =" + resp.openId + ", errStr =" + resp.errStr + ", errCode =" + resp.errCode)
        // Only payment responses are handled; for any other type nothing is shown and the activity
        // is not finished.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val msg: String
            // Every branch passes its text in successMsg, so subscribers can tell success from
            // cancel, denial or failure only by that text.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    msg = "支付成功"
                    EventBusUtil.post(EventWechatPay(successMsg = msg))
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    msg = "您取消了支付"
                    EventBusUtil.post(EventWechatPay(successMsg = msg))
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    msg = "支付被拒绝了"
                    EventBusUtil.post(EventWechatPay(successMsg = msg))
                }
                else -> {
                    msg = "支付异常"
                    EventBusUtil.post(EventWechatPay(successMsg = msg))
                }
            }
            // The same text is toasted after the event is posted, then the activity closes.
            showToast(msg)
            finish()
        }
    }

}
