/*
 * Shows a five-card plan screen at the end of onboarding, built from the home-page data the view
 * model loads. initView inflates the five cards hidden and keeps both buttons invisible and
 * disabled, and initData asks the view model for the data. The data observer converts it with
 * PieChartDataUtil and passes it to initUI, which fills the cards and then calls startAnim.
 * startAnim fades the cards in one after another, then fades in the start button and only then
 * enables both buttons. The start button routes to a page from the view model, while the update
 * button resets the period flag and returns to GuideFlowActivity; load errors show mEmptyView with
 * a retry.
 */
package com.telrolin.tidalhealth.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.TidalHealthXNPlusAPI
import com.telrolin.common.util.showToast
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.piechart.PieChartDatas
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityGuideLoadingBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM
import com.telrolin.tidalhealth.widget.RoundShadowConstraintLayout
import com.telrolin.tidalhealth.widget.piechart.PieChartDataUtil
import java.time.LocalDate
import java.util.Calendar

class GuideLoadingActivity :
    CommonVMActivity<ActivityGuideLoadingBinding, GuideHomeActVM>() {

    /**
     * Created on first use, which is initView's addView call, so it exists before any error
     * observer can show it.
     */
    private val mEmptyView by lazy { QMUIEmptyViewCustom(this) }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.flTitle)
            .statusBarDarkFont(true, 0.2f)
            .init()
        // Index 2 places the empty view among the root's children so it is drawn above the first
        // two; it starts with whatever visibility the custom view defaults to.
        binding.root.addView(mEmptyView, 2)
        // initUI and startAnim read children 0 to 4 of llContent by index, so this count and order
        // must match them.
        for (i in 0..4) {
            val addItemView = addItemView(i)
            binding.llContent.addView(addItemView)
        }
        // Both buttons stay transparent and disabled until the final animation listener in
        // startAnim enables them, so neither can be clicked before the plan is shown.
        binding.tvStart.alpha = 0f
        binding.tvUpdate.alpha = 0f
        binding.tvStart.isEnabled = false
        binding.tvUpdate.isEnabled = false
        binding.tvStart.setOnClickListener {
            DataFinderFactrory.onEvent("ob_record_plan_click") {
                put("button", 0)
            }
            TidalHealthXNPlusAPI.instance.onClick("ob_finish", null)
            mViewModel.getGoPage()
        }

        // Screens narrower than 360 dp only get a 9 dp top padding on the card list; wider screens
        // keep the layout's padding.
        if (CommonUtils.px2dip(this, CommonUtils.getScreenWidth(this)) < 360f) {
            binding.llContent.setPadding(
                0,
                CommonUtils.dip2px(this, 9f).toInt(),
                0,
                0
            )
        }

        binding.tvUpdate.setOnClickListener {
            DataFinderFactrory.onEvent("ob_record_plan_click") {
                put("button", 1)
            }
            mViewModel.requestResetPeriod()
        }
    }


    /**
     * Unchecked generic lookup: the caller's type argument decides the cast, so a wrong type or
     * missing id fails only at the call site.
     */
    private fun <T : View> View.getView(id: Int): T {
        return findViewById(id)
    }

    /**
     * Builds one card; item is its position, and only position 2 shows the two side images that
     * initUI later fills.
     */
    private fun addItemView(item: Int): View {
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.item_guide_loading, null, false)
        // Cards start transparent; animator in itemAnim fades each one to full alpha.
        view.alpha = 0f
        view.getView<RoundShadowConstraintLayout>(R.id.rcl).initRadius()
        view.getView<View>(R.id.iv1).visibility =
            if (item == 2) View.VISIBLE else View.GONE
        view.getView<View>(R.id.iv2).visibility = if (item == 2) View.VISIBLE else View.GONE
        // Every card loads the launcher icon, circle-cropped, as its avatar.
        Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(view.getView<ImageView>(R.id.iv_head))
        return view
    }


    override fun initVMObserve() {
        // After a reset, the stored custom record (if any) is marked as not in period and saved,
        // the guide step is set back to 0, and the flow restarts in GuideFlowActivity before this
        // screen closes.
        mViewModel.requestResetPeriod.observe(this) {
            DBUtil.getPresentCustomDB()?.let {
                it.setPeriod(false)
                DBUtil.savePresentCustomDB(it)
            }
            val guideDataUtil = GuideDataUtil()
            guideDataUtil.setCurrentFinishedStep(0)
            mStartActivity(GuideFlowActivity::class.java)
            finish()
        }
        // Each successful load hides the empty view and rebuilds the card texts; initUI appends,
        // so the text adds to what the card already holds.
        mViewModel.getHomePageDatas.observe(this) {
            mEmptyView.visibility = View.GONE
            initUI(PieChartDataUtil.getPieChartDatas(it))
        }
        // The retry callback reloads the home data, which on success hides the empty view again
        // through the observer above.
        mViewModel.handleErrorPage.observe(this) {
            mEmptyView.show(it.pageType, it.errorStr) {
                mViewModel.getHomePageDatas()

            }
            mEmptyView.visibility = View.VISIBLE
        }
        // A null result does nothing; otherwise the screen routes by the returned url and closes
        // itself.
        mViewModel.getGoPage.observe(this) {
            it?.let {
                RouteFactory.goPageWithScheme(it.url ?: "")
                finish()
            }
        }
        // A second observer on the same error stream, so each error both shows the empty view and
        // a toast.
        mViewModel.handleErrorPage.observe(this) {
            showToast(it.errorStr)
        }
    }

    override fun initData() {
        mViewModel.getHomePageDatas()

    }


    /**
     * super is not called, so the back key only logs and the screen stays open.
     */
    override fun onBackPressed() {
        Log.e("AAA", "点击了返回")
    }


    /**
     * Fades the view in over 800 ms while holding it at a fixed offset; the translation starts and
     * ends at the same y dp, so only alpha changes here.
     */
    fun animator(view: View, y: Float, animatorListener: Animator.AnimatorListener) {
        val aniamtorA = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val aniamtorB =
            ObjectAnimator.ofFloat(
                view,
                "translationY",
                CommonUtils.dip2px(this, y).toFloat(),
                CommonUtils.dip2px(this, y).toFloat()
            )
        val animatorSet = AnimatorSet()
        animatorSet.play(aniamtorA).with(aniamtorB)
        animatorSet.duration = 800
        animatorSet.addListener(animatorListener)
        animatorSet.start()
    }

    /**
     * Finds the part whose dateList contains today's date string, keeping the last match; if
     * nothing matches, lpartId stays 0 and datas stays null.
     */
    private fun initUI(data: HomePageDatas) {
        var lpartId = 0
        var datas: PieChartDatas? = null
        val nowTime = PieChartDataUtil.dateToStr(LocalDate.now())
        data.pieChartDatas?.forEach {
            // dateList is asserted non-null, so a part without a list throws here.
            it.dateList!!.forEach { pieChartBean ->
                if (nowTime == pieChartBean.dateStr) {
                    datas = it
                    lpartId = it.partId
                }
            }
        }
        // Counts are differences of epoch days. For example, periodStart on epoch day 100 and
        // today on day 104 gives "经期第5天".
        val endPreDay = PieChartDataUtil.strToDate(data.prePeriodEnd ?: "").toEpochDay()
        val starDay = PieChartDataUtil.strToDate(data.periodStart ?: "").toEpochDay()
        val endDay = PieChartDataUtil.strToDate(data.periodEnd ?: "").toEpochDay()
        val nowDay = PieChartDataUtil.strToDate(nowTime).toEpochDay()
        // Only cards 1 and 2 depend on the part: card 1 counts today's day within it, card 2
        // states the length of the part as 1~size of its dateList and sets its two images.
        if (lpartId == PieChartDatas.PART_ID_PERIOD) {
            val view1: View = binding.llContent.getChildAt(1)
            view1.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "今天是你经期第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                append(getSpan((nowDay - starDay + 1).toString(), R.color.themeColor))
                append(getSpan("天", R.color.base_text_color_black_1e1e))
            }
            val view2: View = binding.llContent.getChildAt(2)
            view2.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "经期第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                // The upper bound is the number of dates in the matched part, so a part with 7
                // dates reads 1~7.
                append(getSpan("1~${datas?.dateList?.size}", R.color.themeColor))
                append(
                    getSpan(
                        "天是你的生理呵护期，此时身体虚弱，记得补充水分和营养",
                        R.color.base_text_color_black_1e1e
                    )
                )
            }

            view2.getView<ImageView>(R.id.iv1).setImageResource(R.mipmap.ic_ob_jq_image2)
            view2.getView<ImageView>(R.id.iv2).setImageResource(R.mipmap.ic_ob_jq_image3)
        } else if (lpartId == PieChartDatas.PART_ID_BEAUTY) {
            val view1: View = binding.llContent.getChildAt(1)
            view1.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "今天是你经后第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                // Days after the period end are counted without adding 1: periodEnd on epoch day
                // 200 and today on day 203 gives 3.
                append(getSpan((nowDay - endDay).toString(), R.color.themeColor))
                append(getSpan("天", R.color.base_text_color_black_1e1e))
            }
            val view2: View = binding.llContent.getChildAt(2)
            view2.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "经后第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                append(getSpan("1~${datas?.dateList?.size}", R.color.themeColor))
                append(
                    getSpan(
                        "天是你的黄金美容期，此时护肤美容，效率提高",
                        R.color.base_text_color_black_1e1e
                    )
                )
                append(getSpan("50%", R.color.themeColor))
            }
            view2.getView<ImageView>(R.id.iv1).setImageResource(R.mipmap.ic_ob_mr_image2)
            view2.getView<ImageView>(R.id.iv2).setImageResource(R.mipmap.ic_ob_mr_image3)
        } else if (lpartId == PieChartDatas.PART_ID_SPORT) {
            val view1: View = binding.llContent.getChildAt(1)
            view1.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "今天是你经后第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                // Same count as the beauty branch, measured from periodEnd.
                append(getSpan((nowDay - endDay).toString(), R.color.themeColor))
                append(getSpan("天", R.color.base_text_color_black_1e1e))
            }
            val view2: View = binding.llContent.getChildAt(2)
            view2.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "经后第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                append(getSpan("1~${datas?.dateList?.size}", R.color.themeColor))
                append(
                    getSpan(
                        "天是你的黄金减脂期，此时健身减脂，效率提高",
                        R.color.base_text_color_black_1e1e
                    )
                )
                append(getSpan("50%", R.color.themeColor))
            }
            view2.getView<ImageView>(R.id.iv1).setImageResource(R.mipmap.ic_ob_jz_image2)
            view2.getView<ImageView>(R.id.iv2).setImageResource(R.mipmap.ic_ob_jz_image3)
        } else if (lpartId == PieChartDatas.PART_ID_PRE) {
            val view1: View = binding.llContent.getChildAt(1)
            view1.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "今天是你经前第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                // Counts down to the pre-period end, inclusive: prePeriodEnd on epoch day 310 and
                // today on day 305 gives 6.
                append(getSpan((endPreDay - nowDay + 1).toString(), R.color.themeColor))
                append(getSpan("天", R.color.base_text_color_black_1e1e))
            }
            val view2: View = binding.llContent.getChildAt(2)
            view2.getView<TextView>(R.id.tv).apply {
                append(
                    getSpan(
                        "经前第",
                        R.color.base_text_color_black_1e1e
                    )
                )
                append(getSpan("1~${datas?.dateList?.size}", R.color.themeColor))
                append(
                    getSpan(
                        "天是你的经前稳定期，此时调整饮食和运动，避开经前综合征",
                        R.color.base_text_color_black_1e1e
                    )
                )
            }

            view2.getView<ImageView>(R.id.iv1).setImageResource(R.mipmap.ic_ob_jqq_image2)
            view2.getView<ImageView>(R.id.iv2).setImageResource(R.mipmap.ic_ob_jqq_image3)
        }

        // The next period is predicted as the day after prePeriodEnd, formatted as month and day;
        // it is null when prePeriodEnd is null.
        val _string = data.prePeriodEnd?.let {
            val calendar = Calendar.getInstance()
            calendar.time = DateUtil.getDateFromStr("yyyy-MM-dd", it)
            calendar.add(Calendar.DATE, 1)
            DateUtil.getStrFromDate("MM月dd日", calendar.time)
        }

        val view1 = binding.llContent.getChildAt(0)
        val tvContent = view1.getView<TextView>(R.id.tv)
        // Card 0 always gets the leading and trailing text; with no prePeriodEnd nothing colored
        // is placed between them.
        tvContent.append(
            getSpan(
                "预测你的下次经期从",
                R.color.base_text_color_black_1e1e
            )
        )
        tvContent.apply {
            var _string = _string
            // Only the first character is stripped, so a month below 10 loses its leading zero
            // while a day below 10 keeps its own.
            if (_string?.run { this.startsWith("0") } == true) {
                _string = _string.substring(1)
            }
            _string?.let { append(getSpan(it, R.color.themeColor)) }
        }
        tvContent.append(
            getSpan(
                "开始",
                R.color.base_text_color_black_1e1e
            )
        )

        // Cards 3 and 4 get fixed text through setText, which replaces rather than appends.
        val view2 = binding.llContent.getChildAt(3)
        val tv2 = view2.getView<TextView>(R.id.tv)
        tv2.setText("一个月分为经期、黄金美容期、黄金减脂期和经前期")
        val view3 = binding.llContent.getChildAt(4)
        val tv3 = view3.getView<TextView>(R.id.tv)
        tv3.setText("每个周期快到的时候，我都会提前通知你哦~")
        // Started only after all texts are set, so every card fades in already filled.
        startAnim()

    }

    /**
     * Colors the whole string with the resolved color resource; appending several of these builds
     * one TextView line in mixed colors.
     */
    private fun getSpan(string: String, colorId: Int): SpannableString {
        val stringA = SpannableString(string)
        stringA.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, colorId)),
            0,
            stringA.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return stringA
    }

    /**
     * Runs the card chain from card 0; when the last card has faded in, all cards slide from their
     * stored offsets to 0 over 1000 ms, and then the start button fades in.
     */
    private fun startAnim() {

        itemAnim(0) {
            binding.llContent.children.forEach {
                ObjectAnimator.ofFloat(
                    it, "translationY",
                    CommonUtils.dip2px(this, it.tag as Float).toFloat(), 0f
                ).setDuration(1000).start()
            }
            animator(binding.tvStart, 0f,
                AnimatorEndListener {
                    // The title change, the update button's alpha and enabling both buttons all
                    // wait until the start button's fade ends.
                    binding.tvTitle.text = "计划已生成"
                    binding.tvUpdate.alpha = 1f
                    binding.tvStart.isEnabled = true
                    binding.tvUpdate.isEnabled = true
                })

        }
    }

    /**
     * Event name the base class reports when this page is viewed.
     */
    override fun setDataFinderViewEvent(): String? {
        return "ob_record_plan_view"
    }

    /**
     * Page name returned to the base class.
     */
    override fun setPageName(): String? {
        return "生成计划"

    }

    /**
     * Animates card item, then recurses to the next one from its end listener, so the cards appear
     * strictly one after another.
     */
    private fun itemAnim(item: Int, listener: () -> Unit) {
        val view2 = binding.llContent.getChildAt(item)
        // Offset grows with position: card 2 sits 16 dp lower and card 4 32 dp lower until
        // startAnim slides them back.
        view2.tag = (item * 8f)
        animator(
            binding.llContent.getChildAt(item),
            item * 8f,
            AnimatorEndListener {
                // The last index is childCount - 1; reaching it calls the final listener once
                // instead of recursing.
                if (item < binding.llContent.childCount - 1) {
                    itemAnim(item + 1, listener)
                } else {
                    listener()
                }
            })
    }

    /**
     * Adapts a lambda to AnimatorListener so that only the end callback does anything.
     */
    class AnimatorEndListener(var listener: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
        }

        /**
         * Android also calls onAnimationEnd after a cancel, so a cancelled animation still
         * continues the chain.
         */
        override fun onAnimationEnd(animation: Animator?) {
            listener()

        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

    }

    /**
     * 设置卡片阴影与圆角样式
     */

    private fun RoundShadowConstraintLayout.initRadius() {
        // Only the shadow radius is converted from dp; the alpha, y offset and init arguments are
        // passed as raw numbers.
        this.shadowRadius = CommonUtils.dip2px(this.context, 6f)
        this.shadowAlpha = 0.28f
        this.offsetY = 2f
        this.shadowColor = Color.parseColor("#A1B3CC")
        this.bgdColor = Color.WHITE
        this.init(8f, 16f, 16f, 16f)
    }
}
