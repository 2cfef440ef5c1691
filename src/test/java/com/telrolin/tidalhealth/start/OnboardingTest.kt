/*
 * Drives the app's onboarding screens under Robolectric against the shared api backend: the guide
 * flow's pager of choose, add-period, push and start pages, the plan screen, the goal list, the
 * animated length setup and the phone login. Each test starts from freshDevice and ends by
 * resetting the RxJava hooks, because some tests replace the io scheduler with trampoline. Taps go
 * through tap, and the next screen is read with nextScreen once the current activity finishes.
 * Each test checks both the views and what the backend and the guide store hold afterwards.
 */
package com.telrolin.tidalhealth.start

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import cn.qqtheme.framework.picker.SinglePicker
import com.telrolin.common.util.DBUtil
import com.telrolin.library_model.bean.TargetBean
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.MainViewPagerAdapter
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.ui.activity.GuideLoadingActivity
import com.telrolin.tidalhealth.ui.activity.GuideTargetActivity
import com.telrolin.tidalhealth.ui.activity.Login1Activity
import com.telrolin.tidalhealth.ui.activity.Login2Activity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.activity.SetPeriodAnimActivity
import com.telrolin.tidalhealth.ui.fragment.GuideStepAddPeriodFragment
import com.telrolin.tidalhealth.ui.fragment.GuideStepChooseFragment
import com.telrolin.tidalhealth.ui.fragment.GuideStepPushFragment
import com.telrolin.tidalhealth.ui.fragment.GuideStepStartMadeFragment
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(AppTestRunner::class)
class OnboardingTest {
    @Before fun setUp() = freshDevice()

    /**
     * Undoes the io scheduler swap made by requestsInline, so that it cannot carry over into the
     * next test.
     */
    @After fun tearDown() = RxJavaPlugins.reset()

    /**
     * Builds and fully starts a new guide flow, which reads the guide store again; a null intent
     * gives the default start.
     */
    private fun flow(intent: Intent? = null) = Robolectric.buildActivity(GuideFlowActivity::class.java, intent).setup().get()
    /**
     * Returns the fragment at pager position i, taken from the adapter; the !! fails the test if
     * that page is absent.
     */
    private fun GuideFlowActivity.page(i: Int) = (binding.vpMainPager.adapter as MainViewPagerAdapter).getFragment(i)!!
    /**
     * Blocks until the pager reaches page i, because page changes follow replies that arrive
     * asynchronously.
     */
    private fun GuideFlowActivity.onPage(i: Int) = waitUntil { binding.vpMainPager.currentItem == i }
    /**
     * Labels each page: a choose page by its type, so that the two picker steps differ, and any
     * other page by its class name without the GuideStep prefix.
     */
    private fun GuideFlowActivity.pages() = (0 until binding.vpMainPager.adapter!!.count).map {
        page(it).let { f -> if (f is GuideStepChooseFragment) "choose${f.type}" else f.javaClass.simpleName.removePrefix("GuideStep") }
    }
    /** Runs the app's requests on the thread that makes them, so each reply is queued on the main looper when the tap returns. */
    private fun requestsInline() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    /**
     * Records a five-day period on the backend, running from start to start plus four days.
     */
    private fun addPeriod(start: LocalDate) = api.requestAddPeriod(
        hashMapOf("startDate" to "$start", "endDate" to "${start.plusDays(4)}", "type" to "0")).blockingFirst()

