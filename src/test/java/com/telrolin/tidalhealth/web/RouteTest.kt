/*
 * Checks where the scheme router sends each kind of link by calling RouteFactory.goPageWithScheme
 * and reading back the intent that Robolectric recorded as started. Most checks look only at the
 * target class and the extras the router put on that intent. Two tests go further: they build the
 * target activity from the intent and check what its screen shows. Links that lead out of the app
 * are started from a live activity, so those intents are read from that activity instead of the
 * application.
 */
package com.telrolin.tidalhealth.web

import android.content.Intent
import android.widget.RadioButton
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.config.INTENTKEY_URL
import com.telrolin.common.factory.RouteFactory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.AnalyseActivity
import com.telrolin.tidalhealth.ui.activity.BetaDatasActivity
import com.telrolin.tidalhealth.ui.activity.DayMoodActivity
import com.telrolin.tidalhealth.ui.activity.EdibleDetailActivity
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.activity.RecipeListActivity
import com.telrolin.tidalhealth.ui.activity.SDKListInfoActivity
import com.telrolin.tidalhealth.ui.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class RouteTest {
    @Before fun setUp() = freshDevice()

    /**
     * Robolectric's nextStartedActivity takes the intent off the queue, so each route call uses up
     * one start. It gives null when nothing was started from the application context.
     */
    private fun route(path: String): Intent? {
        RouteFactory.goPageWithScheme(path)
        return shadowOf(app).nextStartedActivity
    }

    /** J13: a server link opens its page through the router, and the page reads the link's parameter. */
    @Test
    fun linkOpensItsPageWithItsParameter() {
        // The router is expected to carry id=1 from the link into an extra that the detail screen
        // reads.
        val detail = Robolectric.buildActivity(EdibleDetailActivity::class.java, route("health:///app/edibleDetail?id=1")).setup().get()
        // waitUntil keeps checking instead of asserting once, so the name may fill in after
        // setup() returns.
        AppTestRunner.waitUntil { detail.binding.tvName.text.toString() == "苹果" }
    }

    /** J13: the route tester's habit link, which carries the habit's cycles, opens the reminder screen with them. */
    @Test
    fun habitLinkWithItsCyclesOpensTheReminderScreen() {
        // The link comes from the route tester's own list entry titled "添加习惯", so this checks the
        // exact link the tester offers. first() throws if no entry has that title.
        val link = Robolectric.buildActivity(BetaDatasActivity::class.java).get().getDatas().first { it.title == "添加习惯" }.value
        val cycles = Robolectric.buildActivity(HabitSettingActivity::class.java, route(link)).setup().get().binding.qflCycles
        // Each child of the cycles group is cast to RadioButton, and the texts must match in this
        // order, four of them.
        assertEquals(listOf("每天", "1天", "7天", "10天"), (0 until cycles.childCount).map { (cycles.getChildAt(it) as RadioButton).text })
    }

    /** J13 rule: each scheme goes to its tab, page, web page, browser or WeChat, an unknown path to the error page. */
    @Test
    fun schemeDispatchTable() {
        // A contentPage link opens the main screen on tab index 1. The -1 default makes a missing
        // extra fail.
        route("native://launchapp?path=contentPage")!!.let {
            assertEquals(MainActivity::class.java.name, it.component?.className)
            assertEquals(1, it.getIntExtra("index", -1))
        }
        assertEquals(3, route("native://launchapp?path=habitPage")!!.getIntExtra("index", -1))
        assertEquals(AnalyseActivity::class.java.name, route("native://launchapp?path=analysisPage")!!.component?.className)
        assertEquals(DayMoodActivity::class.java.name, route("native://launchapp?path=moodChickenSoupPage")!!.component?.className)

        val page = "${ApiConfig.getInstance().HTML_XIEYI_USER}?full_screen=1"
        for (link in listOf(page, "health:///app/web?url=$page")) route(link)!!.let {
            assertEquals(WebViewActivity::class.java.name, it.component?.className)
            assertEquals(page, it.getStringExtra(INTENTKEY_URL))
            assertEquals("1", it.getStringExtra("full_screen"))
        }
        // A bare path with no scheme is routed as well.
        assertEquals(SDKListInfoActivity::class.java.name, route("/app/sdklist")!!.component?.className)
        for ((path, target) in listOf("health:///app/recipeTypeList?categoryId=7" to RecipeListActivity::class.java,
                "health:///app/edibleDetail?id=7" to EdibleDetailActivity::class.java)) route(path)!!.let {
            assertEquals(target.name, it.component?.className)
            assertEquals("7", it.getStringExtra(path.substringAfter('?').substringBefore('=')))
        }
        // The habit arrives as a JSON params value that is not URL-encoded. It must reach the
        // screen as a serialized HabitBean under key_Params.
        route("health:///app/habitSetting?params={\"habitId\":\"5\",\"name\":\"早睡\"}")!!.let {
            assertEquals(HabitSettingActivity::class.java.name, it.component?.className)
            assertEquals("早睡", (it.getSerializableExtra(HabitSettingActivity.key_Params) as HabitBean).name)
        }
        // An unknown app path still starts an activity, carrying the error page's address as its
        // URL extra.
        assertEquals(ApiConfig.getInstance().HTML_ROUTE_ERROR_PAGE, route("health:///app/nowhere")!!.getStringExtra(INTENTKEY_URL))

        // The browser and mini-program links are routed while this screen exists, and their starts
        // are read from its shadow rather than the application's.
        val current = Robolectric.buildActivity(SDKListInfoActivity::class.java).setup().get()
        RouteFactory.goPageWithScheme("health:///app/browser?url=https://example.org/a")
        shadowOf(current).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://example.org/a", it.dataString)
        }
        // No WeChat client is present under Robolectric, so the mini-program link only shows the
        // not-installed toast.
        RouteFactory.goPageWithScheme("health:///app/miniProgram?userName=gh_1&path=pages/index")
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // After the refusal, nothing more has been started from the current screen.
        assertNull(shadowOf(current).nextStartedActivity)
    }
}
