package com.melrinex.app.legacy

import com.melrinex.app.ScreenUtil
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.shell.dialogWith
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.Levels.GamesFragmentNew
import com.melrinex.app.library.Levels.GamesListAdapter
import com.melrinex.app.library.WebGameActivity
import com.melrinex.app.library.javascript.ZDXJavaScriptInterface
import com.melrinex.app.library.home.NewHomeFragment
import com.melrinex.app.ui.activity.CommunityListActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URLDecoder

/** Jobs 83, 84 (the Q&A plaza) and 86: the older home tabs, shown the way issue 13 says (nothing in the app starts them). */
@RunWith(RobolectricTestRunner::class)
class LegacyHomeTabsTest {
    @get:Rule
    val api = ApiStubRule()

    /** MainActivity with [fragment] shown in its fragment container. */
    private fun show(fragment: Fragment): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).commitNow()
        return main
    }

    private fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun olderHomeShowsTheCourseAndCastsAChartFromItsDrawer() {
        consentGiven()
        val uid = signIn(api.server)
        // the older screens read the session that the login also keeps for the older HTTP layer (IGlobal.newSaveUserInfo)
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
            .putString("uid", uid).putString("token", "tk$uid").apply()
        val home = NewHomeFragment()
        val main = show(home)
        val root = home.requireView()
        val title = root.findViewById<TextView>(R.id.tv_title)
        api.await { title.text.toString() == "八字入门课" && api.last("Course/Course/courseList") != null }
        assertEquals("1", api.last("Paipan/Bazi/userList")!!.param("isnew"))
        assertEquals("1", api.last("Course/Course/courseList")!!.param("istui"))
        // the duty list shows the course's two chapters, each with its lesson
        waitFor("the duty list") { ScreenUtil.settle(main); ScreenUtil.visibleTexts(main.window.decorView).containsAll(listOf("八字入门课", "第一章 阴阳五行", "第二章 天干地支", "五行生克", "十天干")) }
        ScreenUtil.screenshot(main.window.decorView, File("target/screenshots/older-home.png"))

        // 排盘 opens the drawer with the chart form (it slides in as frames are drawn, so the window is drawn as a phone draws it)
        val drawer = root.findViewById<DrawerLayout>(R.id.drawer_layout)
        ScreenUtil.tap(root.findViewById(R.id.tv_pai_pan))
        val window = main.window.decorView
        waitFor("the chart drawer") {
            ScreenUtil.settle(main)
            window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            drawer.isDrawerOpen(GravityCompat.START)
        }
        // the birth time from its picker, then the start button casts the four-pillar chart
        ScreenUtil.tap(root.findViewById(R.id.mLlBirthLayout))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        val birth = root.findViewById<TextView>(R.id.mTvBirth).text.toString()
        assertTrue(birth, birth.startsWith("公历 "))
        ScreenUtil.screenshot(main.window.decorView, File("target/screenshots/older-home-drawer.png"))
        ScreenUtil.tap(root.findViewById(R.id.mLlStartSure))
        val chart = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == MyWebViewActivity::class.java.name }
        val url = chart.getStringExtra("URL")!!
        assertTrue(url, url.startsWith(IGlobal.web_base_ip + "sizhu?urldata="))
        val cast = JSON.parseObject(URLDecoder.decode(url.substringAfter("urldata="), "UTF-8"), PlatePostBean::class.java)
        assertEquals(0, cast.plateType)
        assertTrue(cast.gl_birthday, Regex("\\d{4}-\\d{2}-\\d{2} .*").matches(cast.gl_birthday))
    }

    @Test
    fun levelGamesListTheLevelsAndOpenTheFirstAsH5Game() {
        signIn(api.server)
        val games = GamesFragmentNew()
        val main = show(games)
        val rv = games.requireView().findViewById<RecyclerView>(R.id.rv_game_list)
        api.await { rv.adapter!!.itemCount == 4 }
        assertEquals("1", api.last("Game/Game/findGameChallenge")!!.param("GameID"))
        assertEquals("3", games.requireView().findViewById<TextView>(R.id.tv_trophy_count).text.toString())
        assertEquals("天干地支连连看", games.requireView().findViewById<TextView>(R.id.tv_game_name).text.toString())

        ScreenUtil.tap(laidOut(rv).getChildAt(0).findViewById<View>(R.id.tv_game_level4))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebGameActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("url")!!.startsWith("http://127.0.0.1/game/1?level=1&token="))
        assertEquals(101, started.getIntExtra("GameChallengeID", 0))
    }

    /** The older home of a signed-in user with its chart drawer opened by 排盘: the home's view. */
    private fun olderHomeDrawer(): View {
        consentGiven()
        val uid = signIn(api.server)
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
            .putString("uid", uid).putString("token", "tk$uid").apply()
        val home = NewHomeFragment()
        val main = show(home)
        val root = home.requireView()
        val drawer = root.findViewById<DrawerLayout>(R.id.drawer_layout)
        ScreenUtil.tap(root.findViewById(R.id.tv_pai_pan))
        val window = main.window.decorView
        waitFor("the chart drawer") {
            ScreenUtil.settle(main)
            window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            drawer.isDrawerOpen(GravityCompat.START)
        }
        return root
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun olderHomeBirthInputTakesAMonthAfterTheYear() {
        val root = olderHomeDrawer()
        // the birth time typed in: its year from the year wheels, then its month
        ScreenUtil.tap(root.findViewById(R.id.mLlBirthLayout))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "输入")
        val input = ShadowDialog.getLatestDialog()
        ScreenUtil.tap(input.findViewById(R.id.mCoCheckYear))
        // the year wheels' digits: 1 9 9 0
        val years = dialogWith("选择年份").window!!.decorView
        fun wheels(v: View): List<NumberPicker> = (v as? NumberPicker)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } } ?: emptyList()
        wheels(years).zip(listOf(0, 9, 9, 0)).forEach { (wheel, digit) -> wheel.value = digit }
        tapText(years, "确定")
        assertEquals("1990", input.findViewById<TextView>(R.id.mTvCheckYear).text.toString())
        ScreenUtil.tap(input.findViewById(R.id.mCoCheckMonth))
        tapText(dialogWith("选择月份").window!!.decorView, "确定")
        assertEquals("01月", input.findViewById<TextView>(R.id.mTvCheckMonth).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun olderHomeDrawerChecksMarkAndKeepTheirOwnSetting() {
        val root = olderHomeDrawer()
        fun shown(id: Int) = root.findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId }
        // six lines (六爻) cast from told numbers (报数): 断语成立 marks its own box, not 龙头断尾's
        ScreenUtil.tap(root.findViewById(R.id.mLlPan4))
        ScreenUtil.tap(root.findViewById(R.id.mTvLBSetting4))
        ScreenUtil.tap(root.findViewById(R.id.mLlCheckDB))
        assertEquals(R.mipmap.ly_choose_select, shown(R.id.mIvCheckDB))
        assertEquals(R.mipmap.ly_choose_unselect, shown(R.id.mImMHDouble))
        // 金口诀: 刑局显示 is kept as its own setting and leaves 合局显示's off
        ScreenUtil.tap(root.findViewById(R.id.mLlPan7))
        ScreenUtil.tap(root.findViewById(R.id.mLlHJStyle2))
        assertEquals(R.mipmap.ly_choose_select, shown(R.id.mImHJStyle2))
        assertEquals(listOf(0, 1), listOf(SPStaticUtils.getInt("LY_ZSCJHE"), SPStaticUtils.getInt("LY_ZSCJXING")))
    }

    @Test
    fun aFinishedLevelReloadsTheLevelsOfTheCurrentGame() {
        signIn(api.server)
        val games = GamesFragmentNew()
        val main = show(games)
        val rv = games.requireView().findViewById<RecyclerView>(R.id.rv_game_list)
        api.await { rv.adapter!!.itemCount == 4 }
        ScreenUtil.tap(laidOut(rv).getChildAt(0).findViewById<View>(R.id.tv_game_level4))
        val game = Robolectric.buildActivity(WebGameActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the H5 game hands in the passed level through its script bridge
        ZDXJavaScriptInterface(game).saveInfo("""{"Type":"1","Score":"1","GameName":"天干地支连连看"}""")
        api.await { api.requests("Game/Game/findGameChallenge").size >= 2 }
        assertEquals(listOf("1"), api.requests("Game/Game/findGameChallenge").map { it.param("GameID") }.distinct())
        // the levels come back with the first one passed
        waitFor("the reloaded levels") { ScreenUtil.settle(main); (rv.adapter as GamesListAdapter).data.firstOrNull()?.score == 1 }
    }

    @Test
    fun theLastOfAnEvenNumberOfLevelsOpensOnceTheOnesBeforeArePassed() {
        signIn(api.server)
        // levels 1-3 passed: the stand-in keeps the scores the game saved
        (101..103).forEach { api.server.add("gameScores", JsonObject().apply { addProperty("GameChallengeID", "$it"); addProperty("Score", "1") }) }
        val games = GamesFragmentNew()
        val main = show(games)
        val rv = games.requireView().findViewById<RecyclerView>(R.id.rv_game_list)
        api.await { rv.adapter!!.itemCount == 4 }
        ScreenUtil.tap(laidOut(rv).getChildAt(3).findViewById<View>(R.id.tv_game_level4))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebGameActivity::class.java.name, started?.component?.className)
        assertTrue(started.getStringExtra("url")!!.startsWith("http://127.0.0.1/game/1?level=4&token="))
        assertEquals(104, started.getIntExtra("GameChallengeID", 0))
    }

    @Test
    fun qaPlazaSwitchesItsTabs() {
        val plaza = Robolectric.buildActivity(CommunityListActivity::class.java).setup().get()
        val left = plaza.findViewById<TextView>(R.id.mTvLeftIndex)
        val right = plaza.findViewById<TextView>(R.id.mTvRightIndex)
        ScreenUtil.tap(plaza.findViewById<View>(R.id.mLlIndex2))
        assertEquals(Color.parseColor("#FAC095"), right.currentTextColor)
        assertEquals(Color.parseColor("#8E8D93"), left.currentTextColor)
        assertEquals(View.VISIBLE, plaza.findViewById<View>(R.id.mIvRightIndex).visibility)
        assertEquals(View.INVISIBLE, plaza.findViewById<View>(R.id.mIvLeftIndex).visibility)
    }
}
