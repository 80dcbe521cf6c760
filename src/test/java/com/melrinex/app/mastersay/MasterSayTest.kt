/*
 * These tests cover the master-say list and a talk's detail. The list asks masterTalk and opens
 * the detail with the talk id in cValue. The detail asks talkInfo with that tid. Subscribing to a
 * coming session sends subjectChat with action 3 and that session's id. Tapping a live session
 * opens LiveRoomActivity with its session and group ids. The tall screen qualifier keeps the
 * sessions below the header on screen, because click and texts see only views that are shown.
 */
package com.melrinex.app.mastersay

import com.melrinex.app.ApiStubRule
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.click
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 63: the master-say list (Messages tab card "LIST", route 53) and a talk's detail: subscribe, enter a live session. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp") // the detail's sessions come below its header and master card
class MasterSayTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun listShowsTheTalksAndOpensATalksDetail() {
        signIn(api, "u1")
        val list = start(NewMasterSayListActivity::class.java, TransBean().apply { aValue = "0" })
        answered(api, "Question/Talk/masterTalk")
        assertTrue(texts(list).contains("八字入门讲堂"))

        click(list, "八字入门讲堂")
        val next = nextStarted()!!
        assertEquals(MasterSayDetailsActivity::class.java.name, next.component!!.className)
        // cValue "1" is the talk id, which the detail later sends to talkInfo as tid.
        assertEquals("1", (next.getSerializableExtra("data") as TransBean).cValue)
    }

    @Test
    fun detailSubscribesToAComingSessionAndEntersALiveOne() {
        signIn(api, "u1")
        // The detail is started directly with master m1, its name and talk 1, in the same fields
        // the list fills.
        val detail = start(MasterSayDetailsActivity::class.java, TransBean().apply { aValue = "m1"; bValue = "王老师"; cValue = "1" })
        answered(api, "Question/Talk/talkInfo")
        assertEquals("1", api.last("Question/Talk/talkInfo")!!.param("tid"))
        assertTrue(texts(detail).contains("第三讲 格局"))

        click(detail, "订阅提醒")
        answered(api, "Question/Talk/subjectChat")
        val subscribe = api.last("Question/Talk/subjectChat")!!
        assertEquals("13", subscribe.param("tsid"))
        // Session 13 is the coming one; action 3 on subjectChat is the subscription.
        assertEquals("3", subscribe.param("action"))
        // After the answer, the subscribe button shows the subscribed label.
        assertTrue(texts(detail).contains("已订阅"))

        click(detail, "第一讲 天干地支")
        val room = nextStarted()!!
        assertEquals(LiveRoomActivity::class.java.name, room.component!!.className)
        val bean = room.getSerializableExtra("data") as TransBean
        assertEquals("11", bean.cValue)
        // eValue carries the group id g1, the group LiveRoomTest posts session 11's messages to.
        assertEquals("g1", bean.eValue)
    }
}