    /** J7: the onboarding pages through its steps, each sending what it sets, and ends on the plan screen. */
    @Test fun onboardingSendsEachStepAndEndsOnThePlan() {
        val a = flow()
        val period = a.page(0) as GuideStepChooseFragment
        assertEquals("您的月经大概持续几天？", period.binding.tvTitle.text.toString())
        // The period list runs from 2 to 8 days, so index 4 is 6 days, the average length checked
        // on the user below.
        period.picker!!.selectedIndex = 4
        tap(period.binding.tvCreate)
        a.onPage(1)
        val cycle = a.page(1) as GuideStepChooseFragment
        // The cycle list runs from 21 to 35 days, so index 9 is 30 days.
        cycle.picker!!.selectedIndex = 9
        tap(cycle.binding.tvCreate)
        a.onPage(2)
        val add = a.page(2) as GuideStepAddPeriodFragment
        // Tapping tvForget moves the step's inner pager to its second child, whose commit then
        // sends the step.
        tap(add.child1.binding.tvForget)
        waitUntil { add.binding.vpMainPager.currentItem == 1 }
        tap(add.child2.binding.tvCommit)
        a.onPage(3)
        tap((a.page(3) as GuideStepPushFragment).binding.tvCommit)
        a.onPage(4)
        tap((a.page(4) as GuideStepStartMadeFragment).binding.tvCommit)
        // The commit on the last page finishes the flow and starts the loading screen.
        assertEquals(GuideLoadingActivity::class.java.name, nextScreen(a))

        val user = api.getUserService().blockingFirst().data!!
        assertEquals(6 to 30, user.customPeriodAverageDays to user.customPeriodCycleDays)
        val threeWeeksAgo = LocalDate.now().minusWeeks(3)
        // The expected start is the Monday of the week three weeks back; for example, if that day
        // is a Thursday, dayOfWeek is 4 and three days are taken off.
        val monday = threeWeeksAgo.minusDays(threeWeeksAgo.dayOfWeek.value - 1L)
        assertEquals("$monday", api.requestHomePageDatas().blockingFirst().data!!.periodStart)
        assertTrue(GuideDataUtil().isFinshGuide())
    }

    /** The pages follow the saved steps (1, 2, 3 when none are saved), then push and start; a guide left half-way goes on after its last finished step, and is finished once its last step is. */
    @Test fun guidePagesFollowTheSavedStepsAndFinishWithTheLast() {
        // With no saved guide, the step order 1, 2, 3 maps to the two choose pages and then the
        // add-period page.
        assertEquals(listOf("choose1", "choose2", "AddPeriodFragment", "PushFragment", "StartMadeFragment"), flow().pages())
        val guide = GuideDataUtil()
        assertFalse(guide.isFinshGuide())
        // Saving the step order 3, 1, 2 moves the add-period page to the front.
        guide.setGuideInfo(TargetBean().apply { step = listOf(3, 1, 2) })
        assertEquals(listOf("AddPeriodFragment", "choose1", "choose2", "PushFragment", "StartMadeFragment"), flow().pages())
        // Step 3 comes first in the saved order, so finishing it resumes the flow at page 1 and
        // leaves the guide unfinished.
        guide.setCurrentFinishedStep(3)
        assertFalse(guide.isFinshGuide())
        assertEquals(1, flow().binding.vpMainPager.currentItem)
        // Step 2 comes last in the order, so finishing it marks the guide as finished, and a new
        // flow then opens at page 0.
        guide.setCurrentFinishedStep(2)
        assertTrue(guide.isFinshGuide())
        assertEquals(0, flow().binding.vpMainPager.currentItem)
    }

    /** Period length runs 2–8 days and cycle length 21–35; the forecast flow starts from the lengths it is given. */
    @Test fun lengthStepsOfferTheirRangesAndStartFromTheGivenLengths() {
        // Opens the forecast flow with lengths 6 and 31, which should be preselected in the two
        // pickers.
        val a = flow(Intent(app, GuideFlowActivity::class.java).putExtra("isForecase", true)
            .putExtra("PeriodAverageDays", 6).putExtra("PeriodCycleLength", 31))
        val period = (a.page(0) as GuideStepChooseFragment).picker!!
        val cycle = (a.page(1) as GuideStepChooseFragment).picker!!
        assertEquals("6天" to "31天", period.selectedItem to cycle.selectedItem)
        // Steps the index from 0 to 39, more than either range holds, and keeps distinct items, so
        // repeats from indexes past the end drop out.
        fun SinglePicker<String>.items() = (0 until 40).map { selectedIndex = it; selectedItem }.distinct()
        assertEquals((2..8).map { "${it}天" }, period.items())
        assertEquals((21..35).map { "${it}天" }, cycle.items())
    }

