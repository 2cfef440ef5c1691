package com.telrolin.common.config

/** Keys of the analytics, push and WeChat services: placeholders, no real keys. */
object AppKeyConfig {
    const val xNPlusAppId = "xnplus-app-id"
    const val xNPlusProduct = "tidalhealth"
    const val dataFinderAppId = "datafinder-app-id"
    const val dataFinderUrl = ""
    const val UMAppKey = "umeng-app-key"
    const val wechatKey = "wechat-app-id"
}
