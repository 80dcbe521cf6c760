package com.melrinex.app.mastersay

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.github.barteksc.pdfviewer.PDFView
import com.melrinex.app.ScreenUtil
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.shell.dialogWith
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.click
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.EBooksListActivity
import com.melrinex.app.ui.activity.EBooksScanActivity
import com.melrinex.app.ui.activity.NewEBooksDetailsActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 67: e-books (route 58/59): bought with credits, then read in the PDF reader. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EBooksTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun anEBookIsBoughtWithCreditsAndOpensInTheReader() {
        signIn(api, "u1", credit = "50")
        val list = start(EBooksListActivity::class.java)
        answered(api, "Course/News/newsList")
        assertEquals("3", api.last("Course/News/newsList")!!.param("kind"))

        click(list, "渊海子平")
        val next = nextStarted()!!
        assertEquals(NewEBooksDetailsActivity::class.java.name, next.component!!.className)
        val book = start(NewEBooksDetailsActivity::class.java, next.getSerializableExtra("data") as TransBean)
        answered(api, "Course/News/newsInfo")

        tap(book, R.id.mTvStartRead)
        answered(api, "Course/News/orderCreate")
        assertEquals(View.VISIBLE, book.findViewById<View>(R.id.mFlPayDialog).visibility)
        assertEquals("50铢", book.findViewById<MyTextView>(R.id.mTvLeftMoney).text.toString())
        assertEquals("30", book.findViewById<MyTextView>(R.id.mTvNeedPay).text.toString())

        tap(book, R.id.mTvSubmit4)
        answered(api, "Course/News/orderOpen")
        val reader = nextStarted()!!
        assertEquals(EBooksScanActivity::class.java.name, reader.component!!.className)
        assertEquals("e1", (reader.getSerializableExtra("data") as TransBean).aValue)
        assertEquals("20", api.server.find("users", "UID", "u1")!!.get("Credit").asString)

        // the reader fetches the book's PDF from the stand-in (storage access granted) and shows its page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val asked = api.requests("Course/News/newsInfo").size
        val scan = Robolectric.buildActivity(EBooksScanActivity::class.java, reader).setup().get()
        answered(api, "Course/News/newsInfo", before = asked)
        tapText(dialogWith("同意").window!!.decorView, "同意")
        val pdf = scan.findViewById<PDFView>(R.id.pdfView)
        waitFor("the book's page") { pdf.pageCount > 0 }
        assertEquals(1, pdf.pageCount)
        SignedInScreens.settle()
        ScreenUtil.settle(scan)
        ScreenUtil.screenshot(scan.window.decorView, java.io.File("target/screenshots/ebook-page.png"))
    }

    @Test
    fun theReadingRecordLoadsItsNextPageAndNoUnreadBook() {
        signIn(api, "u1")
        val news = api.server.data("content").getAsJsonArray("news")
        for (i in 1..22) {
            news.add(JsonObject().apply { addProperty("NID", "r$i"); addProperty("Kind", "3"); addProperty("Title", if (i == 22) "未读之书" else "读过$i") })
            if (i < 22) api.server.add("newsReads", JsonObject().apply { addProperty("UID", "u1"); addProperty("NID", "r$i") })
        }
        val list = start(EBooksListActivity::class.java)
        answered(api, "Course/News/newsList")
        click(list, "阅读记录")
        answered(api, "Course/News/newsList", before = 1)

        // the reader's 21 books fill a page and a half: dragging to the end loads the rest of them
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        for (i in 0 until 15) if (api.requests("Course/News/newsList").size < 3) dragUp(rv)
        answered(api, "Course/News/newsList", before = 2)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        SignedInScreens.settle()
        ScreenUtil.settle(list)
        ScreenUtil.screenshot(list.window.decorView, java.io.File("target/screenshots/ebook-reading-record.png"))
        assertTrue(texts(list).contains("读过21"))
        assertFalse(texts(list).contains("未读之书"))
    }

    /** Drags [v] up as a finger does (press, move 800 px in half a second, lift), then lets it settle. */
    private fun dragUp(v: View) {
        val t = SystemClock.uptimeMillis()
        for (i in 0..21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 21 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val e = MotionEvent.obtain(t, t + i * 25L, action, v.width / 2f, 900f - minOf(i, 20) * 40f, 0)
            v.dispatchTouchEvent(e)
            e.recycle()
        }
        SignedInScreens.settle()
    }

    @Test
    fun anEBookPaidWithMoneyOpensOnlyOnceThePaymentIsMade() {
        signIn(api, "u1")
        val book = start(NewEBooksDetailsActivity::class.java, TransBean().apply { aValue = "e2" })
        answered(api, "Course/News/newsInfo")
        tap(book, R.id.mTvStartRead)
        answered(api, "Course/News/orderCreate")
        val orderId = api.server.where("orders", "NID", "e2").single().get("orderID").asString
        assertEquals(0, api.server.where("newsBought", "UID", "u1").size)
        while (nextStarted() != null) Unit

        api.markPaid(orderId)
        val again = start(NewEBooksDetailsActivity::class.java, TransBean().apply { aValue = "e2" })
        answered(api, "Course/News/newsInfo", before = 1)
        tap(again, R.id.mTvStartRead)
        assertEquals(EBooksScanActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
