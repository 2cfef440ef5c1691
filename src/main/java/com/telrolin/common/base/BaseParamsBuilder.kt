package com.telrolin.common.base

/** Request options of [BaseRepository]: no retry, a loading state, cancelled with the ViewModel. */
class BaseParamsBuilder private constructor() {
    val retryCount = 0
    val loadingMessage = "加载中..."
    val isCancelNet = true
    val isShowDialog = true
    val isDispose = false

    companion object {
        fun build() = BaseParamsBuilder()
    }
}
