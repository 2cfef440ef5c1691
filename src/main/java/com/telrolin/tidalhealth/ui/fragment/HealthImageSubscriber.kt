/*
 * Fetches each image URL as a bitmap, stores an 8dp-square scaled copy in the fragment's shared
 * image map, and emits the URL to the subscriber on each loader callback. Completion is signalled
 * from the callback for the last list index.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.graphics.Bitmap
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.util.LogUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 逐个加载健康图标并缩放缓存，每张加载完成后发出其路径，最后一张完成时结束
 */
class HealthImageSubscriber(
    private val fragment: MainRecordFragmentV3,
    private val imagesList: ArrayList<String>
) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        imagesList.forEachIndexed { index, url ->
            LogUtil.d("saveHealthImages:$url")
            ImageLoadFactory.getBitmap(fragment.mActivity, url,
                ImageLoadFactory.ImageCallBack { bitmap ->
                    if (MainRecordFragmentV3.mHealthImages[url] == null
                        && bitmap != null
                    ) {
                        // Only the filtered, scaled copy is stored; the loader's full-size bitmap
                        // is not kept.
                        val dstBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            QMUIDisplayHelper.dpToPx(8),
                            QMUIDisplayHelper.dpToPx(8),
                            true
                        )
                        MainRecordFragmentV3.mHealthImages[url] = dstBitmap
                    }
                    emitter.onNext(url)

                    if (index == imagesList.lastIndex) {
                        LogUtil.d("saveHealthImages:end")
                        emitter.onComplete()
                    }
                })
        }
    }
}
