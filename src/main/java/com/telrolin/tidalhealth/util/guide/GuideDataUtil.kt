/*
 * Persists the onboarding guide's progress as a JSON TargetBean in shared preferences and answers
 * whether the guide is finished or partly done. Every query rereads and parses the stored string,
 * so each method sees the latest save. The value is written with Gson and read back with fastjson.
 */
package com.telrolin.tidalhealth.util.guide

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.telrolin.common.CommonApplication
import com.telrolin.common.util.GsonUtils
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.bean.TargetBean

class GuideDataUtil {
    /**
     * Returns null when nothing is stored or the stored text is not JSON, so callers treat a
     * missing guide as no progress.
     */
    fun getGuideInfo(): TargetBean? {
        val guideInfo = SharedPreferencesUtils.getString(CommonApplication.commonAppContext, SharedPreferencesUtils.SP_Key_GUIDEINFO, "")
        return if (GsonUtils.isJson(guideInfo)) {
            JSON.parseObject(guideInfo, TargetBean::class.java)
        } else null
    }

    fun setGuideInfo(bean: TargetBean) {
        SharedPreferencesUtils.saveString(CommonApplication.commonAppContext, SharedPreferencesUtils.SP_Key_GUIDEINFO, Gson().toJson(bean))
    }

    // The guide is finished once the current step has reached the last configured step
    fun isFinshGuide() : Boolean {
        // With no stored guide the left side is null, which never equals the right side, so the
        // result is false.
        var guideInfo = getGuideInfo()
        LogUtil.d("GuideDataUtil:isFinshGuide:${guideInfo?.currentStep == guideInfo?.step?.lastOrNull() ?: 99999}")
        return guideInfo?.currentStep == guideInfo?.step?.lastOrNull() ?: 99999
    }

    fun isContinueGuide() : Boolean {
        // Compares (currentStep ?: -1) with 0, so a missing guide or missing step counts as not
        // started.
        var guideInfo = getGuideInfo()
        LogUtil.d("GuideDataUtil:isContinueGuide:${guideInfo?.currentStep ?: -1 > 0}")
        return guideInfo?.currentStep ?: -1 > 0
    }

    fun setCurrentFinishedStep(step : Int){
        var guideInfo = getGuideInfo()
        // Seeds a default guide with steps 1, 2 and 3 and rereads it. Passing 3 afterwards makes
        // isFinshGuide return true.
        if (guideInfo == null) {
            GuideDataUtil().setGuideInfo(TargetBean().apply { this.step = listOf(1,2,3) })
            guideInfo = getGuideInfo()
        }
        guideInfo?.currentStep = step
        guideInfo?.let { setGuideInfo(it) }
        LogUtil.d("GuideDataUtil:setCurrentStep:${step}")
    }

    fun getCurrentFinishedStep() : Int{
        var guideInfo = getGuideInfo()
        LogUtil.d("GuideDataUtil:getCurrentStep:${guideInfo?.currentStep ?: -1}")
        return guideInfo?.currentStep ?: -1
    }
}
