/*
 * Checks the Zi Wei chart in two places: the Home tab's first sub-tab inside MainActivity, and the
 * full-screen ZWPlateActivity. homeTab builds MainActivity and takes its HomePPFragment;
 * chartFragment finds the first sub-tab by tag, and its mZWPlateBean becomes non-null once a chart
 * answer has been handled. Tests wait for recorded server requests, then read texts, selection
 * state and the globals G_ZW_DEFAULT_SHOW and G_XX_URL. These globals outlive a test, so tests set
 * them before use.
 */
package com.melrinex.app.charts

import com.melrinex.app.ScreenUtil
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_XX_URL
import com.melrinex.app.ext.G_ZW_DEFAULT_SHOW
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.texts
import com.melrinex.app.learning.waitFor
import com.melrinex.app.library.home.fragment.HomePPChildFragment
import com.melrinex.app.library.home.fragment.HomePPFragment
import com.melrinex.app.ui.activity.ExerciseRoomActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.PlateSettingActivity
import com.melrinex.app.ui.activity.ZWPlateActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 31, 32, 33 (from the Home tab), 39: the Zi Wei chart on the Home tab and its full screen. */
@RunWith(RobolectricTestRunner::class)
class ZiWeiChartTest {
    /**
     * A new test instance, and so a new rule and fresh server data, for every test.
     */
    @get:Rule
    val api = ApiStubRule()

    /** The Home tab as MainActivity holds it: HomePPFragment with its two sub-tabs. */
    private fun homeTab(): Pair<FragmentActivity, HomePPFragment> {
        // Called before the activity is built, so that consent is already in place when
        // MainActivity starts.
        consentGiven()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // first() throws if MainActivity holds no HomePPFragment among its fragments.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomePPFragment>().first()
        return activity to home
    }

    /**
     * The first sub-tab is found by the tag "fragment_0". The cast throws if that fragment is
     * absent or of another type.
     */
    private fun chartFragment(home: HomePPFragment) =
        home.childFragmentManager.findFragmentByTag("fragment_0") as HomePPChildFragment