    /** J9: in the forecast onboarding "下一步" with no day chosen keeps the recorded period and stays on the page. */
    @Test fun forecastNextWithoutADayKeepsThePeriod() {
        val start = LocalDate.now().minusDays(3)
        addPeriod(start)
        // The saved order 3, 1, 2 makes the add-period step the flow's first page.
        GuideDataUtil().setGuideInfo(TargetBean().apply { step = listOf(3, 1, 2) })
        // With inline requests, the reply is queued on the main looper, and idle() below runs it
        // before the checks.
        requestsInline()
        val a = flow(Intent(app, GuideFlowActivity::class.java).putExtra("isForecase", true))
        val add = a.page(0) as GuideStepAddPeriodFragment
        tap(add.child1.binding.tvNext)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$start", api.requestHomePageDatas().blockingFirst().data!!.periodStart)
        // Neither the outer pager nor the step's inner pager moves off page 0.
        assertEquals(0 to 0, a.binding.vpMainPager.currentItem to add.binding.vpMainPager.currentItem)
    }

    /** J8: the plan screen fills its cards from the user's cycle; "开始" goes where the backend points. */
    @Test fun planScreenShowsTheCardsAndStartGoesWhereTheBackendPoints() {
        val today = LocalDate.now()
        addPeriod(today)
        val a = Robolectric.buildActivity(GuideLoadingActivity::class.java).setup().get()
        // Reads the text of the tv view inside card i of llContent.
        fun card(i: Int) = a.binding.llContent.getChildAt(i).findViewById<TextView>(R.id.tv)!!.text.toString()
        waitUntil { card(0).isNotEmpty() }
        // The next period is predicted 28 days after today's start, with a two-digit day; for
        // example, a start on March 5 gives 4月02日.
        val next = today.plusDays(28)
        assertEquals(listOf("预测你的下次经期从${next.monthValue}月${"%02d".format(next.dayOfMonth)}日开始", "今天是你经期第1天",
            "经期第1~5天是你的生理呵护期，此时身体虚弱，记得补充水分和营养", "一个月分为经期、黄金美容期、黄金减脂期和经前期",
            "每个周期快到的时候，我都会提前通知你哦~"), (0 until 5).map { card(it) })
        tap(a.binding.tvStart)
        assertEquals(MainActivity::class.java.name, nextScreen(a))
    }

