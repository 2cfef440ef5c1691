/*
 * Displays a scrolling list of third-party SDK entries, each showing a title, purpose, data type
 * and website link, below an explanatory header paragraph. initView styles the status bar and sets
 * the top-bar title. initData builds the list through initRecycleView, which binds the hard-coded
 * data from getSDKList to a quick adapter and attaches a TextView as the header. Tapping an entry
 * passes its url to RouteFactory.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.getColorCompat
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.RouteFactory
import com.telrolin.library_model.bean.SDKBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivitySDKListInfoBinding
import com.telrolin.tidalhealth.viewmodel.MainActVM
import me.jessyan.autosize.utils.AutoSizeUtils

class SDKListInfoActivity : CommonVMActivity<ActivitySDKListInfoBinding, MainActVM>() {
    override fun initView(savedInstanceState: Bundle?) {
        // Using the top bar root as the title bar makes ImmersionBar pad it below the status bar;
        // dark status-bar font keeps the icons readable on a light bar.
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()

        binding.topbar.tvTopbarTitle.text = "第三方SDK使用规则"
    }

    override fun initData() {
        initRecycleView()
    }

    fun initRecycleView() {
        binding.rcvList.layoutManager = LinearLayoutManager(this)
        // Each row adds a label in front of goal, permission and url, so the bean fields hold only
        // the bare values.
        var adapter = binding.rcvList.setQuickAdapterDSL(R.layout.rcv_item_sdklistinfo, getSDKList()) {
            conver { helper, item ->
                helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_goal, "使用目的：${item.goal}")
                    .setText(R.id.tv_permission, "数据类型：${item.permission}")
                    .setText(R.id.tv_url, "官网链接：${item.url}")
            }

            setOnItemClickListener { baseQuickAdapter, view, i ->
                var item = baseQuickAdapter.getItem(i) as SDKBean
                // The entry's website URL is handed to RouteFactory unchanged.
                RouteFactory.goPageWithScheme(item.url)
            }
        }

        val headerView = TextView(this)
        // dp2px turns 5dp into pixels as extra line spacing, with a multiplier of 1f, so each line
        // gains a fixed gap.
        headerView.setLineSpacing(
            AutoSizeUtils.dp2px(this, 5f).toFloat(),
            1f
        )
        headerView.setPadding(
            AutoSizeUtils.dp2px(this, 20f),
            AutoSizeUtils.dp2px(this, 20f),
            AutoSizeUtils.dp2px(this, 20f),
            AutoSizeUtils.dp2px(this, 20f)
        )

        // The app name comes from resources, so this text follows the app_name string.
        headerView.text =
            "为保障${getString(R.string.app_name)}App相关功能的实现与应用安全稳定的运行，我们可能会接入由第三方提供的软件开发包（SDK）实现相关目的。\n" +
                    "我们会对合作方获取信息的软件工具开发包（SDK）进行严格的安全监测，以保护数据安全。\n" +
                    "我们对接入的相关第三方SDK在目录中列明。\n" +
                    "请注意，第三方SDK可能因为其版本升级、策略调整等原因导致数据处理类型存在一定变化，请以其公示的官方说明为准。"

        headerView.setTextColor(getColorCompat(this, R.color.base_text_color_black_1e1e))
        // The header is attached after the adapter exists and scrolls with the list as its first
        // row.
        adapter.setHeaderView(headerView)
    }

    fun getSDKList(): ArrayList<SDKBean> {
        // A new list of nine entries is built on each call, and this order is the order shown on
        // screen.
        var list = ArrayList<SDKBean>()
        list.add(SDKBean("微信开放平台SDK", "接入微信开放平台SDK，支持微信分享", "设备标识信息", "https://open.weixin.qq.com/"))
        list.add(SDKBean("DataFinderSDK", "统计分析", "设备标识信息", "https://datarangers.com.cn/"))
        list.add(SDKBean("友盟SDK", "统计分析", "设备标识信息", "https://mobile.umeng.com/"))
        list.add(SDKBean("个推推送SDK", "推送消息", "设备标识信息，应用列表", "https://www.getui.com/"))
        list.add(SDKBean("小米PUSH", "推送消息", "设备标识信息", "https://dev.mi.com/console/appservice/push.html"))
        list.add(SDKBean("VIVO PUSH", "推送消息", "设备标识信息", "https://dev.vivo.com.cn/documentCenter/doc/365"))
        list.add(SDKBean("OPPO PUSH", "推送消息", "设备标识信息", "https://open.oppomobile.com/wiki/doc#id=10196"))
        list.add(SDKBean("魅族PUSH", "推送消息", "设备标识信息", "https://open.flyme.cn/open-web/views/push.html"))
        list.add(SDKBean("华为PUSH", "推送消息", "设备标识信息", "https://developer.huawei.com/consumer/cn/hms/huawei-pushkit"))
        return list
    }

    override fun setPageName(): String {
        return "SDK信息列表"
    }
}
