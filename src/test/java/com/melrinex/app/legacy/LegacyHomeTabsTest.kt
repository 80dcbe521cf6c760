package com.melrinex.app.legacy

import com.melrinex.app.ScreenUtil
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.learning.signIn
import com.melrinex.app.library.Levels.GamesFragmentNew
import com.melrinex.app.library.WebGameActivity
import com.melrinex.app.library.home.NewHomeFragment
import com.melrinex.app.ui.activity.CommunityListActivity
import com.melrinex.app.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
    fun olderHomeShowsTheCourseItsDutiesAndAsksForTheRecords() {
        signIn(api.server)
        val home = NewHomeFragment()
        show(home)
        val title = home.requireView().findViewById<TextView>(R.id.tv_title)
        api.await { title.text.toString() == "八字入门课" && api.last("Course/Course/courseList") != null }
        assertEquals("1", api.last("Paipan/Bazi/userList")!!.param("isnew"))
        assertEquals("1", api.last("Course/Course/courseList")!!.param("istui"))
        // the duty list holds the course's two chapters
        assertEquals(2, home.requireView().findViewById<RecyclerView>(R.id.rvCurriculum).adapter!!.itemCount)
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
