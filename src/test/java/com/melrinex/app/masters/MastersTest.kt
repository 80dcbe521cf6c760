/*
 * Checks the master list's zodiac filter and its new-masters tab, and a master's profile with its
 * tabs, follow and ordering. The learning helpers and the shell's open, started and shows are used
 * throughout. The list is reached through route page "14". Filtering sends shengxiao, and
 * switching the top tab sends isnew "1" with no shengxiao. On the profile, following records a
 * collection of type "4" and requests masterInfo again. Ordering needs a chosen service, and a
 * signed-out follow leads to PasswordActivity with no collection saved.
 */
package com.melrinex.app.masters

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.ext.jumpNextPage
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.texts
import com.melrinex.app.learning.waitFor
import com.melrinex.app.library.login.PasswordActivity
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.ui.activity.ConfirmMasterOrderActivity
import com.melrinex.app.ui.activity.MasterDetailActivity
import com.melrinex.app.ui.activity.MasterListActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 49 (browse and filter masters) and 50 (a master's profile). */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the lists lay out every row the checks read
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
class MastersTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun theMasterListFiltersByZodiacAndSortsNewMasters() {
        // push/route page 14 opens the list
        Robolectric.buildActivity(Activity::class.java).setup().get().jumpNextPage("", "14")
        val a = open(MasterListActivity::class.java, started(MasterListActivity::class.java))
        shows(a, "青松老师")
        assertEquals("1", api.last("Consult/Master/masterList")!!.param("p"))
        // The category request carries fun "9".
        assertEquals("9", api.last("Question/Question/category")!!.param("fun"))

        // mLlTop5 opens the zodiac panel, and settling lays out its grid so that "龙" can be found
        // and tapped before mTvSure confirms.
        tap(a.findViewById(R.id.mLlTop5))
        ScreenUtil.settle(a)
        tapText(a.findViewById<View>(R.id.mRvSXLayout), "龙")
        tap(a.findViewById(R.id.mTvSure))
        waitFor("the filtered list") { api.last("Consult/Master/masterList")!!.param("shengxiao") == "龙" }
        assertEquals(View.GONE, a.findViewById<View>(R.id.mLlSXLayout).visibility)
        // only the master born in a dragon year is left
        waitFor("the dragon-year master alone") { findText(a.window.decorView, "明月老师") == null }
        shows(a, "青松老师")

        tap(a.findViewById(R.id.mTvTop2))
        waitFor("the new masters") { api.last("Consult/Master/masterList")!!.param("isnew") == "1" }
        // switching the top tab drops the filters; the new master heads the list
        assertNull(api.last("Consult/Master/masterList")!!.param("shengxiao"))
        assertEquals("新人", (a.findViewById<TextView>(R.id.mTvTop2)).text.toString())
        // indexOf returns -1 for a missing name, so the range starting at 0 fails unless both
        // masters are shown and the second master comes first.
        waitFor("the new master first") { texts(a.window.decorView).let { it.indexOf("明月老师") in 0 until it.indexOf("青松老师") } }
    }

    @Test
    fun theProfileTabsListTheMastersReviewsBooksAnswersAndQuestions() {
        // There is no signIn here, so every profile tab is read while signed out.
        val a = launch(MasterDetailActivity::class.java, trans(MASTER))
        shows(a, "文字咨询")
        tap(a.findViewById(R.id.mLlIndex2))
        shows(a, "分析透彻，建议实用")
        tap(a.findViewById(R.id.mLlIndex3))
        shows(a, "子平真诠")
        // a book opens its page, served by the stand-in
        tapText(a, "子平真诠")
        // Tapping the book opens MyWebViewActivity on the stub server's files/b501.html.
        assertEquals(api.server.url() + "files/b501.html", started(MyWebViewActivity::class.java).getStringExtra("URL"))
        tap(a.findViewById(R.id.mLlIndex4))
        // the topic the master answered, with its question (his answer is read on its page, paid for)
        shows(a, "甲木生于酉月，事业何时有起色？")
        tap(a.findViewById(R.id.mLlIndex5))
        shows(a, "地支寅的本气藏干是什么？")
    }

    @Test
    fun aMastersProfileFollowsAndOrdersTheChosenService() {
        val uid = signIn(api.server)
        val a = launch(MasterDetailActivity::class.java, trans(MASTER))
        shows(a, "文字咨询")
        assertEquals("青松老师老师详情", a.findViewById<TextView>(R.id.commonTitle).text.toString())
        assertEquals("下单立即咨询", a.findViewById<TextView>(R.id.place_order).text.toString())
        assertEquals(MASTER, api.last("Consult/Master/masterInfo")!!.param("muid"))

        tap(a.findViewById(R.id.mLlAttention))
        // Following triggers a second masterInfo request. masterFans carries MASTER, and the
        // user's collections gain exactly one entry of type "4".
        waitFor("the follow") { api.requests("Consult/Master/masterInfo").size == 2 }
        assertEquals(MASTER, api.last("Consult/Master/masterFans")!!.param("muid"))
        assertEquals(1, api.server.where("collections", "UID", uid).count { it.get("type").asString == "4" })

        tapText(a, "文字咨询")
        tap(a.findViewById(R.id.place_order))
        // The confirm screen's TransBean carries the master in aValue and the chosen service's id,
        // "11", in bValue.
        val order = transOf(started(ConfirmMasterOrderActivity::class.java))
        assertEquals(MASTER, order.aValue)
        assertEquals("11", order.bValue)
    }

    @Test
    fun orderingWithoutAServiceAsksForOne() {
        signIn(api.server)
        val a = launch(MasterDetailActivity::class.java, trans(MASTER))
        shows(a, "文字咨询")
        tap(a.findViewById(R.id.place_order))
        // With no service chosen, only the toast appears, and startedNow shows that no confirm
        // screen was started.
        assertEquals("请选择服务类型", latestToast())
        assertTrue(startedNow(ConfirmMasterOrderActivity::class.java).isEmpty())
    }

    @Test
    fun aLoggedOutUserWhoFollowsIsSentToLogIn() {
        // There is no signIn here, so the follow is refused. The test then expects
        // PasswordActivity and an empty collections list.
        val a = launch(MasterDetailActivity::class.java, trans(MASTER))
        shows(a, "文字咨询")
        tap(a.findViewById(R.id.mLlAttention))
        waitFor("the refused follow") { api.last("Consult/Master/masterFans") != null }
        started(PasswordActivity::class.java)
        assertTrue(api.server.list("collections").isEmpty())
    }
}
