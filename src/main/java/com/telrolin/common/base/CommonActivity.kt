/*
 * A base activity that inflates a generic view binding, wires shared top bars and status-bar
 * styling, and runs page analytics, timeout refresh and permission prompts at fixed lifecycle
 * points. onCreate sets the content and then calls the subclass hooks in a fixed order. onPause
 * stores a leave time under a preference key, and onResume reads it back to decide whether to call
 * onTimeOutRefresh. A single ProgressDialog is created lazily and reused until it is hidden, which
 * drops it. The permission helpers keep the last requested permissions and request code, so the
 * denial dialog can ask again.
 */
package com.telrolin.common.base

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUINotchHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrolin.common.R
import com.telrolin.common.config.INTENTKEY_MAPPARAM
import com.telrolin.common.receiver.NetBroadcastReceiver
import com.telrolin.common.util.ActivityUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.TidalHealthXNPlusAPI
import com.telrolin.common.util.showToast
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.common.widget.CustomDialog
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.util.Timer
import java.util.TimerTask

/**
 * Subclasses supply the binding type through VB, which onCreate uses to inflate the layout. They
 * must also implement setPageName, initView and initData, and may override the open hooks to
 * change the top bar, immersion, EventBus and auto-size behaviour.
 */
abstract class CommonActivity<VB : ViewBinding> : AppCompatActivity(),
    EasyPermissions.PermissionCallbacks, CustomAdapt {

    /**
     * Assigned in onCreate before any hook runs, so reading it from a property initializer or from
     * an override called during construction throws.
     */
    lateinit var binding: VB
    /**
     * Called while this base class is being constructed, through the initializer of
     * dataFinderViewEvent. An override therefore runs before the subclass's own properties are
     * initialized and should return a constant.
     */
    open fun setDataFinderViewEvent(): String? {
        return null
    }

    private lateinit var intentFilter: IntentFilter

    /**
     * Null until the first showProgressDialog call and again after hideProgressDialog dismisses
     * it, so the next show builds a new dialog.
     */
    var progressDialog: ProgressDialog? = null
    private var mInputMethodManager: InputMethodManager? = null

    /**
     * Preference key holding the pause timestamp in milliseconds as a string; "0" means no pause
     * has been recorded since onCreate.
     */
    private val LEAVETIME = "leave_time"

    companion object {
        /**
         * Because this sits in the companion, one listener is shared by every instance, and the
         * onDestroy of any instance clears it.
         */
        var netEvent: NetBroadcastReceiver.NetChangeListener? = null
    }

    /**
     * Request code passed by mStartActivityForResult, for subclasses to match in onActivityResult.
     */
    protected val intentCommonRequestCode = 1001
    protected val intentCommonResultCode = 1002
    /**
     * Loaded by initProgress and cancelled in onDestroy; animationRotate does nothing until
     * initProgress has run.
     */
    private var operatingAnim: Animation? = null
    protected var dataFinderViewEvent: String? = setDataFinderViewEvent()
    /**
     * Title text inside the loading layout, reassigned each time initProgress rebuilds the dialog.
     */
    var titleView: TextView? = null

    protected abstract fun setPageName(): String?

    /**
     * 是否启用EventBus, 默认是false, 子类重写该方法可设置是否启用EventBus
     */
    protected open fun EventBusEnabled(): Boolean {
        return false
    }

    /**
     * Order matters here: the binding must exist before setContentView and the top-bar hooks use
     * its root. mPageName is set only after initView, so initView sees it empty. EventBus
     * registration comes before initVMObserve and initData, so those can post events that this
     * instance receives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resetting the leave time to "0" stops the first onResume from treating a pause stored
        // earlier as a timeout.
        SharedPreferencesUtils.saveString(this, LEAVETIME, "0")
        /*处理android5.0以下版本的svg解析丢失问题*/
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(binding.root)
        initTopBar(binding.root)
        initBaseTopBar(binding.root)
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        initView(savedInstanceState)
        ActivityUtil.addActivity(this)
        mPageName = setPageName() ?: ""
        if (EventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        initVMObserve()
        initData()
    }

    protected open fun initVMObserve() {

    }

    protected abstract fun initView(savedInstanceState: Bundle?)
    protected abstract fun initData()

    /**
     * 关于刘海屏设置到这里
     */
    fun initNotch(view: View) {
        // This does nothing on devices without a notch. Otherwise it hides the status bar, lets
        // content extend into the cutout on Android P and later, and may pad the view's top edge.
        if (QMUINotchHelper.hasNotch(this)) {
            //设置成全屏
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
            // This reads 0 when the setting is absent. The value is captured once here, so a later
            // change to the setting has no effect until initNotch runs again.
            val notchStatus = Settings.Secure.getInt(contentResolver, "display_notch_status", 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // The listener keeps the existing left, right and bottom padding and replaces only
                // the top with the system window inset. It returns the insets unchanged so
                // children still receive them.
                view.setOnApplyWindowInsetsListener { _, insets ->
                    // 刘海区域未隐藏时，为内容让出顶部空间
                    if (notchStatus == 0) {
                        view.setPadding(
                            view.paddingLeft,
                            insets.systemWindowInsetTop,
                            view.paddingRight,
                            view.paddingBottom
                        )
                    }
                    insets
                }
            }
        }
    }

    protected open fun initTopBar(viewid: View) {

    }

    /**
     * Both lookups use safe calls, so layouts without the shared back icon or left text simply
     * skip them. Either view, when present, logs the click through Tracker and then finishes the
     * activity.
     */
    protected open fun initBaseTopBar(view: View) {
        view.findViewById<ImageView>(R.id.iv_topbar_back)?.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        view.findViewById<TextView>(R.id.tv_topbar_left)?.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }

    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected open fun isImmersionBarEnabled(): Boolean {
        return true
    }

    /**
     * Dark status-bar font with 0.2 alpha, the same setting that onConfigurationChanged reapplies.
     */
    protected fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * The title bar is passed to ImmersionBar so the theme-coloured bar sits below the status bar
     * rather than under it.
     */
    fun initTopBarLayout(topbar: QMUITopBarLayout, title: String) {
        topbar.setTitle(title)
        topbar.setBackgroundColor(mGetColor(R.color.themeColor))
        val backBtn = topbar.addLeftBackImageButton()
        backBtn.setColorFilter(mGetColor(R.color.base_text_color_white))
        backBtn.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
            .titleBar(topbar)
            .init()
    }

    open fun onTimeOutRefresh() {

    }

    fun mGetColor(res: Int): Int {
        return ContextCompat.getColor(this, res)
    }

    /**
     * Builds a fresh dialog every time it is called, so callers normally reach it through
     * showProgressDialog. That method reuses an existing dialog instead.
     */
    fun initProgress(
        cancelable: Boolean? = true,
        title: String? = null
    ) {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip)
        val lin = LinearInterpolator()
        operatingAnim?.interpolator = lin
        progressDialog = ProgressDialog(this, R.style.LoadingDialog)
        title?.let {
            progressDialog?.setTitle(title)
        }
        progressDialog?.setProgressStyle(R.style.LoadingDialog)
        // The non-null assertion means passing an explicit null for cancelable throws here.
        progressDialog?.setCanceledOnTouchOutside(cancelable!!)
        // Returning true consumes the key, so with cancelable false the back key cannot dismiss
        // the dialog; with true the default handling applies.
        progressDialog?.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            !cancelable!!
        }
        progressDialog?.show()
        // The custom loading layout replaces the dialog content after show, and titleView points
        // into it so later title updates reach the visible text.
        val view = layoutInflater.inflate(R.layout.loading_layout, null)
        titleView = view.findViewById<View>(R.id.tv_title) as TextView
        title?.let {
            titleView?.text = it
        }
        progressDialog?.setContentView(view)
    }

    /**
     * Posted to the UI thread so background callers can use it. With the default arguments the
     * title becomes "加载中..." and the dialog is cancelable.
     */
    fun showProgressDialog(cancelable: Boolean? = true, title: String? = "加载中...") {
        runOnUiThread {
            if (progressDialog != null) {
                title?.let {
                    titleView?.text = title
                }
                // When the dialog is already visible, only the title text changes; the cancel
                // settings are left as they were.
                if (progressDialog?.isShowing == true) {
                    return@runOnUiThread
                }
                progressDialog?.setCanceledOnTouchOutside(cancelable!!)
                progressDialog?.show()
                return@runOnUiThread
            }
            // Reached only when no dialog exists, on the first call or after hideProgressDialog
            // dropped the previous one.
            initProgress(cancelable, title)
        }
    }

    fun hideProgressDialog() {
        runOnUiThread {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
                // The reference is cleared only when the dialog was showing, so a dialog that was
                // built but not visible stays referenced.
                progressDialog = null
            }
        }

    }

    fun ShowToast(str: String) {
        showToast(this@CommonActivity, str)
    }

    /**
     * Restarts the rotation animation on the view and ignores a null view.
     */
    private fun animationRotate(view: View?) {
        operatingAnim?.let {
            if (view != null) {
                view.clearAnimation()
                view.startAnimation(it)
            }
        }
    }

    fun startActivity(cls: Class<out Activity>) {
        val intent = Intent(this, cls)
        startActivity(intent)
    }

    /**
     * Each pair becomes a string extra; with null or an empty list the target is started with no
     * extras.
     */
    fun mStartActivity(
        cls: Class<out Activity>,
        params: List<Pair<String, String>>? = ArrayList()
    ) {
        val intent = Intent(this, cls)
        params?.forEach {
            intent.putExtra(it.first, it.second)
        }
        startActivity(intent)
    }


    fun mSingleStartActivity(
        cls: Class<out Activity>,
        params: List<Pair<String, String>>? = ArrayList()
    ) {
        // ActivityUtil is asked to finish any tracked instance of cls before the new one starts.
        ActivityUtil.finishActivity(cls)
        val intent = Intent(this, cls)
        params?.forEach {
            intent.putExtra(it.first, it.second)
        }
        startActivity(intent)
    }

    fun mStartActivityWithMapParams(
        cls: Class<out Activity>,
        params: HashMap<String, String>
    ) {
        val intent = Intent(this, cls)
        // The whole map is passed as one Serializable extra under INTENTKEY_MAPPARAM, so the
        // receiver must read it as a map under that key.
        intent.putExtra(INTENTKEY_MAPPARAM, params)
        startActivity(intent)
    }

    /**
     * 带返回的activity,可以直接通过params传值
     */
    fun mStartActivityForResult(
        cls: Class<out Activity>,
        params: List<Pair<String, String>>? = ArrayList()
    ) {
        val intent = Intent(this, cls)
        params?.forEach {
            intent.putExtra(it.first, it.second)
        }
        // Always uses intentCommonRequestCode, so several targets started this way cannot be told
        // apart by request code alone.
        startActivityForResult(intent, intentCommonRequestCode)
    }


    /**
     * Status-bar styling is reapplied after rotation or other configuration changes handled by
     * this activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
            .init()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish while the window still exists, so currentFocus can still supply
        // a window token.
        hideSoftKeyBoard()
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftKeyBoard() {
        val localView = currentFocus
        // The manager is fetched lazily and cached until onDestroy clears it.
        if (mInputMethodManager == null) {
            mInputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        }
        // The LogUtil call and the hide request happen only when some view has focus and
        // isSoftShowing reports the keyboard as open.
        if (null != localView && null != mInputMethodManager && isSoftShowing()) {
            LogUtil.d("hideSoftKeyBoard")
            mInputMethodManager!!.hideSoftInputFromWindow(
                localView.windowToken,
                0
            )
        }
    }

    /**
     * 软键盘是否显示
     */
    fun isSoftShowing(): Boolean {
        //获取当前屏幕的尺寸
        val screenHeight = window.decorView.height
        //获取View可见区域的尺寸
        val rect = Rect()
        // For example, with a decor height of 1920 the threshold is 1280. A visible bottom of 1100
        // returns true (keyboard open), while a bottom of 1800, where only a navigation bar is
        // hidden, returns false.
        window.decorView.getWindowVisibleDisplayFrame(rect)
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom
    }

    /**
     * Together with getSizeInDp this tells AutoSize to scale layouts so the screen width equals
     * 375 dp.
     */
    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun getSizeInDp(): Float {
        return MaxWith_DP
    }

    /**
     * Uses the dialog's own decor view, because the activity's focus is not inside the dialog
     * window.
     */
    fun hintKeyBoardFromDialog(dialog: Dialog) {
        val v: View? = dialog.window?.peekDecorView()
        if (v != null && v != null) {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * The design width in dp, used by getSizeInDp and by the density conversion in onResume.
     */
    val MaxWith_DP = 375F
    /**
     * Page name passed to the TidalHealthXNPlusAPI page start and end calls; it stays empty if
     * setPageName returns null.
     */
    var mPageName = ""
    fun openKeyBoard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // The 200 ms delay gives the focus request time to take effect before the keyboard is
        // asked to show. The cursor is then placed at the end of the existing text.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager
                    imm.showSoftInput(editText, 0)
                    editText.setSelection(editText.text.length)
                }
            }
        }, 200)
    }

    /**
     * These helpers post to the decor view's handler, so actions run on the UI thread.
     */
    fun post(action: Runnable): Boolean {
        return window.decorView.post(action)
    }

    fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        return window.decorView.postDelayed(action, delayMillis)
    }

    fun postDelayed(action: () -> Unit, delayMillis: Long): Boolean {
        return window.decorView.postDelayed({
            action()
        }, delayMillis)
    }

    fun removeCallbacks(action: Runnable): Boolean {
        // Returns true when the window has no decor view.
        return window.decorView?.removeCallbacks(action) ?: true
    }

    /**
     * Only LinearLayoutManager is handled; other layout managers are ignored.
     */
    fun rcvScollToPosition(n: Int, recycleview: RecyclerView) {
        recycleview.layoutManager?.let {
            if (it is LinearLayoutManager) {
                // 先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
                val firstItem = it.findFirstVisibleItemPosition()
                val lastItem = it.findLastVisibleItemPosition()
                // 不大于第一项,直接smoothScrollToPosition
                if (n <= firstItem) {
                    recycleview.smoothScrollToPosition(n);
                } else if (n <= lastItem) {
                    // distance:要移动的距离
                    val distance = recycleview.getChildAt(n - firstItem).top
                    // The target is on screen, so the list scrolls by that child's top offset. For
                    // example, with first visible 5 and last visible 12, a target of 8 uses child
                    // index 3 and scrolls until its top reaches the list top.
                    recycleview.smoothScrollBy(0, distance);
                } else {
                    // 如果要跳转的位置在最后可见项之后，则直接将该位置滚动到顶部
                    it.scrollToPositionWithOffset(n, 0);
                    // A target past the last visible item is jumped to at once with zero offset,
                    // so it lands at the top without smooth scrolling.
                    it.stackFromEnd = false
                }
            }
        }
    }

    /**
     * The request is made with a null listener for gain on the music stream, so focus changes are
     * not reported back. Exceptions are caught and printed.
     */
    fun requestAudioFocus() {
        try {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun abandonAudioFocus() {
        try {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Passing null matches the null listener used by requestAudioFocus.
            audioManager.abandonAudioFocus(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Stores the current time so the next onResume can measure how long the page was away.
     */
    private fun leave() {
        SharedPreferencesUtils.saveString(
            this,
            LEAVETIME,
            "" + System.currentTimeMillis()
        )
    }

    private fun goback() {
        val time: Long =
            SharedPreferencesUtils.getString(this, LEAVETIME, "0").toLong()
        if (time > 0) {
            // For example, pausing at 1,000,000 ms and resuming at 1,040,000 ms gives 40,000,
            // which is over 30,000, so onTimeOutRefresh runs; a gap of 20,000 does not.
            if (System.currentTimeMillis() - time > 30 * 1000) {
                onTimeOutRefresh()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        val configuration = resources.configuration
        // Forcing fontScale to 1 keeps the system font-size setting from enlarging text beyond the
        // layout.
        configuration.fontScale = 1f
        resources.updateConfiguration(configuration, resources.displayMetrics)

        // The analytics calls share one try block, so an exception in one skips the calls after it
        // but not the timeout check.
        try {
            dataFinderViewEvent?.let {
                DataFinderFactrory.onEvent(it)
            }
            UMFactrory.onResume(this)
            TidalHealthXNPlusAPI.instance.onViewPageStart(mPageName)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        goback()
        if (openAutoSize()) {
            // Density is converted on super.getResources using the 375 dp width, unless a subclass
            // turns this off through openAutoSize.
            AutoSizeCompat.autoConvertDensity(super.getResources(), MaxWith_DP, true)
        }
    }

    protected open fun openAutoSize(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        try {
            UMFactrory.onPause(this)
            TidalHealthXNPlusAPI.instance.onViewPageEnd(mPageName, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The leave time is written after the page-end analytics and is read back by goback in the
        // next onResume.
        leave()
    }

    override fun onDestroy() {
        if (EventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        netEvent = null
        // Dismisses any visible dialog before the activity window goes away; the reference is then
        // cleared even if the dialog was not showing.
        hideProgressDialog()
        progressDialog = null
        mInputMethodManager = null
        operatingAnim?.cancel()
        ActivityUtil.removeActivity(this)
        super.onDestroy()
    }

    /**
     * Defaults to 1234 until checkEasyPermission stores the caller's code, which is then reused
     * for repeat requests.
     */
    private var mRequestCode = 1234       // 请求码(用于权限回调识别)
    /**
     * The last permission set passed to checkEasyPermission, kept so the denial dialog can request
     * it again.
     */
    private var mPerms: Array<String>? = null
    private fun requestEasyPermission() {
        // With no stored permissions nothing is requested.
        if (!mPerms.isNullOrEmpty()) {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, mRequestCode, *mPerms!!)
                    .setRationale("权限申请提示：拒绝权限将导致功能无法正常使用！")
                    .setPositiveButtonText("确定")
                    .setNegativeButtonText("取消").build()
            )
        }
    }

    /**
     * The values are stored before the check, so the permission callbacks see this request even
     * when every permission is already granted and no prompt appears.
     */
    fun checkEasyPermission(perms: Array<String>, requestCode: Int) {
        mPerms = perms
        mRequestCode = requestCode
        if (!hasNeedPermissions(perms)) {
            requestEasyPermission()
        }
    }

    fun hasNeedPermissions(perms: Array<String>): Boolean {
        return EasyPermissions.hasPermissions(this, *perms)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        ) // 注意：第4个参数是this（Activity、Fragment都可以）

    }

    /**
     * Keeps a second denial dialog from stacking on the first; only the negative button resets it.
     */
    private var isDialogShow = false

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Denials are ignored when no permissions were stored through checkEasyPermission or when
        // the denial dialog is already up.
        if (mPerms.isNullOrEmpty() || isDialogShow) return
        isDialogShow = true
        CustomDialog.Builder(this)
            .setMessage("您拒绝了权限申请，可能部分功能无法正常使用!")
            .setTitle("温馨提示")
            .setPositiveButton("去设置",
                DialogInterface.OnClickListener { di, i ->
                    Tracker.onClick(di, i)
                    di.dismiss()
                    val intent = Intent()
                    // Opens this app's details page in system settings, where the user can grant
                    // the permissions by hand.
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                })
            .setNegativeButton("下次再说",
                DialogInterface.OnClickListener { di, i ->
                    Tracker.onClick(di, i)
                    di.dismiss()
                    isDialogShow = false
                    // The flag is reset first, so a further denial from this repeat request can
                    // show the dialog again.
                    requestEasyPermission()
                })
            .create().show()

    }

}
