/*
 * Asks the user, during the guide flow, whether to turn on push notifications. Tapping commit
 * sends analytics events and then either opens the system notification settings for this app or,
 * if notifications are already on, asks the view model to save a setting. That request's LiveData
 * result moves the guide to its next page. Tapping skip sends analytics events and moves on
 * directly.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer

import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.bean.CommonResponse
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.tidalhealth.databinding.FragmentGuideStepPushBinding
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM

class GuideStepPushFragment : CommonVMFragment<FragmentGuideStepPushBinding, GuideHomeActVM>() {


    override fun init(view: View) {
        // Advances the guide each time the save-setting result is emitted. After commit, this is
        // the only way forward, so opening system settings by itself does not leave this step.
        mViewModel.rquestSaveSetting.observe(this, Observer<CommonResponse<Any>> {
            (mActivity as GuideFlowActivity).goNextPage()
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.tvCommit.setOnClickListener {
            Tracker.onClick(it)
            UMFactrory.onEvent("Open_push")
            // Both buttons send the same open_notification event and differ only in the
            // open_selection value, so reports can tell the two choices apart.
            DataFinderFactrory.onEvent("open_notification") {
                put("open_selection","开启")
            }
            checkNotificationPermission()
        }
        binding.tvSkip.setOnClickListener {
            Tracker.onClick(it)
            UMFactrory.onEvent("Next_time")
            DataFinderFactrory.onEvent("open_notification") {
                put("open_selection","以后再说")
            }
            (mActivity as GuideFlowActivity).goNextPage()
        }
    }


    /**
     * Checks whether this app may currently post notifications. The result decides between sending
     * the user to settings and saving the setting right away.
     */
    fun checkNotificationPermission() {
        val isNotificationEnabled =
            NotificationManagerCompat.from(mActivity).areNotificationsEnabled()
        LogUtil.d("checkNotificationPermission:$isNotificationEnabled")
        if (!isNotificationEnabled) {
            val intent = Intent()
            // The branches are checked from newest API to oldest and the first match wins. So the
            // 5.0 branch covers API 21 to 25, and below API 15 no branch matches and no screen
            // opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", mActivity.packageName)
                startActivity(intent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", mActivity.packageName)
                intent.putExtra("app_uid", mActivity.applicationInfo.uid)
                startActivity(intent)
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {   //4.4
                // This branch and the next one open the app's general details screen rather than
                // the notification settings action.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + mActivity.packageName)
                startActivity(intent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) { //4.0.3
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", mActivity.packageName, null)
                startActivity(intent)
            }
        }else{
            mViewModel.rquestSaveSetting("", "0")
        }
    }

}
