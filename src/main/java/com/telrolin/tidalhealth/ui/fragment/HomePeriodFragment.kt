package com.telrolin.tidalhealth.ui.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.utils.TextUtils
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kizitonwose.calendarviewsample.getColorCompat
import com.kizitonwose.calendarviewsample.makeGone
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setMultiItemQuickAdapter
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.QMUIFactory
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.EventBusUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.piechart.PieChartDatas
import com.telrolin.library_model.enum_.BottomNavType
import com.telrolin.library_model.enum_.HomeHabitStatusType
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.library_model.eventBus.EventHomeAddedHabits
import com.telrolin.library_model.eventBus.EventRemovedHabits
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentHomePeriodBinding
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.viewmodel.MainHomeVM
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView
import com.telrolin.tidalhealth.widget.piechart.PieChartDataUtil
import com.zalravia.library_model.bean.EmptyPageBean

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePeriodFragment : CommonVMFragment<FragmentHomePeriodBinding, MainHomeVM>(),
        HomePieCharView.OnSelectDay, View.OnClickListener {
    var mHead_qcl_head: QMUIConstraintLayout? = null
    var mHeadView: View? = null
    var tv_head_intent: TextView? = null
    var tv_head_days: TextView? = null
    var tv_head_title: TextView? = null
    var tv_head_desc: TextView? = null
    /**
     * 是否显示习惯主页底部添加的Tip Popup
     */
    var isShowTipView: Boolean = false


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun init(view: View) {
        //请求状态错误
        mViewModel.handleErrorPage.observe(this,
                androidx.lifecycle.Observer { error ->
                    mEmptyView?.show(error.pageType, error.errorStr, View.OnClickListener {
                        mViewModel.getHomePageDatas()
                    })
                })

        //获取首页信息
        mViewModel.getHomePageDatas.observe(this,
                androidx.lifecycle.Observer {
                    if (!TextUtils.isEmpty(it.periodStart)
                            && !TextUtils.isEmpty(it.prePeriodStart)
                            && !TextUtils.isEmpty(it.beautyGoldenWeekStart)) {
                        currentDateStr = it.current ?: ""
                        binding.rcvList.getBaseQuickAdapter()?.let { adapater ->
                            if (adapater.headerLayoutCount == 0) {
                                addHeadView()
                            }
                        }
                        if (mHeadPieChart?.datas != it) {
                            mHeadPieChart?.setDatas(it)
                        }
                        mHeadPieChart?.setSelectDay(currentDateStr)
                        lastPartId = mHeadPieChart?.mSelectPartId ?: -1 //保存最后展示的在经期 哪个时间段  或者最后一次点击的 哪个时间段
                        setPieChartUI(currentDateStr, lastPartId, it)

                        //弹出周期引导
                        showPeriodGuide(lastPartId)
                    }

                    binding.rcvList.getBaseQuickAdapter()?.replaceData(it.habitList ?: arrayListOf())
                    if (binding.rcvList.getBaseQuickAdapter()?.data?.isEmpty() != false) {
                        mEmptyView?.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
                    }
                })
        mViewModel.requestAddHabit.observe(this
        ) {
            EventBusUtil.post(EventAddedHabits())
            EventBusUtil.post(EventHomeAddedHabits())
        }

        initRecycleView()
    }

    override fun EventBusEnabled(): Boolean {
        return true
    }

    fun setPieChartUI(
            dateStr: String,
            partId: Int, datas: HomePageDatas,
    ) {
        val strToDate = PieChartDataUtil.strToDate(mHeadPieChart?.datas?.prePeriodEnd ?: "").toEpochDay()
        val strToDate1 = PieChartDataUtil.strToDate(mHeadPieChart?.datas?.periodStart ?: "").toEpochDay()
        val strToDate2 = PieChartDataUtil.strToDate(mHeadPieChart?.datas?.periodEnd ?: "").toEpochDay()
        val currentDay = PieChartDataUtil.strToDate(dateStr).toEpochDay()
        if (partId == PieChartDatas.PART_ID_PERIOD) {
            tv_head_days?.text = "经期第" + (currentDay - strToDate1 + 1) + "天"
            tv_head_title?.text = "经期"
            tv_head_desc?.text = "呵护脆弱子宫"
            tv_bottom_desc?.text = "添加经期习惯"
            headIntentUrl = datas.periodUrl ?: ""
        } else if (partId == PieChartDatas.PART_ID_BEAUTY) {
            tv_head_days?.text = "经期后第" + (currentDay - strToDate2) + "天"
            tv_head_title?.text = "黄金美容期"
            tv_head_desc?.text = "帮你\"美颜磨皮\""
            tv_bottom_desc?.text = "添加美容期习惯"
            headIntentUrl = datas.beautyGoldenWeekUrl ?: ""
        } else if (partId == PieChartDatas.PART_ID_SPORT) {
            tv_head_days?.text = "经期后第" + (currentDay - strToDate2) + "天"
            tv_head_title?.text = "黄金减脂期"
            tv_head_desc?.text = "2倍速减脂"
            tv_bottom_desc?.text = "添加减脂期习惯"
            headIntentUrl = datas.movementGoldenWeekUrl ?: ""
        } else if (partId == PieChartDatas.PART_ID_PRE) {
            tv_head_days?.text = "距下次经期" + (strToDate - currentDay + 1) + "天"
            tv_head_title?.text = "经前期"
            tv_head_desc?.text = "缓解经前综合征"
            tv_bottom_desc?.text = "添加经前期习惯"
            headIntentUrl = datas.prePeriodUrl ?: ""
        }
    }

    var lastPartId = -1

    /**
     * 给recycleView添加头布局
     */
    fun addHeadView() {
        mHeadView = mInflater?.inflate(
                R.layout.fragment_home_period_rcv_head,
                binding.root,
                false,
        )
        mHead_qcl_head = mHeadView?.findViewById(R.id.qcl_head)
        QMUIFactory.setRadiusAndShadow(mActivity, mHead_qcl_head!!, 300)
        mHeadPieChart = mHeadView?.findViewById(R.id.pie_chart)
        tv_head_days = mHeadView?.findViewById(R.id.tv_head_days)
        tv_head_title = mHeadView?.findViewById(R.id.tv_head_title)
        tv_head_desc = mHeadView?.findViewById(R.id.tv_head_desc)
        tv_head_intent = mHeadView?.findViewById(R.id.tv_head_intent)
        tv_head_intent?.setOnClickListener(this)

        tv_bottom_desc = mHeadView?.findViewById(R.id.tv_bottom_desc)

        mHeadPieChart?.setListen(this)
        binding.rcvList.getBaseQuickAdapter()?.setHeaderView(mHeadView)
        //头布局与空布局同时显示
        binding.rcvList.getBaseQuickAdapter()?.setHeaderAndEmpty(true)
    }

    var tv_bottom_desc: TextView? = null
    var headIntentUrl = ""

    /**
     * 当前选中的日期
     */
    var currentDateStr: String = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

    var mEmptyView: QMUIEmptyViewCustom? = null

    override fun onResume() {
        super.onResume()
        mViewModel.getHomePageDatas()
        if (isShowTipView) {
            showTipView()
            isShowTipView = false
        }
    }

    override fun onVisible() {
        super.onVisible()
    }


    fun initRecycleView() {
        binding.splRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.themeColor))
        //下拉刷新
        binding.splRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mViewModel.getHomePageDatas()
                binding.splRefresh.isRefreshing = false
            }
        })
        binding.rcvList.layoutManager = LinearLayoutManager(mActivity)
        binding.rcvList.setMultiItemQuickAdapter(mRecycleViewrData, {
            put(HomeHabitStatusType.ADD.type, R.layout.fragment_home_period_rcv_item_add)
            put(HomeHabitStatusType.ADDED.type, R.layout.fragment_home_period_rcv_item_added)
        }) {
            conver { helper, item ->
                ImageLoadFactory.display(mActivity, item.cover, helper.getView(R.id.iv_icon))
                helper.setText(R.id.tv_title, item.name)
                helper.setText(R.id.tv_desc, item.describe)
                //绑定时间
                if (item.itemType == HomeHabitStatusType.ADDED.type) {
                    val sdf = SimpleDateFormat("HH:mm:ss")
                    //只显示时和分，不显示秒
                    val dt = sdf.parse(
                            if (item.meTime.isNullOrEmpty()) {
                                item.time.toString()
                            } else {
                                item.meTime.toString()
                            },
                    )
                    helper.setText(R.id.tv_time, String.format("%tR", dt))
                }
                helper.addOnClickListener(R.id.ll_status)
                helper.getView<QMUIRoundButton>(R.id.btn_type).apply {
                    makeGone()
                    when (item.type) {
                        1 -> {
                            //视频
                            makeVisible()
                            text = "视频"
                            //设置边框颜色
                            setStrokeColors(ColorStateList(arrayOf(IntArray(0)), intArrayOf(Color.parseColor("#FF5064"))));
                            //设置字体颜色
                            setTextColor(Color.parseColor("#FF5064"))
                        }
                        2 -> {
                            //文章
                            makeVisible()
                            text = "文章"
                            //设置边框颜色
                            setStrokeColors(ColorStateList(arrayOf(IntArray(0)), intArrayOf(Color.parseColor("#37D7A5"))));
                            //设置字体颜色
                            setTextColor(Color.parseColor("#37D7A5"))
                        }
                    }

                }
            }
            setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, i ->
                val item = adapter.getItem(i) as HabitBean
                if (item.type == 1 || item.type == 2) {
                    RouteFactory.goWeb(item.url)
                    UMFactrory.onEvent(if (item.type == 1) "Go_Video" else "Go_Article",
                            mapOf(Pair("Name", item.name.toString()))
                    )
                }
            })
            setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                val item = adapter.getItem(i) as HabitBean
                if (view.id == R.id.ll_status) {
                    //是否已添加
                    if (item.itemType == HomeHabitStatusType.ADD.type) {
                        UMFactrory.onEvent("Add_InList",
                                mapOf(Pair("Name", item.name.toString()))
                        )
                        if (item.isShowCustom == true) {
                            //如果养习惯
                            val intent = Intent(mActivity, HabitSettingActivity::class.java)
                            intent.putExtra(
                                    HabitSettingActivity.key_Params,
                                    item,
                            )
                            intent.putExtra(
                                    HabitSettingActivity.key_From_Home,
                                    true
                            )
                            if (mHeadPieChart?.mSelectPartId == HomePieCharView.mTodayPartId) {
                                mHeadPieChart?.datas?.pieChartDatas!!.firstOrNull {
                                    it.partId == HomePieCharView.mTodayPartId
                                }?.let { piePart ->
                                    piePart.dateList?.last()?.dateStr?.let { dateStr ->
                                        if (dateStr.isNotEmpty()) {
                                            intent.putExtra(
                                                    HabitSettingActivity.key_Cycle_Residue,
                                                    LocalDateUtil.betweenAbs(
                                                            LocalDate.now(),
                                                            LocalDateUtil.strToDate(dateStr)!!
                                                    ).toString()
                                            )
                                            intent.putExtra(
                                                    HabitSettingActivity.key_Cycle_Name,
                                                    tv_head_title?.text.toString()
                                            )
                                        }
                                    }

                                }
                            }

                            mActivity.startActivity(intent)
                        } else {
                            //不养习惯
                            /**
                             * 习惯来源，默认0
                             */
                            val habitResource = "0"
                            /**
                             * 习惯提醒时间，默认空
                             */
                            val iTime = ""
                            /**
                             * 习惯ID
                             */
                            val habitId = item.habitId.toString()
                            /***
                             * 提醒类型，默认空
                             */
                            val iType = ""

                            mViewModel.requestAddHabit(habitResource, iTime, habitId, iType)
                        }
                    } else {
                        UMFactrory.onEvent("edit_time",
                                mapOf(Pair("Name", item.name.toString()))
                        )
                        //已添加，跳转习惯配置页面
                        val intent = Intent(mActivity, HabitSettingActivity::class.java)
                        intent.putExtra(
                                HabitSettingActivity.key_Params,
                                item!!
                        )

                        if (mHeadPieChart?.mSelectPartId == HomePieCharView.mTodayPartId) {
                            mHeadPieChart?.datas?.pieChartDatas!!.firstOrNull {
                                it.partId == HomePieCharView.mTodayPartId
                            }?.let { piePart ->
                                piePart.dateList?.last()?.dateStr?.let { dateStr ->
                                    if (dateStr.isNotEmpty()) {
                                        intent.putExtra(
                                                HabitSettingActivity.key_Cycle_Residue,
                                                LocalDateUtil.betweenAbs(
                                                        LocalDate.now(),
                                                        LocalDateUtil.strToDate(dateStr)!!
                                                ).toString()
                                        )
                                        intent.putExtra(
                                                HabitSettingActivity.key_Cycle_Name,
                                                tv_head_title?.text.toString()
                                        )
                                    }
                                }

                            }
                        }

                        mActivity.startActivity(intent)
                    }
                }
            })
        }.setEmptyView(QMUIEmptyViewCustom(mActivity).apply {
            mEmptyView = this
        })
    }

    val mRecycleViewrData: ArrayList<HabitBean> = ArrayList()

    //头部扇形图
    var mHeadPieChart: HomePieCharView? = null

    /**
     * 监听  添加习惯成功  弹出提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventHomeAddedHabits) {
        if (userVisibleHint) {
            showTipView()
        } else {
            isShowTipView = true
        }
    }

    /**
     * 移除习惯 刷新home数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRemovedHabits) {
        mViewModel.getHomePageDatas()
    }

    /**
     * 在我的添加习惯之后  更新习惯列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventAddedHabits) {
        mViewModel.getHomePageDatas()
    }

    fun showTipView() {
        if (!SharedPreferencesUtils.getBoolean(
                        mActivity,
                        SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP,
                        false
                )) {
            SharedPreferencesUtils.saveBoolean(mActivity, SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP, true)
            val content = TextView(mActivity)
            content.setLineSpacing(QMUIDisplayHelper.dp2px(context, 4).toFloat(), 1f)
            val padding: Int = QMUIDisplayHelper.dp2px(context, 10)
            content.setPadding(padding, padding, padding, padding)
            content.text = "成功添加！可在【习惯】页进行打卡确认～"
            content.setTextColor(getColorCompat(mActivity, R.color.base_text_color_white))
            QMUIPopups.popup(context, QMUIDisplayHelper.dp2px(mActivity, 250))
                    .preferredDirection(0)
                    .view(content)
                    .skinManager(QMUISkinManager.defaultInstance(mActivity))
                    .edgeProtection(QMUIDisplayHelper.dp2px(mActivity, 20))
                    .offsetYIfTop(QMUIDisplayHelper.dp2px(mActivity, 2))
                    .shadow(true)
                    .arrow(true)
                    .borderColor(getColorCompat(mActivity, R.color.base_transparent))
                    .bgColor(Color.parseColor("#000000"))
                    .animStyle(3)
                    .onDismiss {
                    }
                    .show((mActivity as MainActivity).binding.navigation)

        }
        //设置红点
        mActivity.postDelayed({
            (mActivity as MainActivity).binding.navigation.addTipNum(BottomNavType.HABIT.index!!)
        }, 500);

    }

    override fun selectDay(dateStr: String, pieType: Int) {
        this.currentDateStr = dateStr
        //防止 因手指滑动并没有更换数据，但是进行了更新UI操作
        if (lastPartId == pieType) {
            mHeadPieChart?.setSelectDay(dateStr)
            mHeadPieChart?.datas?.let {
                setPieChartUI(currentDateStr, mHeadPieChart?.mSelectPartId ?: -1, it)
            }
        } else {
            UMFactrory.onEvent("Cycle_switch",
                    mapOf(Pair("Name", "周期${pieType}"))
            )
            lastPartId = pieType
            //获取首页信息 里面在对UI进行初始化
            mViewModel.getHomePageDatas()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_head_intent) {
            UMFactrory.onEvent("Cycle_name_click")
            RouteFactory.goWeb(headIntentUrl)
        }
    }


    fun showPeriodGuide(partId: Int) {
        var title = ""
        var desc = ""
        var pic = R.mipmap.ic_home_guide_pre
        if (partId == PieChartDatas.PART_ID_PERIOD) {
            title = "经期约3~7天"
            desc = "雌激素、黄体素降低，易疲易虚，多喝温水、多食补血食物可改善状态。"
            pic = R.mipmap.ic_home_guide_period
        } else if (partId == PieChartDatas.PART_ID_BEAUTY) {
            title = "经期结束后第一周左右"
            desc = "雌激素上升，代谢旺盛，是美容护肤的最佳时期。"
            pic = R.mipmap.ic_home_guide_beauty
        } else if (partId == PieChartDatas.PART_ID_SPORT) {
            title = "经期结束后第二周左右"
            desc = "雌激素丰富，运动加速去除橘皮组织，“紧实”少脂，是减脂黄金期。"
            pic = R.mipmap.ic_home_guide_sport
        } else if (partId == PieChartDatas.PART_ID_PRE) {
            title = "月经前5~7天"
            desc = "血清素、睾酮等分泌增多，易爆痘或烦躁。清淡饮食、冥想可改善心情。"
            pic = R.mipmap.ic_home_guide_pre
        }


        NewbieGuide.with(mActivity)
                .setLabel("period_" + partId)
                .setShowCounts(1)
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.dialog_guide_home_period, R.id.btn_commit)
                                .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {

                                    override fun onLayoutInflated(
                                            view: View,
                                            controller: Controller?,
                                    ) {
                                        val iv = view.findViewById<ImageView>(R.id.iv_content)
                                        iv.setImageResource(pic)
                                        view.findViewById<TextView>(R.id.tv_title).text = title
                                        view.findViewById<TextView>(R.id.tv_desc).text = desc
                                    }
                                })
                )
                .show()
    }


}