    /** J8: "重新设置" clears the recorded periods and returns to the onboarding from its start. */
    @Test fun resettingThePlanReturnsToTheOnboarding() {
        addPeriod(LocalDate.now().minusDays(3))
        val a = Robolectric.buildActivity(GuideLoadingActivity::class.java).setup().get()
        tap(a.binding.tvUpdate)
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(a))
        // isNullOrEmpty accepts a start that is either missing or blank after the reset.
        assertTrue(api.requestHomePageDatas().blockingFirst().data!!.periodStart.isNullOrEmpty())
        assertFalse(DBUtil.getPresentCustomDB()!!.isPeriod)
        assertEquals(0, GuideDataUtil().getCurrentFinishedStep())
    }

    /** J6: choosing a goal saves it with its steps and opens the onboarding. */
    @Test fun choosingAGoalSavesItAndOpensTheOnboarding() {
        val a = Robolectric.buildActivity(GuideTargetActivity::class.java).setup().get()
        val list = a.binding.rcvList
        // Waits until the three goals have loaded from the backend.
        waitUntil { list.adapter!!.itemCount == 3 }
        // The list has no size until measured, so an explicit measure and a 1080×1920 layout are
        // needed before findViewHolderForAdapterPosition can return holders.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(a))
        assertEquals("变美变瘦" to listOf(1, 2, 3), GuideDataUtil().getGuideInfo()!!.let { it.title to it.step })
        // After the choice, the go-page url returned by the backend is expected to point at
        // homeCyclePage.
        assertEquals("native://launchapp?path=homeCyclePage", api.getGoPageApi().blockingFirst().data!!.url)
    }

    /** J6: a second goal tapped before the first one's save returns does not open the onboarding again. */
    @Test fun twoQuickGoalTapsOpenTheOnboardingOnce() {
        // Inline requests leave the first save's reply queued on the main looper, so the second
        // click lands before that reply is handled.
        requestsInline()
        val a = Robolectric.buildActivity(GuideTargetActivity::class.java).setup().get()
        val list = a.binding.rcvList
        waitUntil { list.adapter!!.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(GuideFlowActivity::class.java.name, nextScreen(a))
        // nextScreen has already consumed the first started intent, so any second start would
        // still be waiting here.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /** J9: both lengths set by animation are saved, then the forecast onboarding opens with the period step first. */
    @Test fun settingLengthsByAnimationLeadsIntoTheForecastOnboarding() {
        val a = Robolectric.buildActivity(SetPeriodAnimActivity::class.java).setup().get()
        val pages = a.binding.vpMainPager.adapter as MainViewPagerAdapter
        (pages.getFragment(0) as GuideStepChooseFragment).let { it.picker!!.selectedIndex = 1; tap(it.binding.tvCreate) }
        waitUntil { a.binding.vpMainPager.currentItem == 1 }
        (pages.getFragment(1) as GuideStepChooseFragment).let { it.picker!!.selectedIndex = 3; tap(it.binding.tvCreate) }
        var next: Intent? = null
        // Polls because the next screen starts only after the saves return; next is captured by
        // the lambda.
        waitUntil { next = shadowOf(a).nextStartedActivity; next != null }
        assertEquals(GuideFlowActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.getBooleanExtra("isForecase", false))
        assertEquals(listOf(3, 1, 2), GuideDataUtil().getGuideInfo()!!.step)
        val user = api.getUserService().blockingFirst().data!!
        assertEquals(3 to 24, user.customPeriodAverageDays to user.customPeriodCycleDays)
    }

    /** J10: a valid number leads to the code screen, which takes "000000" only and closes both screens. */
    @Test fun phoneLoginTakesTheFixedCode() {
        val one = Robolectric.buildActivity(Login1Activity::class.java).setup().get()
        // A seven-digit number is refused, so no screen is started.
        one.binding.etUserNo.setText("1380000")
        one.binding.tvGet.performClick()
        assertNull(shadowOf(one).nextStartedActivity)
        one.binding.etUserNo.setText("13800000000")
        one.binding.tvGet.performClick()
        val toTwo = shadowOf(one).nextStartedActivity
        // The code screen is built from the intent that the first screen started, so it receives
        // the number.
        val two = Robolectric.buildActivity(Login2Activity::class.java, toTwo).setup().get()
        assertEquals("验证码已发送至 +86 13800000000", two.binding.tvDesc.text.toString())
        val boxes = (0 until 6).map { two.binding.llContent.getChildAt(it) as EditText }
        "000001".forEachIndexed { i, c -> boxes[i].setText("$c") }
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast())
        assertFalse(two.isFinishing)
        // Replacing only the last digit turns the code into 000000, which is accepted.
        boxes[5].setText("0")
        assertTrue(two.isFinishing)
        assertEquals(200, shadowOf(two).resultCode)
        // Hands the 200 result back to the first screen by hand, which makes that screen finish as
        // well.
        shadowOf(one).receiveResult(toTwo, 200, null)
        assertTrue(one.isFinishing)
    }
}
