/*
 * Runs the app's launch flow: it shows a privacy-policy dialog until the user agrees, asks once
 * for phone-state permission, and then either reuses the stored login or logs in anonymously by
 * device ID before routing to the main screen or the guide flow. onStart drives it: without the
 * stored agreement flag it shows the policy dialog, otherwise it calls checkEasyPermission, which
 * is also called after agreement, after a grant and after a denial. The isFirst field lets the
 * login and routing step run once per instance, however often that method is re-entered.
 * checkLogin always ends in checkGuide, which starts the next activity and finishes this one.
 */
package com.telrolin.tidalhealth.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bytedance.applog.AppLog
import com.bytedance.applog.tracker.Tracker
import com.kizitonwose.calendarviewsample.getColorCompat
import com.umeng.analytics.MobclickAgent
import com.quatatec.getui.GTFactory
import com.telrolin.common.CommonApplication
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.bean.CommonResponse
import com.telrolin.common.http.NetWorkConfig
import com.telrolin.common.services.SDKInitUtil
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.DeviceUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.TidalHealthXNPlusAPI
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.widget.ReusableDialog
import com.telrolin.library_model.db.UserInfoTab
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityLaunchBinding
import com.telrolin.tidalhealth.util.HuaweiADUtil
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.viewmodel.MainActVM
import com.telrolin.tidalhealth.widget.dialog.PolicyDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.HashMap
import java.util.concurrent.TimeUnit

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so the grant and deny results for permissionCode
 * come back through onPermissionsGranted and onPermissionsDenied.
 */
class LaunchActivity : CommonVMActivity<ActivityLaunchBinding, MainActVM>(), EasyPermissions.PermissionCallbacks {

    var isDialogShow: Boolean = false
    private var mPolicyDialog: PolicyDialog? = null

    var startTime: Long = 0

    companion object {
        const val permissionCode: Int = 123
    }

