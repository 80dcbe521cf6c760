package com.melrinex.app.p8

import com.melrinex.app.ScreenUtil
import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.p6.P6Screens.answered
import com.melrinex.app.p6.P6Screens.settle
import com.melrinex.app.p6.P6Screens.signIn
import com.melrinex.app.p6.P6Screens.start
import com.melrinex.app.p6.P6Screens.tap
import com.melrinex.app.p6.P6Screens.texts
import com.melrinex.app.ui.activity.TermDetailsActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 77: a term's detail and its paid high-definition image, paid with credits. */
@RunWith(RobolectricTestRunner::class)
class TermLibraryTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun theHdImageOfATermIsPaidWithCredits() {
        signIn(api, "u1", credit = "25")
        // an exam question's term tag opens the term's detail with its TID
        val screen = start(TermDetailsActivity::class.java, TransBean().apply { aValue = "501" })
        answered(api, "Course/Tags/tagInfo")
        assertEquals("501", api.last("Course/Tags/tagInfo")!!.param("tid"))
        assertTrue(texts(screen).contains("伤官见官"))

        ScreenUtil.tap(screen.findViewById<View>(R.id.mLlPic))
        answered(api, "Course/Tags/orderCreate")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mFlPayDialog).visibility)
        assertEquals("10", screen.findViewById<MyTextView>(R.id.mTvNeedPay).text.toString())

        tap(screen, R.id.mTvSubmit4)
        answered(api, "Course/Tags/tagDownload")
        answered(api, "Course/Tags/tagSet")
        assertEquals("3", api.last("Course/Tags/tagSet")!!.param("action"))
        assertEquals("15", api.server.find("users", "UID", "u1")!!.get("Credit").asString)
        settle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mFlPayDialog).visibility)
    }
}
