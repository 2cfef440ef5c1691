/*
 * A debug shortcut screen that lists route links and maintenance actions, lets the tester switch
 * the backend environment, and shows diagnostic identifiers. initView wires the environment picker
 * in the top bar and a free-text box that opens any typed scheme through RouteFactory. initData
 * calls initRecycleView, which fills the list from getDatas and adds a header of copyable
 * identifier chips. Rows of route type open their value as a scheme. Every other row is dispatched
 * by its exact title, so the titles in getDatas and the when branches must stay in sync.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.applog.AppLog
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.getColorCompat
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.umeng.commonsdk.UMConfigure
import com.quatatec.getui.GTFactory
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.http.HttpRequestUtil
import com.telrolin.common.util.CleanCacheUtil
import com.telrolin.common.util.ClipboardUtils
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.TidalHealthXNPlusAPI
import com.telrolin.common.util.showToast
import com.telrolin.library_model.bean.AppBetaBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityBetaDatasBinding
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.viewmodel.MainActVM
import kotlin.system.exitProcess
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * app快捷入口
 */
class BetaDatasActivity : CommonVMActivity<ActivityBetaDatasBinding, MainActVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        binding.topbar.tvTopbarTitle.text = "APP快捷入口"
        val envDatas = arrayOf("本地环境", "测试环境", "预生产", "线上环境")
        // The stored index picks a label from envDatas, so saved values must stay within 0..3;
        // with nothing saved, the default 3 selects "线上环境".
        val envic = SharedPreferencesUtils.getInt(this, SharedPreferencesUtils.SP_Key_EnvironmentType, 3)

        binding.llSearch.setRadius(QMUIDisplayHelper.dpToPx(5))
        binding.llSearch.setBorderColor(getColorCompat(R.color.base_line_color_gray_d1d1d1)!!)

        // The top bar shows the environment that is currently saved, not one that has been picked
        // but not yet applied.
        binding.topbar.tvTopbarRight.text = "当前-${envDatas[envic]}"
        binding.topbar.tvTopbarRight.setTextColor(getColorCompat(R.color.themeColor)!!)
        binding.topbar.tvTopbarRight.setOnClickListener {
            Tracker.onClick(it)
            val quickAction = QMUIPopups.quickAction(
                this,
                QMUIDisplayHelper.dp2px(this, 56),
                QMUIDisplayHelper.dp2px(this, 56)
            )
                .shadow(true)
                .skinManager(QMUISkinManager.defaultInstance(this))
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
            // Each environment becomes one popup action, and its position in envDatas is the
            // integer that gets persisted.
            envDatas.forEachIndexed { index, s: String ->
                quickAction.addAction(QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_navbar_habit_on)
                    .text(s)
                    .onClick { _, _, _ ->
                        quickAction.dismiss()
                        // The new environment only takes effect after a restart, so the toast asks
                        // the user to reopen the app.
                        showToast("已选择$s,请重新打开App")
                        binding.topbar.tvTopbarRight.text = "当前-$s"
                        SharedPreferencesUtils.saveInt(
                            this,
                            SharedPreferencesUtils.SP_Key_EnvironmentType,
                            index
                        )
                        // Stored user rows are deleted before exit, so no login data carries over
                        // into the other environment.
                        DBUtil.deleteAllUserTab()
                        // Exiting after 1500 ms leaves time for the toast to show and for the
                        // preference write to be made.
                        postDelayed({ exitProcess(0) }, 1500)
                    })
            }
            quickAction.show(it)
        }

        binding.tvSearch.setOnClickListener {
            Tracker.onClick(it)
            // The typed text is passed straight to RouteFactory as a scheme.
            val sc = binding.tvDesc.text.toString()
            if (sc.isNotEmpty()) {
                // A bad scheme would otherwise crash the screen, so any exception is logged and
                // reported with a toast instead.
                try {
                    RouteFactory.goPageWithScheme(sc)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("窝草！ 直接崩溃了")
                }
            } else {
                // When the input is empty, its hint text is shown as the toast.
                showToast(
                    binding.tvDesc.hint.toString()
                )
            }
            // The keyboard is hidden on both paths, after either navigation or the toast.
            hideSoftKeyBoard()
        }


    }

    override fun initData() {

        initRecycleView()

    }

    /**
     * Builds the quick adapter for getDatas, then attaches a header of identifier chips above the
     * rows.
     */
    fun initRecycleView(){


        binding.rcvList.layoutManager = LinearLayoutManager(this)
        val dataList = getDatas()
        val mAdapter = binding.rcvList.setQuickAdapterDSL(R.layout.rcv_item_betadatas, dataList) {

            conver { holder: BaseViewHolder, item: AppBetaBean ->
                holder.getView<QMUILinearLayout>(R.id.ll_root).setRadius(QMUIDisplayHelper.dpToPx(5))
                holder.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_desc, item.value)
                // The right-hand button reads "访问" in theme colour for route rows and "执行" in blue
                // for action rows.
                if(item.type == AppBetaBean.TYPE_ROUTE) {
                    holder.setText(R.id.tv_right, "访问")
                    holder.setTextColor(R.id.tv_right, getColorCompat(R.color.themeColor)!!)
                }else{
                    holder.setText(R.id.tv_right, "执行")
                    holder.setTextColor(R.id.tv_right, getColorCompat(R.color.themeColorBlue)!!)
                }
                // Only tv_desc gets a long-click listener and only tv_right a click listener; the
                // child listeners below check for these ids.
                holder.addOnLongClickListener(R.id.tv_desc)
                holder.addOnClickListener(R.id.tv_right)
            }


            // Clicks on any other child view are ignored because of the view id check.
            setOnItemChildClickListener { adapter, view, position ->
                val clickItem: AppBetaBean = adapter.getItem(position) as AppBetaBean
                if (view.id == R.id.tv_right) {
                    if(clickItem.type == AppBetaBean.TYPE_ROUTE) {
                        RouteFactory.goPageWithScheme(clickItem.value)
                    }else{
                        // The match is on exact title strings from getDatas; a title with no
                        // branch does nothing when clicked.
                        when(clickItem.title){

                            "重置选择经期、周期长度"->{

                                // Both flags are set to false so the period and cycle length
                                // selection counts as not yet done.
                                SharedPreferencesUtils.saveBoolean(this@BetaDatasActivity,SharedPreferencesUtils.SP_HAS_SET_PERIOD,false)

                                SharedPreferencesUtils.saveBoolean(this@BetaDatasActivity,SharedPreferencesUtils.SP_HAS_SET_CYCLE,false)

                                showToast("执行成功")
                            }

                            "清理App数据并退出"->{

                                // Clears preferences, the user table and the cache, then exits
                                // after 1000 ms, the same way as the environment switch.
                                SharedPreferencesUtils.clear(this@BetaDatasActivity)

                                DBUtil.deleteAllUserTab()

                                CleanCacheUtil.clearTotalCache(this@BetaDatasActivity)

                                showToast("执行成功")

                                postDelayed({ exitProcess(0) }, 1000)

                            }


                            "重置所有标记"->{

                                // Unlike the entry above, this clears only the preferences and
                                // keeps the process running.
                                SharedPreferencesUtils.clear(this@BetaDatasActivity)

                                showToast("执行成功")

                            }

                            "跳转OB流程"->{

                                val guideDataUtil = GuideDataUtil()
                                // The guide step is reset to 0 before GuideFlowActivity starts, so
                                // the flow starts again from the beginning.
                                guideDataUtil.setCurrentFinishedStep(0)
                                mStartActivity(GuideFlowActivity::class.java)
                            }

                            "重置姨妈期习惯推荐"->{

                                // Saves an empty string in place of the stored habit
                                // recommendation for the day.
                                SharedPreferencesUtils.saveString(this@BetaDatasActivity,SharedPreferencesUtils.SP_TODAY_ADD_HABIT,"")

                                showToast("执行成功")

                            }

                            "重置首次添加习惯"->{

                                SharedPreferencesUtils.saveBoolean(this@BetaDatasActivity,SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP,false)

                                showToast("执行成功")

                            }
                        }
                    }
                }
            }

            // Returning true marks the long press as consumed, so no click fires after it.
            setOnItemChildLongClickListener { adapter, view, position ->
                val clickItem: AppBetaBean = adapter.getItem(position) as AppBetaBean

                    if (view.id == R.id.tv_desc) {
                        LogUtil.d(clickItem.value)
                        // Copies the row's raw value, such as a full route scheme, so it can be
                        // pasted into the search box.
                        ClipboardUtils.copyText(this@BetaDatasActivity, clickItem.value)
                        showToast("已复制到粘贴板")

                    }

                true
            }

        }

        //获取header数据
        val headerMap = mutableMapOf<String, Any>()
        // The current HTTP headers go in first; mutableMapOf keeps insertion order, so those chips
        // come before the identifiers added below.
        headerMap.putAll(HttpRequestUtil.getHttpHeades())
        headerMap["编译时间"] = "2021-08-17 16:57:38"
        headerMap["用户Id"] = DBUtil.getUserId().toString()
        headerMap["DF-SSID"] = AppLog.getSsid().toString()
        headerMap["DF-DId"] = AppLog.getDid().toString()
        // The key strings are shown to the tester exactly as written, so they double as the chip
        // labels.
        headerMap["XNPlush-UUId"] = TidalHealthXNPlusAPI.instance.uuid.toString()
        headerMap["友盟-ID"] =  "${UMConfigure.getUMIDString(this)}"
        headerMap["个推-ClientId"] =  GTFactory.getClientId(this).toString()
        val header = QMUIFloatLayout(this)
        // Full width, height sized to the chips.
        header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The float layout wraps chips onto new lines, spaced 5dp apart horizontally and 10dp
        // apart vertically.
        header.setChildHorizontalSpacing(AutoSizeUtils.dp2px(this,5f))
        header.setChildVerticalSpacing(AutoSizeUtils.dp2px(this, 10f))
        header.setPadding(AutoSizeUtils.dp2px(this,16f),AutoSizeUtils.dp2px(this,10f),AutoSizeUtils.dp2px(this,16f),AutoSizeUtils.dp2px(this,10f))
        headerMap.forEach{
            val text = TextView(this)
            val pading =  AutoSizeUtils.dp2px(this,2f)
            text.setPadding(pading,pading,pading,pading)
            // Each chip reads " key:value " with a leading and a trailing space.
            text.text = " ${it.key}:${it.value} "
            text.setBackgroundResource(R.drawable.sel_rect_full_white_radio_20)
            text.setTextColor(getColorCompat(R.color.base_text_color_black_1e1e)!!)
            //设置文本框宽度，多余的显示...
            text.maxWidth = AutoSizeUtils.dp2px(this,370f)
            text.maxLines =  1
            text.ellipsize = TextUtils.TruncateAt.END
            text.setOnClickListener { view ->
                Tracker.onClick(view)
                // What gets copied is the whole chip text, including the key and the padding
                // spaces, not only the value.
                ClipboardUtils.copyText(this@BetaDatasActivity, text.text.toString())
                showToast("已复制到粘贴板")
            }

            header.addView(text)
        }
       // The header sits above the first item and scrolls with the list.
       mAdapter.setHeaderView(header)
    }

    /**
     * Route rows carry a scheme or URL as their value. Rows built with only a title and the
     * placeholder text rely on the bean's default type and are handled by the title switch.
     */
    fun getDatas(): ArrayList<AppBetaBean> {
        val list = ArrayList<AppBetaBean>()

        list.add(AppBetaBean("食谱-首页", "health:///app/recipeMain", AppBetaBean.TYPE_ROUTE))

        list.add(AppBetaBean("能不能吃-首页", "health:///app/edibleMain", AppBetaBean.TYPE_ROUTE))

        list.add(AppBetaBean("能不能吃-商品详情", "health:///app/edibleDetail?id=22", AppBetaBean.TYPE_ROUTE))

        list.add(AppBetaBean("跳转小程序", "health:///app/miniProgram?userName=YOUR_MINI_PROGRAM_ID", AppBetaBean.TYPE_ROUTE))

        list.add(AppBetaBean("本地js交互联调", "http://192.168.126.117:8000/rh5/#/plan", AppBetaBean.TYPE_ROUTE))

        list.add(AppBetaBean("线上js交互联调", "http://fat-h5.example/rh5/#/plan", AppBetaBean.TYPE_ROUTE))

        list.add(AppBetaBean("跳转OB流程", "请点击右侧“执行”按钮"))

        list.add(AppBetaBean("重置姨妈期习惯推荐", "请点击右侧“执行”按钮"))

        list.add(AppBetaBean("重置首次添加习惯", "请点击右侧“执行”按钮"))

        list.add(AppBetaBean("重置选择经期、周期长度", "请点击右侧“执行”按钮"))

        list.add(AppBetaBean("重置所有标记", "请点击右侧“执行”按钮"))

        list.add(AppBetaBean("清理App数据并退出", "请点击右侧“执行”按钮"))

        list.add(AppBetaBean("跳转首页圆盘","native://launchapp?path=homeCyclePage", AppBetaBean.TYPE_ROUTE))


        // The habit data goes into the query string as raw, unencoded JSON, and the route handler
        // must parse it as given.
        list.add(AppBetaBean("添加习惯",
            "health:///app/habitSetting?params={\"habitId\":7,\"type\":0,\"name\":\"瘦腿\",\"describe\":\"瘦腿计划\",\"cover\":\"https://cdn.example/images/2021/4/21/kvTtWMI6xj瘦腿@2x (1).png\",\"coverBackgroundColor\":\"#FFF5F5\",\"time\":\"08:30:00\",\"meTime\":null,\"pushMsg\":null,\"guide\":[],\"video\":\"\",\"url\":\"\",\"cycle\":[{\"title\":\"每天\",\"cycle\":0},{\"title\":\"1天\",\"cycle\":1},{\"title\":\"7天\",\"cycle\":7},{\"title\":\"10天\",\"cycle\":10}],\"count\":1,\"customCount\":false,\"isShowGuide\":false,\"isShowCustom\":true,\"customImage\":\"\",\"follow\":false,\"checkIn\":false,\"habitsRecordDateList\":null,\"continueDays\":null}",
            AppBetaBean.TYPE_ROUTE))

        return list
    }


    /**
     * Gives the same title as the top bar as this screen's page name.
     */
    override fun setPageName(): String? {
        return "APP快捷入口"
    }


}
