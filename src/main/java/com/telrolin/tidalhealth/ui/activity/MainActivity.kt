/*
 * Hosts the app's main screen: five tabs, each with an icon, a label and a fragment, are built in
 * one fixed order, shown in a ViewPager and driven by a custom bottom navigation bar. Each tab's
 * position and label are written onto the shared BottomNavType entries so other code can find tabs
 * by type. Every incoming intent, at creation and in onNewIntent, first selects a tab from its
 * "index" extra and then goes through push handling, which sends feedback, logs analytics events
 * and routes to scheme URLs. The view model's version check starts a chain of dialogs. EventBus
 * events update tab badges, and back presses need a second press to exit.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.kizitonwose.calendarviewsample.getColorCompat
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quatatec.getui.GTData
import com.quatatec.getui.GTFactory
import com.quatatec.getui.GTUtil
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.ActivityUtil
import com.telrolin.common.util.GsonUtils
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.showToast
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.PushData
import com.telrolin.library_model.enum_.BottomNavType
import com.telrolin.library_model.eventBus.EventRefreshMainTipNum
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.MainViewPagerAdapter
import com.telrolin.tidalhealth.databinding.ActivityMainBinding
import com.telrolin.tidalhealth.ui.fragment.MainContentFragment
import com.telrolin.tidalhealth.ui.fragment.MainHabitFragment
import com.telrolin.tidalhealth.ui.fragment.MainHomeFragment
import com.telrolin.tidalhealth.ui.fragment.MainMineFragment
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3
import com.telrolin.tidalhealth.util.AppUtils
import com.telrolin.tidalhealth.viewmodel.MainActVM
import com.telrolin.tidalhealth.widget.btmnavi.SelectorDrawable

import java.util.Calendar

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : CommonVMActivity<ActivityMainBinding, MainActVM>(),
    ViewPager.OnPageChangeListener {
    private val TAG: String = MainActivity::class.java.name
    /**
     * pushDispatch treats URLs that start with this prefix as in-app navigation and any other URL
     * as unknown.
     */
    private val THISAPP: String = "native://launchapp?path="

    /**
     * Clears the launcher badge count every time the screen comes back to the foreground, once for
     * each of the two device badge calls.
     */
    override fun onResume() {
        super.onResume()
        //清空数量
        GTFactory.setHWBadgeNum(this, 0)
        GTFactory.setVivoBadgeNum(this, 0)
    }

    private var mAdapter: MainViewPagerAdapter? = null
    /**
     * listDrawable, mFragmenList and listText are parallel lists: entry i in each belongs to the
     * same tab and to pager page i.
     */
    private lateinit var listDrawable: ArrayList<Drawable>
    private lateinit var mFragmenList: ArrayList<Fragment>
    private lateinit var listText: ArrayList<String>
    override fun initView(savedInstanceState: Bundle?) {
        mFragmenList = arrayListOf()
        listDrawable = arrayListOf()
        listText = arrayListOf()
        // The first tab's icon is drawn from the current day of the month (Calendar.DATE, 1 to
        // 31). initNavigation rebuilds it on every tab selection, so it follows the date.
        listDrawable.add(SelectorDrawable(this, Calendar.getInstance().get(Calendar.DATE)))
        listText.add(getString(R.string.title_record))
        // Taking size - 1 right after the add gives the position of the tab just added: RECORD 0,
        // CONTENT 1, HOME 2, HABIT 3, MINE 4. Reordering these blocks moves the pages that
        // changeSelectTab and showTipView look up through these indices.
        BottomNavType.RECORD.index = (listText.size - 1)
        BottomNavType.RECORD.value = listText[listText.size - 1]
        mFragmenList.add(MainRecordFragmentV3())
        listDrawable.add(ContextCompat.getDrawable(this, R.drawable.sel_main_bottom_nav_content)!!)
        listText.add(getString(R.string.title_content))
        BottomNavType.CONTENT.index = (listText.size - 1)
        BottomNavType.CONTENT.value = listText[listText.size - 1]
        mFragmenList.add(MainContentFragment())
        listDrawable.add(ContextCompat.getDrawable(this, R.drawable.sel_main_bottom_nav_home)!!)
        listText.add(getString(R.string.title_home))
        BottomNavType.HOME.index = (listText.size - 1)
        BottomNavType.HOME.value = listText[listText.size - 1]
        mFragmenList.add(MainHomeFragment())
        listDrawable.add(ContextCompat.getDrawable(this, R.drawable.sel_main_bottom_nav_habit)!!)
        listText.add(getString(R.string.title_course))
        BottomNavType.HABIT.index = (listText.size - 1)
        BottomNavType.HABIT.value = listText[listText.size - 1]
        mFragmenList.add(MainHabitFragment())
        listDrawable.add(ContextCompat.getDrawable(this, R.drawable.sel_main_bottom_nav_mine)!!)
        listText.add(getString(R.string.title_mine))
        BottomNavType.MINE.index = (listText.size - 1)
        BottomNavType.MINE.value = listText[listText.size - 1]
        mFragmenList.add(MainMineFragment())

        // Must run after the lists are filled, because the navigation bar is initialised from
        // listDrawable and listText.
        initNavigation()//初始化底部导航
        mAdapter = MainViewPagerAdapter(this, mFragmenList)
        binding.vpMainPager.addOnPageChangeListener(this)
        binding.vpMainPager.adapter = mAdapter
        // Setting the limit to the page count (5) keeps every tab's fragment alive, so switching
        // tabs never rebuilds a page.
        binding.vpMainPager.offscreenPageLimit = mAdapter?.count!!
        binding.navigation.bindViewPager(binding.vpMainPager)
        // Tab selection runs before push handling, the same order onNewIntent uses.
        selectCurrent(intent)
        pushDispatch(intent)
    }

    override fun initData() {
        // Only starts the request. The result arrives through the requestVersion observer in
        // initVMObserve.
        mViewModel.requestVersion()
    }

    override fun initVMObserve() {
        //判断参数，弹出版本更新弹窗
        mViewModel.requestVersion.observe(this, {
            // A null or empty result means there is no update, so the notification prompt shows at
            // once. Otherwise the update dialog comes first and the prompt appears only from its
            // callback. requestOperate runs only from the prompt's callback, so the three dialogs
            // follow one another instead of stacking.
            if (it == null || it!!.isEmpty()) {
                AppUtils.showNotify(this@MainActivity) {
                    mViewModel.requestOperate()
                }
            } else {
                AppUtils.showUpdateVersion(this@MainActivity, it!!) {
                    AppUtils.showNotify(this@MainActivity) {
                        mViewModel.requestOperate()
                    }
                }
            }

        })
        //判断参数，弹出运营醒目弹窗
        mViewModel.requestOperate.observe(this, {
            // A null operate result shows nothing.
            if (it != null) AppUtils.showOperate(this@MainActivity, it!!)
        })
        //网络请求失败
        mViewModel.handleErrorPage.observe(this, {
            // Request failures produce only a toast.
            showToast(it?.errorStr)
        })
    }

    /**
     * 初始化底部导航
     */
    private fun initNavigation() {
        // ColorStateList picks the first matching state set, so checked labels are black. The
        // empty set matches any other state, so all remaining labels are gray.
        val state = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        val color = intArrayOf(
            Color.BLACK,
            mGetColor(R.color.base_text_color_gray_9797)
        )
        binding.navigation.init(0F, 0F, listDrawable, ColorStateList(state, color), listText)
        // The listener receives the selected tab index. It first refreshes tab 0's date icon, then
        // maps the index to its label through BottomNavType and picks the analytics event by
        // comparing that label with the title strings. For example, index 3 gives the title_course
        // label and the event "habit_click". An unmatched label sends an empty event name.
        binding.navigation.onSelectedListener = {
            binding.navigation.setDrawable(
                0,
                SelectorDrawable(this, Calendar.getInstance().get(Calendar.DATE))
            )

            UMFactrory.onEvent("Bottom_tab", mapOf("TabName" to (BottomNavType.getValue(it) ?: "")))

            DataFinderFactrory.onEvent(
                when (BottomNavType.getValue(it)) {
                    getString(R.string.title_record) -> "record_click"
                    getString(R.string.title_content) -> "content_click"
                    getString(R.string.title_home) -> "home_click"
                    getString(R.string.title_course) -> "habit_click"
                    getString(R.string.title_mine) -> "me_click"
                    else ->
                        ""
                }
            )

            binding.vpMainPager.setCurrentItem(it, false)
        }
    }

    /**
     * 调整底部导航图标的大小
     * @param navigation BottomNavigationView
     */
    private fun adjustNavigationIcoSize(navigation: BottomNavigationView) {
        // Expects the menu view to be the first child of the BottomNavigationView. Every item icon
        // is set to 30dp, converted to pixels by screen density; at density 3 that is 90px.
        val menuView = navigation.getChildAt(0) as BottomNavigationMenuView
        val count = menuView.childCount
        for (i in 0 until count) {
            val iconView: View = menuView.getChildAt(i).findViewById(R.id.icon)
            val itemParent: ViewGroup.LayoutParams = iconView.layoutParams
            itemParent.height =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    resources.displayMetrics
                ).toInt()
            itemParent.width =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    resources.displayMetrics
                ).toInt() //数值可以调节你想要的大小
            iconView.layoutParams = itemParent
        }
    }

    /**
     * Uses the menu item id directly as the page number, so item ids must match page positions.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            binding.vpMainPager.setCurrentItem(item.itemId, false)
            return@OnNavigationItemSelectedListener true
        }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

    /**
     * onMessageEvent only receives events while this activity is registered with EventBus, and
     * returning true opts it in.
     */
    override fun EventBusEnabled(): Boolean {
        return true
    }

    /**
     * When an existing instance gets a new intent, the same tab selection and push handling run
     * again for it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.d("MainActivity：onNewIntent")
        selectCurrent(intent)
        pushDispatch(intent)
    }

    private fun selectCurrent(intent: Intent?) {
        // A null intent or a missing extra gives -1, which leaves the current page unchanged.
        val index = intent?.getIntExtra("index", -1) ?: -1
        if (index != -1) {
            binding.vpMainPager.setCurrentItem(index, false)
        }
    }

    /**
     * 页面切换
     */
    fun changeSelectTab(tabType: BottomNavType) {
        // The tab's index is its page in the pager, assigned in initView in the tab order.
        binding.vpMainPager.setCurrentItem(tabType.index ?: 0)
    }

    /**
     * Runs on the main thread because it changes views. A count above zero switches the icon at
     * event.pos to the habit1 drawable, and zero or less restores the normal habit drawable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRefreshMainTipNum) {
        binding.navigation.setTipNum(event.pos, event.num)
        if (event.num > 0) binding.navigation.setDrawable(
            event.pos,
            ContextCompat.getDrawable(this, R.drawable.sel_main_bottom_nav_habit1)!!
        )
        else binding.navigation.setDrawable(
            event.pos,
            ContextCompat.getDrawable(this, R.drawable.sel_main_bottom_nav_habit)!!
        )
    }

    override fun setPageName(): String? {
        return "首页"
    }

    override fun onBackPressed() {
        // On a confirmed second press, the task moves to the back first and the app exits 200 ms
        // later. Otherwise a toast asks the user to press back again.
        if (OnClickUtils.canExtiApp()) {
            moveTaskToBack(false)
            window.decorView.postDelayed({
                ActivityUtil.exitApp()
            }, 200)
        } else {
            showToast(
                "再按一次退出" + resources.getString(R.string.app_name)
            )
        }
    }

    fun showTipView() {
        // The flag is saved as true before the popup is built, so the hint popup appears at most
        // once while the stored preference lasts.
        if (!SharedPreferencesUtils.getBoolean(
                this,
                SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP,
                false
            )
        ) {
            SharedPreferencesUtils.saveBoolean(
                this,
                SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP,
                true
            )
            val popLay = TextView(this)
            // Adds 4dp of extra spacing between lines and keeps the line-height multiplier at 1.
            popLay.setLineSpacing(AutoSizeUtils.dp2px(this, 4f).toFloat(), 1f)
            val padding = AutoSizeUtils.dp2px(this, 10f)
            popLay.setPadding(padding, padding, padding, padding)
            popLay.text = "成功添加！可在【习惯】页进行打卡确认～"
            popLay.setTextColor(
                getColorCompat(
                    this,
                    R.color.base_text_color_white
                )
            )
            // The popup is 250dp wide and stays 20dp away from screen edges. It shifts 2dp when it
            // opens above its anchor.
            val popup =
                QMUIPopups.popup(this, AutoSizeUtils.dp2px(this, 250f))
                    .preferredDirection(0)
                    .view(popLay)
                    .skinManager(QMUISkinManager.defaultInstance(this))
                    .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
                    .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 2))
                    .shadow(true)
                    .arrow(true)
                    .borderColor(
                        getColorCompat(
                            this,
                            R.color.base_transparent
                        )
                    )
                    .bgColor(Color.parseColor("#000000"))
                    .animStyle(3)
                    .onDismiss(PopupWindow.OnDismissListener {

                    })
            //TODO set target view
            BottomNavType.HABIT.index?.let {
                // The anchor is the navigation bar's child at the HABIT position. If there is no
                // such child, nothing is shown, but the dismissal below is still scheduled.
                binding.navigation.getChildAt(it)?.let {
                    popup.show(it)
                }
            }

            // The hint closes itself after 2 seconds.
            postDelayed({
                popup.dismiss()
            }, 2000L)
        }
        // This runs on every call, even when the popup was shown before, so each call adds to the
        // habit tab's tip number after 500 ms.
        postDelayed(
            {
                //TODO set view red dot
                BottomNavType.HABIT.index?.let {
                    binding.navigation.addTipNum(it)
                }
            }, 500L
        )
    }

    override fun onDestroy() {
        // Detaches the listener and the adapter before the base teardown, so the pager stops
        // calling back into this activity and its fragments.
        binding.vpMainPager.removeOnPageChangeListener(this)
        binding.vpMainPager.adapter = null
        super.onDestroy()
    }

    private fun pushDispatch(intent: Intent?) {
        if (intent == null) return
        // Returns early when the intent carries no push data that GTUtil can read, so ordinary
        // launches skip everything below.
        if (!GTUtil.formatData(this, intent)) return
        LogUtil.e(TAG, " =============== " + GsonUtils.toJson(GTData.instance.data))

        val taskId = GTData.instance.remove("taskid") ?: ""
        val msgId = GTData.instance.remove("messageid") ?: ""
        // With no action id the feedback is sent with action 0. Missing task and message ids are
        // sent as empty strings.
        val actionId = GTData.instance.remove("actionid") ?: "0"
        //上报回执至个推
        GTFactory.sendFeedbackMessage(this, taskId, msgId, actionId.toInt())

        //notification data
        val mapNotification =
            Gson().fromJson(GTData.instance.remove("notification"), Map::class.java)
        val notificationTitle = mapNotification?.get("title") as String?
        //extra
        val pushData: PushData? = try {
            // A payload that fails to parse becomes null, and the steps below then treat the push
            // as having no extras.
            Gson().fromJson(GTData.instance.remove("extras"), PushData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        //点击推送
        if (pushData?.url?.startsWith(THISAPP) == true) {
            //内部app页面跳转
            try {
                val naviType = pushData.url?.split("=")?.get(1)
                DataFinderFactrory.onEvent("click_notification") {
                    put("habit_type", naviType)
                    // The name falls back from the notification title to the payload title, then
                    // to an empty string.
                    put("habit_name", notificationTitle ?: pushData.title ?: "")
                }
                UMFactrory.onEvent(
                    "Push_Click1",
                    mapOf("Name" to (notificationTitle ?: pushData.title ?: ""))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Pushes without an in-app URL, including those whose extras are missing, are reported
            // with the type UN_KNOW.
            DataFinderFactrory.onEvent("click_notification") {
                put("habit_type", "UN_KNOW")
                put("habit_name", notificationTitle ?: pushData?.title ?: "")
            }
            UMFactrory.onEvent(
                "Push_Click1",
                mapOf("Name" to (notificationTitle ?: pushData?.title ?: ""))
            )
        }
        //点击后跳转页面
        if (pushData?.fromUrl != null) {
            // fromUrl is routed before url, so when both are set both routes are opened in that
            // order.
            RouteFactory.goPageWithScheme(pushData?.fromUrl ?: "")
        }
        RouteFactory.goPageWithScheme(pushData?.url ?: "")
    }

}