    @Test
    fun homeTabCastsTheChartOfNowAndReadsAPalace() {
        // The full-screen test sets this global to 1, so it is set back to 0 here first.
        G_ZW_DEFAULT_SHOW = 0
        val (activity, home) = homeTab()
        waitFor("the chart") { api.server.last("Paipan/Ziwei/index") != null && chartFragment(home).mZWPlateBean != null }
        val cast = api.server.last("Paipan/Ziwei/index")!!
        // The chart of now is cast with save "0", and its birth time is the current moment in the
        // yyyy-MM-dd HH:mm form.
        assertEquals("0", cast.param("save"))
        assertTrue(cast.param("gl_birthday")!!.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")))
        val board = home.requireView().findViewById<MyFrameLayout>(R.id.mFlPlateLayout)
        assertTrue(texts(board).contains("命宫"))
        waitFor("the patterns") { api.server.last("Paipan/Ziwei/getGeju") != null }

        // a tap on a palace asks for its readings and shows the first one
        ScreenUtil.tap((0 until board.childCount).map { board.getChildAt(it) }
            .first { it.findViewById<MyTextView?>(R.id.mTvGongName)?.text?.toString() == "命宫" })
        waitFor("the palace readings") { api.server.last("Paipan/Ziwei/gongweiInfo") != null }
        // The readings request names the palace that was tapped.
        assertEquals("命宫", api.server.last("Paipan/Ziwei/gongweiInfo")!!.param("gongwei"))
        waitFor("the reading text") { home.requireView().findViewById<MyTextView>(R.id.mTvTitleContent).text.isNotEmpty() }
    }

    @Test
    fun secondSubTabShowsTheWebPage() {
        // Set before homeTab, so the web sub-tab loads this address.
        G_XX_URL = "http://127.0.0.1/web/test"
        val (activity, home) = homeTab()
        ScreenUtil.tap(home.requireView().findViewById<TextView>(R.id.tv_paper_test))
        // isVisible becomes true only once the tap has brought the second sub-tab in.
        waitFor("the web page") { home.childFragmentManager.findFragmentByTag("fragment_1")?.isVisible == true }
        val web = home.childFragmentManager.findFragmentByTag("fragment_1")!!.requireView()
            .findViewById<android.webkit.WebView>(R.id.webView)
        // lastLoadedUrl is non-null only if the WebView was told to load a page.
        assertTrue(shadowOf(web).lastLoadedUrl != null)
        // the page fills the refresh layout, which then has content and prints no notice of its own
        ScreenUtil.settle(activity)
        ScreenUtil.screenshot(activity.window.decorView, java.io.File("target/screenshots/home-web.png"))
        // The cast fails unless the WebView sits directly inside a SmartRefreshLayout.
        val refresh = web.parent as com.scwang.smart.refresh.layout.SmartRefreshLayout
        assertTrue(web.isShown && refresh.height > 0)
        // No text on screen contains the layout's class name.
        assertTrue(texts(activity.window.decorView).none { it.contains("SmartRefreshLayout") })
        // On the web sub-tab the chart's menu button is hidden.
        assertEquals(android.view.View.GONE, home.requireView().findViewById<android.view.View>(R.id.mFlTitleMore).visibility)
    }

    @Test
    fun recordsMenuOpensTheArchiveAndAPickedRecordIsCast() {
        val (activity, home) = homeTab()
        waitFor("the chart") { chartFragment(home).mZWPlateBean != null }
        ScreenUtil.tap(home.requireView().findViewById<android.view.View>(R.id.mFlTitleMore))
        val menu = home.requireView().findViewById<MyLinearLayout>(R.id.mLlRwList)
        val archive = (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { texts(it).contains("档案室") }
        ScreenUtil.tap(archive)
        // The archive is started for a result, and its "data" carries aValue "1", the value under
        // which the records screen hands a pick back in ChartRecordsTest.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ExerciseRoomActivity::class.java.name, started.intent.component!!.className)
        assertEquals("1", (started.intent.getSerializableExtra("data") as TransBean).aValue)

        // the archive hands back the picked record; the chart of that record is cast
        val picked = PlatePostBean().apply { name = "张三"; usex = 2; gl_birthday = "1990-05-12 08:30"; plid = "77" }
        // The archive itself is not run. Its result is delivered straight to the fragment, with
        // request code 1001 and the picked bean.
        chartFragment(home).onActivityResult(1001, Activity.RESULT_OK, Intent().putExtra("data", picked))
        // The new cast carries the picked record's plid "77".
        waitFor("the record's chart") { api.server.last("Paipan/Ziwei/index")?.param("plid") == "77" }
        assertEquals("1990-05-12 08:30", api.server.last("Paipan/Ziwei/index")!!.param("gl_birthday"))
        // its patterns (格局) come from its own 命宫 and 三方四正 (丑, no main star), another birth has its own (未, 紫微 破军)
        waitFor("the record's patterns") { patterns(activity, home) == listOf("本命·命无正曜") }
        val other = PlatePostBean().apply { name = "李四"; usex = 1; gl_birthday = "1985-01-02 10:00"; plid = "78" }
        chartFragment(home).onActivityResult(1001, Activity.RESULT_OK, Intent().putExtra("data", other))
        waitFor("the other record's patterns") { patterns(activity, home) == listOf("本命·杀破狼") }
    }

    /** The patterns shown under the chart, by name. */
    private fun patterns(activity: FragmentActivity, home: HomePPFragment): List<String> {
        ScreenUtil.settle(activity)
        // Only texts starting with "本命·" are taken as pattern names; other texts in the list are
        // dropped.
        return texts(home.requireView().findViewById(R.id.mRvGeJu)).filter { it.startsWith("本命·") }
    }

    @Test
    fun fullChartScreenCastsTheGivenBirthAndSwitchesModes() {
        val bean = PlatePostBean().apply { name = "李四"; usex = 1; gl_birthday = "1985-01-02 10:00"; plateType = 1 }
        val activity = Robolectric.buildActivity(ZWPlateActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZWPlateActivity::class.java).putExtra("data", bean)).setup().get()
        waitFor("the chart") { activity.mZWPlateBean != null }
        // The screen casts the birth time it was given in the bean.
        assertEquals("1985-01-02 10:00", api.server.last("Paipan/Ziwei/index")!!.param("gl_birthday"))
        assertTrue(texts(activity.findViewById(R.id.mFlPlateLayout)).contains("命宫"))

        ScreenUtil.tap(activity.findViewById<MyTextView>(R.id.mTvMode1))
        // Choosing mode 1 also stores it in the global G_ZW_DEFAULT_SHOW, which the Home tab test
        // resets.
        assertEquals(1, G_ZW_DEFAULT_SHOW)
        assertTrue(activity.findViewById<MyTextView>(R.id.mTvMode1).isSelected)

        // the menu's settings entry opens the Zi Wei chart settings
        ScreenUtil.tap(activity.findViewById<android.view.View>(R.id.mFlTitleMore))
        val menu = activity.findViewById<MyLinearLayout>(R.id.mLlRwList)
        ScreenUtil.tap((0 until menu.childCount).map { menu.getChildAt(it) }.first { texts(it).contains("设置") })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PlateSettingActivity::class.java.name, next.component!!.className)
        // The settings screen is opened with aValue "2", the value ChartRecordsTest uses to get
        // the Zi Wei settings list.
        assertEquals("2", (next.getSerializableExtra("data") as TransBean).aValue)
    }

    @Test
    fun fullChartScreenWithoutDataCloses() {
        // Built with no intent extras at all.
        val activity = Robolectric.buildActivity(ZWPlateActivity::class.java).setup().get()
        // Without data the screen shows 数据异常 and finishes.
        assertEquals("数据异常", latestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun castWithoutABirthTimeShowsTheServersError() {
        // The birth time is empty, so the cast request goes out without one.
        val bean = PlatePostBean().apply { gl_birthday = ""; plateType = 1 }
        val activity = Robolectric.buildActivity(ZWPlateActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZWPlateActivity::class.java).putExtra("data", bean)).setup().get()
        waitFor("the error answer") { api.server.last("Paipan/Ziwei/index") != null }
        // The server's refusal reaches the user as this toast.
        waitFor("the message") { latestToast() == "请选择出生时间" }
        // No chart bean is kept after the error answer.
        assertEquals(null, activity.mZWPlateBean)
    }
}
