/*
 * Tests the term library and a term's detail screen against the stubbed API: listing terms,
 * opening one, collecting it, paying credits for its high-definition picture and saving that
 * picture, and opening the plain picture. The screens are started one at a time. The intent the
 * library starts is caught with nextStarted, and its extra is passed to start, so each screen's
 * requests can be awaited with answered before anything is asserted. The account starts with 25
 * credits and the picture costs 10, so the stored credit ends at 15.
 */
package com.melrinex.app.questionbank

import com.melrinex.app.ScreenUtil
import android.Manifest
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.shell.dialogWith
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.click
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.settle
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.ui.activity.NewTermListActivity
import com.melrinex.app.ui.activity.TermDetailsActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 77: the term library, a term's detail, collecting it and its paid high-definition image, paid with credits. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TermLibraryTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun theHdImageOfATermIsPaidWithCredits() {
        // credit = "25" seeds the balance that the pay panel shows as 25铢 and that the purchase
        // lowers to 15.
        signIn(api, "u1", credit = "25")
        // the term library (route 28) opens on the recommended terms
        val library = start(NewTermListActivity::class.java)
        // The tag list is awaited before the category request, matching the order in which the
        // screen asks.
        answered(api, "Course/Tags/tagList")
        // the category tabs come after the first list
        answered(api, "Question/Question/category")
        waitFor("the recommended terms") { texts(library).containsAll(listOf("推荐", "八字", "紫微", "伤官见官", "浏览 ", "120")) }
        // the books' tags are no terms
        assertFalse(texts(library).any { it == "专业术语" || it == "古籍" })
        ScreenUtil.screenshot(library.window.decorView, File("target/screenshots/term-library.png"))
        click(library, "伤官见官")
        val next = nextStarted()!!
        assertEquals(TermDetailsActivity::class.java.name, next.component!!.className)

        // The detail screen is started directly with the TransBean the library put in its intent,
        // which is how the term's id reaches tagInfo as tid 501.
        val screen = start(TermDetailsActivity::class.java, next.getSerializableExtra("data") as TransBean)
        answered(api, "Course/Tags/tagInfo")
        assertEquals("501", api.last("Course/Tags/tagInfo")!!.param("tid"))
        waitFor("the term's detail") { texts(screen).containsAll(listOf("八字-术语详情", "伤官见官", "shangguanjianguan", "10易铢下载高清图")) }

        // collecting the term: the star turns on once the detail is read again
        ScreenUtil.tap(screen.findViewById<View>(R.id.mLlAttention))
        answered(api, "Course/Tags/tagSet")
        // Tapping collect sends tagSet with action "2"; the purchase later sends action "3".
        assertEquals("2", api.last("Course/Tags/tagSet")!!.param("action"))
        // The detail is fetched a second time after collecting, and the star reflects that second
        // answer.
        answered(api, "Course/Tags/tagInfo", before = 1)
        waitFor("the collected star") {
            // createdFromResId tells which drawable resource the star was set from, because the
            // drawable itself carries no id.
            shadowOf(screen.findViewById<ImageView>(R.id.mIvCollect).drawable).createdFromResId == R.mipmap.dt_sc2
        }

        ScreenUtil.tap(screen.findViewById<View>(R.id.mLlPic))
        // Tapping the picture row first creates an order on the server; only after that does the
        // pay panel show the balance and the price.
        answered(api, "Course/Tags/orderCreate")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mFlPayDialog).visibility)
        assertEquals("25铢", screen.findViewById<MyTextView>(R.id.mTvLeftMoney).text.toString())
        assertEquals("10", screen.findViewById<MyTextView>(R.id.mTvNeedPay).text.toString())
        ScreenUtil.screenshot(screen.window.decorView, File("target/screenshots/term-pay.png"))

        // Storage permissions are granted before paying because the bought picture is saved to
        // storage afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(screen, R.id.mTvSubmit4)
        // The download is answered first, then tagSet with action "3", then a third tagInfo fetch,
        // hence before = 1 and before = 2.
        answered(api, "Course/Tags/tagDownload")
        answered(api, "Course/Tags/tagSet", before = 1)
        assertEquals("3", api.last("Course/Tags/tagSet")!!.param("action"))
        // 25 credits minus the price of 10 leaves 15 on the server's user row.
        assertEquals("15", api.server.find("users", "UID", "u1")!!.get("Credit").asString)
        answered(api, "Course/Tags/tagInfo", before = 2)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mFlPayDialog).visibility)
        // bought: the button no longer names a price
        waitFor("the bought button") { texts(screen).contains("下载高清图") }
        // the paid picture is fetched from the stand-in and saved
        tapText(dialogWith("同意").window!!.decorView, "同意")
        waitFor("the saved picture") { latestToast() == "图片已保存到相册" }
        // The saved file is named after term 501 in the app's pictures folder and must not be
        // empty.
        assertTrue(File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "501-hd.jpg").length() > 0)
        settle()
        ScreenUtil.screenshot(screen.window.decorView, File("target/screenshots/term-detail.png"))
    }

    @Test
    fun tappingATermsPictureShowsThatPicture() {
        signIn(api, "u1")
        // Started with only aValue = "501", the term's id, without going through the library.
        val screen = start(TermDetailsActivity::class.java, TransBean().apply { aValue = "501" })
        answered(api, "Course/Tags/tagInfo")
        waitFor("the term's detail") { texts(screen).contains("伤官见官") }
        tap(screen, R.id.mIvPic)
        val viewer = nextStarted()!!
        assertEquals(LookImageActivity::class.java.name, viewer.component!!.className)
        // the picture shown, not the paid high-definition one
        assertTrue((viewer.getSerializableExtra("data") as TransBean).aValue.toString().endsWith("tags/501.jpg"))
    }
}