    /**
     * Set to false the first time checkEasyPermission gets past the permission check, so repeated
     * onStart calls or permission callbacks do not start login and navigation twice.
     */
    var isFirst = true;

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppThemeHealth)
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {

        val intent: Intent = intent
        // When the launcher only brings an existing task to the front, this instance finishes at
        // once, so the launch flow does not run again on top of the running app.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
    }

    override fun setPageName(): String {
        return "启动页"
    }

    override fun initData() {
        // The flag is saved before HuaweiADUtil.getTrackId is called, so the call is made at most
        // once per install even if it does not succeed.
        if (!SharedPreferencesUtils.getBoolean(this, SharedPreferencesUtils.SP_Key_REPORT_HW_AD, false)) {
            SharedPreferencesUtils.saveBoolean(this, SharedPreferencesUtils.SP_Key_REPORT_HW_AD, true)
            HuaweiADUtil.getTrackId(packageName, this)
        }
    }

    fun showPolicyDialog() {
        // The dialog is built once and then reused, so tapping "我再想想" on the refusal prompt shows
        // the same non-cancelable dialog again instead of creating a new one.
        if (mPolicyDialog == null) {
            mPolicyDialog = PolicyDialog.Builder(this@LaunchActivity)
                .setPositiveButton("同意", DialogInterface.OnClickListener { di, i ->
                    Tracker.onClick(di, i)
                    di.dismiss()
                    SharedPreferencesUtils.saveBoolean(
                        this@LaunchActivity,
                        SharedPreferencesUtils.SP_Key_AGREENGPOLICY,
                        true
                    )
                    // The agreement flag is saved first, so later onStart calls skip the dialog
                    // and go straight to the permission check.
                    checkEasyPermission()
                    TidalHealthXNPlusAPI.instance.init()
                })
                .setNegativeButton("不同意", DialogInterface.OnClickListener { di, i ->
                    Tracker.onClick(di, i)
                    di.dismiss()
                    // A refusal opens a confirmation prompt. Its left button only dismisses it,
                    // leaving neither dialog on screen, and its right button re-shows the policy
                    // dialog.
                    ReusableDialog.Builder(this@LaunchActivity)
                        .addView(R.layout.dialog_confirm)
                        .setText(R.id.tv_content, "如不同意《用户协议》和《隐私政策》你将无法使用潮汐健康APP。")
                        .setText(R.id.rightButton, "我再想想")
                        .setText(R.id.leftButton, "仍不同意")
                        .setViewVisibility(R.id.tv_title, View.GONE)
                        .setTextColor(R.id.rightButton, getColorCompat(this@LaunchActivity, R.color.themeColor))
                        .setOnClickListener(
                            R.id.leftButton,
                            ReusableDialog.OnDialogClickListener { dialog, _ ->
                                dialog.dismiss()
                            })
                        .setOnClickListener(
                            R.id.rightButton,
                            ReusableDialog.OnDialogClickListener { dialog, _ ->
                                dialog.dismiss()
                                showPolicyDialog()
                            })
                        .create()
                        .show()
                })
                .create()

            mPolicyDialog?.setCancelable(false);
            mPolicyDialog?.setCanceledOnTouchOutside(false)
            mPolicyDialog?.show()
        } else {
            mPolicyDialog?.show()
        }
    }

    fun initOtherSdk() {
        SDKInitUtil.getInstance().initSafeSdk(CommonApplication.commonAppContext)

    }

    fun checkLogin() {
        if (DBUtil.isLogin()) {
            var userId = DBUtil.getUserId()
            MobclickAgent.onProfileSignIn(userId);
            AppLog.setUserUniqueID(userId)
            TidalHealthXNPlusAPI.instance.setUserId(userId)
            // If the push client ID is not available yet, the alias binding is queued on
            // GTFactory's listener list, so it runs once an ID arrives.
            if (GTFactory.getClientId(this) != null) {
                GTFactory.bindAlias(this, userId)
            } else {
                // bind the alias once the push client id is available
                GTFactory.getGtListener().add {
                    GTFactory.bindAlias(this, userId)
                }
            }
            checkGuide()
        } else {
            // Races a 2000 ms timer against the device-ID login request, and take(1) keeps only
            // the first emission. If the timer wins, the Long it emits fails the CommonResponse
            // check and the login result is dropped. doFinally runs checkGuide after completion,
            // after an error or after disposal, so navigation happens in every case.
            Observable.merge(
                Observable.timer(2000, TimeUnit.MILLISECONDS),
                mViewModel.healthRetrofitApi.requestLogin(HashMap<String, String>().apply {
                    this["device"] = DeviceUtil.getAndroidID(CommonApplication.commonAppContext)
                    this["deviceType"] = "ANDROID"
                })
            ).take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    checkGuide()
                }.subscribe(Consumer {
                    if (it is CommonResponse<*>) {
                        // On success the returned user is saved as the current user, which is what
                        // checkGuide reads next. The user ID is then passed to the analytics SDKs
                        // and bound as the push alias, as in the logged-in branch.
                        if (it.isSuccess()) {
                            LogUtil.d("Login=======")
                            (it.data as UserInfoTab?)?.let { userInfo ->
                                DBUtil.savePresentCustomDB(userInfo)
                            }
                            DataFinderFactrory.onEvent("login")

                            ((it.data as UserInfoTab?)?.userId)?.run {
                                MobclickAgent.onProfileSignIn(this);
                                AppLog.setUserUniqueID(this)
                                TidalHealthXNPlusAPI.instance.setUserId(this)
                                TidalHealthXNPlusAPI.instance.requestUUid()
                                TidalHealthXNPlusAPI.instance.onLogin(HashMap())

                                if (GTFactory.getClientId(this@LaunchActivity) != null) {
                                    GTFactory.bindAlias(this@LaunchActivity, this)
                                } else {
                                    // bind the alias once the push client id is available
                                    GTFactory.getGtListener().add {
                                        GTFactory.bindAlias(this@LaunchActivity, this)
                                    }
                                }
                            }

                        }
                    }
                }, Consumer<Throwable> {
                    it.printStackTrace()
                })
        }

    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition every time this activity
        // finishes.
        overridePendingTransition(0, 0);
    }

    private fun goNextPage(clazz: Class<out Activity>) {
        mStartActivity(clazz)
        finish()
    }

    private fun checkGuide() {
        val presentCustomDB = DBUtil.getPresentCustomDB()
        // Users whose stored record has isPeriod set, or who have finished the guide, go to
        // MainActivity. Everyone else goes to GuideFlowActivity.
        if (presentCustomDB?.isPeriod == true) {
            goNextPage(MainActivity::class.java)
            overridePendingTransition(0, 0)
        } else {
            if (GuideDataUtil().isFinshGuide()) {
                goNextPage(MainActivity::class.java)
                overridePendingTransition(0, 0)
            } else {
                goNextPage(GuideFlowActivity::class.java)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a user who left while the policy dialog was showing sees it
        // again when they return.
        if (!SharedPreferencesUtils.getBoolean(this, SharedPreferencesUtils.SP_Key_AGREENGPOLICY, false)) {
            showPolicyDialog()
        } else {
            checkEasyPermission()
        }
    }

    private fun requestEasyPermission() {
        EasyPermissions.requestPermissions(
            this,
            "权限申请提示：\n设备权限:用于关联用户数据\n拒绝权限可能导致部分功能无法正常使用！",
            permissionCode,
            android.Manifest.permission.READ_PHONE_STATE,
        )
    }

    @AfterPermissionGranted(permissionCode)
    @Synchronized
    fun checkEasyPermission() {
        LogUtil.e("checkEasyPermission")
        // The permission is requested only while it is missing and has never been requested, which
        // is recorded in SP_REQUEST_PERSSION. For example, on a fresh install with the permission
        // missing, the first call sets the flag and requests it. After a denial,
        // onPermissionsDenied calls this again, the flag is now true, and the flow falls through
        // to login without asking a second time.
        if (!hasNeedPermissions() && !SharedPreferencesUtils.getBoolean(this, SharedPreferencesUtils.SP_REQUEST_PERSSION, false)) {
            SharedPreferencesUtils.saveBoolean(this, SharedPreferencesUtils.SP_REQUEST_PERSSION, true)
            requestEasyPermission()
        } else {
            if (!SharedPreferencesUtils.getBoolean(this, SharedPreferencesUtils.SP_REQUEST_PERSSION, false)) {
                SharedPreferencesUtils.saveBoolean(this, SharedPreferencesUtils.SP_REQUEST_PERSSION, true)
            }
            if (isFirst) {
                isFirst = false;
                if (AppUtil.IsDebug()) {
                    // Only debug builds read the saved environment type into NetWorkConfig,
                    // falling back to 3 when nothing is stored.
                    NetWorkConfig.environmentType = (
                        SharedPreferencesUtils.getInt(
                            this@LaunchActivity, SharedPreferencesUtils.SP_Key_EnvironmentType,
                            3
                        )
                    )
                }
                LogUtil.e("checkEasyPermission:pass")
                // On the first pass ever, the other SDK is initialised and checkLogin is delayed
                // by 100 ms. Later launches call checkLogin directly.
                if (!SharedPreferencesUtils.getBoolean(
                        this,
                        SharedPreferencesUtils.SP_REQUEST_PERSSION_IN_LAUNCH,
                        false
                    )
                ) {
                    SharedPreferencesUtils.saveBoolean(
                        this,
                        SharedPreferencesUtils.SP_REQUEST_PERSSION_IN_LAUNCH,
                        true
                    )
                    initOtherSdk()
                    postDelayed({
                        checkLogin()
                    }, 100)
                } else {
                    checkLogin()
                }
            }
        }
    }

    private fun hasNeedPermissions(): Boolean {
        var hasPhonePermission = EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_PHONE_STATE)
        return hasPhonePermission
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogUtil.d("TODO: onPermissionsGranted" + perms)
        var param = HashMap<String, Any>()
        param["permission"] = perms
        param["permission_result"] = "1"
        try {
            // Reports the granted permissions with result "1". Exceptions from the reporting call
            // are caught and printed, so a failure there cannot interrupt the permission callback.
            TidalHealthXNPlusAPI.instance.onGrand(param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogUtil.d("TODO: onPermissionsDenied" + perms)
        var param = HashMap<String, Any>()
        param["permission"] = perms
        param["permission_result"] = "0"
        try {
            TidalHealthXNPlusAPI.instance.onGrand(param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Re-entering checkEasyPermission after a denial lets the launch flow continue without the
        // permission.
        checkEasyPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the raw result to EasyPermissions, which then calls onPermissionsGranted,
        // onPermissionsDenied or the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the system app-settings screen only logs whether the permission is now
        // held and does not resume the launch flow.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            LogUtil.d("申权限状态：${hasNeedPermissions()}")
        }
    }

    override fun isImmersionBarEnabled(): Boolean {
        return false
    }
}
