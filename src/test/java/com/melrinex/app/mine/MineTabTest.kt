/*
 * Drives the Mine tab of MainActivity and the screens it leads to under Robolectric, against the
 * stub server held by the rule. Each test seeds an account or rows on the stub, opens a screen and
 * taps views, then checks what the screen shows and what requests or stored rows the stub
 * recorded. mineTab only works after account() has created the user, because it waits for the
 * nickname that account was given. The master application test walks the four application screens
 * in order, opening each one from the intent the step before it started, and then reads the saved
 * application back from the stub.
 */
package com.melrinex.app.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import apistub.ApiStubServer.str
import apistub.area.ServiceArea
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.dialog.SignDialog
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_KF_ID
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.account.pickPicture
import com.melrinex.app.account.picturePickerUnused
import com.melrinex.app.shell.account
import com.melrinex.app.shell.dialogWith
import com.melrinex.app.shell.systemInfo
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.AttentionListActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.MasterComeIn2Activity
import com.melrinex.app.ui.activity.MasterComeIn3Activity
import com.melrinex.app.ui.activity.MasterComeIn4Activity
import com.melrinex.app.ui.activity.MasterComeInActivity
import com.melrinex.app.ui.activity.TermDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Jobs 21, 22, 29, 30: the Mine tab and daily sign-in, customer service, collections, applying as a master. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    /**
     * JUnit builds the test class anew for each test, so each test gets its own rule, and
     * api.last, api.requests and api.server only report what that test did.
     */
    @get:Rule
    val api = ApiStubRule()

    /** MainActivity on the Mine tab, as a signed-in user opens it. */
    private fun mineTab(): MainActivity {
        consentGiven()
        val a = open(MainActivity::class.java)
        // Tapping button4 switches MainActivity to the Mine tab.
        tap(a.findViewById(R.id.button4))
        // This waits until the profile has loaded and bound the nickname. Callers must create the
        // account with the name 小林, or the condition never holds.
        until("the profile") { a.findViewById<TextView>(R.id.tv_nickname).text.toString() == "小林" }
        return a
    }

    @Test
    fun theMineTabShowsTheProfileAndSignsInForTheDay() {
        val user = account(api, name = "小林")
        val a = mineTab()
        // Opening the tab asks for the user's courses. The coupon count reads 1 for a fresh
        // account.
        assertNotNull(api.last("Course/Course/userCourse"))
        assertEquals("1", a.findViewById<TextView>(R.id.tv_curriculum_quan).text.toString()) // the new-user coupon

        // A sign-in shows SignDialog, sets the stored user's Credit to 5 and leaves the sign-in
        // button disabled.
        tap(a.findViewById(R.id.iv_sign_in))
        val dialog = shownDialog<SignDialog>()
        assertEquals("5", str(user, "Credit"))
        assertFalse(a.findViewById<View>(R.id.iv_sign_in).isEnabled)

        // the day's term in the dialog is collected under its own id
        tap(dialog.findViewById(R.id.iv_is_collection))
        until("the collect") { api.last("Course/Tags/tagSet") }
        // The collect request carries action 2, and afterwards exactly one collection row exists
        // for this user.
        assertEquals("2", api.last("Course/Tags/tagSet")!!.param("action"))
        assertEquals(1, api.server.where("collections", "UID", str(user, "UID")).size)
    }

    @Test
    fun everyPartOfTheCourseBeingLearnedIsListed() {
        val user = account(api, name = "小林")
        // The course order is created and marked paid before the tab opens, so the account's
        // learning already holds its chapters when the tab loads.
        api.markPaid(ServiceArea.createOrder(api.server, user, "99.0", "八字视频课").get("orderID").asString)
        // the course has a second part after the stand-in's "第一讲 阴阳"
        val parts = api.server.data("learning").getAsJsonObject("chapters").getAsJsonArray("list")
        // The second chapter is a deep copy of the first with only Title and CCID changed, so it
        // shares every other field and differs only in the values the list shows.
        parts.add(parts[0].deepCopy().asJsonObject.apply { addProperty("Title", "第二讲 五行"); addProperty("CCID", "182") })
        val a = mineTab()
        shows(a, "第二讲 五行")
        shows(a, "第一讲 阴阳")
    }

    @Test
    fun signingInTwiceADayIsRefused() {
        val user = account(api, name = "小林")
        // SignDate is set to today's date in yyyy-MM-dd form, so this sign-in is a repeat on the
        // same day and is refused with the 今天已签到 toast.
        user.addProperty("SignDate", SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date()))
        val a = mineTab()
        tap(a.findViewById(R.id.iv_sign_in))
        until("the refusal") { latestToast() == "今天已签到" }
        // After a refusal the button stays enabled, unlike after the successful sign-in in the
        // first test.
        assertTrue(a.findViewById<View>(R.id.iv_sign_in).isEnabled)
    }

    @Test
    fun customerServiceTakesItsWeChatDetailsFromTheConfig() {
        account(api, name = "小林")
        val a = mineTab()
        tap(a.findViewById(R.id.fl_server)) // the first tap fetches the service details
        // G_KF_ID takes the wxqyID of the system info the stub serves, and the wait compares the
        // two values directly.
        until("the service details") { Unit.G_KF_ID == str(systemInfo(api), "wxqyID") }
        // the next tap hands them to WeChat (absent here, so nothing opens) instead of saying there are none
        tap(a.findViewById(R.id.fl_server))
        assertNotEquals("暂无客服信息", latestToast())
    }

    @Test
    fun collectedTermsAreListedAndOpen() {
        val user = account(api)
        // This collection row has type 1 for this user and names term t7. The list asks
        // userCollect with type 1, so the row is among those it gets back.
        api.server.add("collections", JsonObject().apply {
            addProperty("UID", str(user, "UID")); addProperty("type", "1"); addProperty("ID", "t7")
            addProperty("TID", "t7"); addProperty("Name", "七杀"); addProperty("TermName", "七杀")
        })
        val a = open(AttentionListActivity::class.java)
        shows(a, "七杀")
        assertTrue(api.requests("Consult/Users/userCollect").any { it.param("type") == "1" })
        tapText(a, "七杀")
        // Tapping the row starts TermDetailsActivity with a TransBean whose aValue is the
        // collected term's id.
        assertEquals("t7", (started(TermDetailsActivity::class.java).getSerializableExtra("data") as TransBean).aValue)
    }

    @Test
    fun theMasterApplicationChecksItsFieldsInOrder() {
        account(api)
        val a = open(MasterComeInActivity::class.java)
        // The test waits until the enter button is shown before tapping it.
        until("the application form") { a.findViewById<View>(R.id.enter).isShown }
        tap(a.findViewById(R.id.enter))
        // The toast names the first empty field. With every field empty it is 艺名; once nickName is
        // filled it moves on to 生肖.
        assertEquals("艺名不可为空", latestToast())
        a.findViewById<EditText>(R.id.nickName).setText("青松")
        tap(a.findViewById(R.id.enter))
        assertEquals("生肖不可为空", latestToast())
    }

    @Test
    fun anApplicationWithItsIdPhotosIsSentForReview() {
        val user = account(api)
        val a = open(MasterComeInActivity::class.java)
        until("the application form") { a.findViewById<View>(R.id.enter).isShown }
        a.findViewById<EditText>(R.id.nickName).setText("青松")
        // Each picker opens a dialog, and confirming it with 确定 fills the zodiac, full-time and
        // address fields in turn.
        for (picker in listOf(R.id.tv_sx, R.id.tv_fulltime, R.id.address)) {
            tap(a.findViewById(picker))
            tapText(dialogWith("确定").window!!.decorView, "确定")
        }
        // The protocol box is ticked before the first step is submitted.
        tap(a.findViewById(R.id.protocol_icon_click))
        tap(a.findViewById(R.id.enter))

        // Each later step is built from the intent the step before it started, so the extras the
        // app passes between steps arrive as the app sends them.
        val a2 = open(MasterComeIn2Activity::class.java, started(MasterComeIn2Activity::class.java))
        a2.findViewById<EditText>(R.id.strong_point).setText("八字断事")
        a2.findViewById<EditText>(R.id.introduce_oneself).setText("从业十年")
        tapText(a2, "八字")
        tap(a2.findViewById(R.id.enter))

        val a3 = open(MasterComeIn3Activity::class.java, started(MasterComeIn3Activity::class.java))
        a3.findViewById<EditText>(R.id.ali_name).setText("张青松")
        a3.findViewById<EditText>(R.id.ali_id).setText("qs@example.com")
        picturePickerUnused()
        tap(a3.findViewById(R.id.id_z_photo))
        pickPicture()
        picturePickerUnused()
        tap(a3.findViewById(R.id.id_f_photo))
        pickPicture()
        tap(a3.findViewById(R.id.enter))

        // The step-four intent is taken before the stored application is checked, and it is used
        // afterwards to open the last screen.
        val step4 = started(MasterComeIn4Activity::class.java)
        val apply = api.server.find("masterApplications", "UID", str(user, "UID"))!!
        assertEquals("青松", str(apply, "ByName"))
        // the card holds the addresses the two uploaded photos are kept at
        val card = str(apply, "Card")!!.split("|")
        assertEquals(2, card.size)
        // Both entries are addresses under the stub's Uploads/ path, so the two photos were
        // uploaded before the application was sent.
        assertTrue(card.all { it.startsWith(api.server.url() + "Uploads/") })
        shows(open(MasterComeIn4Activity::class.java, step4), "提交成功")
    }
}
