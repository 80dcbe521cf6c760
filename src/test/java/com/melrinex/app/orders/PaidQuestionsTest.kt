/*
 * Covers paid questions and Q&A topics: asking and paying for a question, attaching a chart
 * through the chart web page, the asker's, reader's and master's views of a topic, paying credit
 * to view an answer, and the topic-order lists. Screens are reached the way the app routes them,
 * through jumpNextPage page codes (27 ask, 8 a topic, 9 topic orders). Pickers are answered by
 * handing a result straight back with receiveResult. Helpers build shared states: askScreen and
 * pickTerm prepare the form, askedAndPaid posts and pays a question, masterTopics switches the
 * session to a master, and lockedTopic seeds another user's answered topic. Masters leave G_UTYPE
 * set, so notAMaster clears it after each test.
 */
package com.melrinex.app.orders

import android.app.Activity
import android.content.Intent
import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ext.jumpNextPage
import com.melrinex.app.ext.G_CP_URL
import com.melrinex.app.ext.G_TOKEN
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.account.pickPicture
import com.melrinex.app.account.picturePickerUnused
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.masters.serverAnswers
import com.melrinex.app.masters.textOf
import com.melrinex.app.masters.trans
import com.melrinex.app.masters.type
import com.melrinex.app.shell.app
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.ui.activity.AskQuestionActivity
import com.melrinex.app.ui.activity.CheckMasterListActivity
import com.melrinex.app.ui.activity.CheckQuestionTypeActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import com.melrinex.app.ui.activity.SplashActivity
import com.melrinex.app.ui.activity.QaDetailActivity
import com.melrinex.app.ui.activity.TopicOrderActivity
import com.melrinex.app.ui.activity.MasterTopicOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 60 (asking a paid question), 61 (reading a Q&A topic, paying to view answers), 62 (my topics, a master's topics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen, so the lists lay out every row the checks read
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
class PaidQuestionsTest {
    /**
     * A new server per test; api.last(path) is null until a request to that path is logged.
     */
    @get:Rule
    val api = ApiStubRule()

    /**
     * Routes from a bare activity; jumpNextPage takes the id first and the page second, the
     * reverse of this signature.
     */
    private fun route(page: String, id: String = "") =
        Robolectric.buildActivity(Activity::class.java).setup().get().jumpNextPage(id, page)

    /** The ask screen as push/route page 27 opens it, with a fortune question of the term the picker returns. */
    private fun askScreen(): AskQuestionActivity {
        // Page 27 starts the ask screen; the wait for the term list leaves the form ready for
        // pickTerm.
        route("27")
        val a = open(AskQuestionActivity::class.java, started(AskQuestionActivity::class.java))
        waitFor("the terms") { api.last("Question/Question/category") != null }
        return a
    }

    private fun pickTerm(a: AskQuestionActivity) {
        // mFlJumpType starts CheckQuestionTypeActivity, whose result is handed back directly
        // rather than picked on its screen.
        tap(a.findViewById(R.id.mFlJumpType))
        val picker = started(CheckQuestionTypeActivity::class.java)
        // what the term picker hands back (CheckQuestionTypeActivity: code 1001, the term's ID and name)
        shadowOf(a).receiveResult(picker, AskQuestionActivity.TERM_CALL_BACK, Intent().putExtra("data", trans("3", "八字")))
    }

    @Test
    fun aPaidQuestionIsPostedAndOffersPayment() {
        val uid = signIn(api.server)
        val a = askScreen()
        // mTvTypeRight sets the question type the form checks first; without it the submit shows
        // 请选择问题类型.
        tap(a.findViewById(R.id.mTvTypeRight))
        pickTerm(a)
        assertEquals("八字", textOf(a, R.id.mTvTypeResult))
        type(a, R.id.mEtAliAccount, "今年事业如何？1990年5月1日辰时 男")
        tap(a.findViewById(R.id.mTvPay))

        waitFor("the question") { api.last("Question/Topic/topicReplyInfo") != null }
        val sent = api.last("Question/Topic/topicReplyInfo")!!
        // The question is posted with the picked term's id 3 and type 1.
        assertEquals("POST", sent.method)
        assertEquals("3", sent.param("termid"))
        assertEquals("1", sent.param("type"))
        assertEquals("今年事业如何？1990年5月1日辰时 男", sent.param("content"))
        shownDialog<PayDialog>()
        // the question waits in an unpaid order for the ask price
        val order = api.server.where("orders", "UID", uid).single()
        // Amount 30 is the ask price, and Status 0 is unpaid.
        assertEquals("30" to "0", order.get("Amount").asString to order.get("Status").asString)

        // paid (the payment provider's word): the question is the first of my topics (push/route page 9)
        api.markPaid(order.get("orderID").asString)
        // Page 9 opens TopicOrderActivity for a plain user, listing the question once it is paid.
        route("9")
        val mine = open(TopicOrderActivity::class.java, started(TopicOrderActivity::class.java))
        shows(mine, "今年事业如何？1990年5月1日辰时 男")
    }

    @Test
    fun aChartIsAttachedFromTheChartPage() {
        chartAttached()
    }

    /** The ask screen of a signed-in user with her chart 张三 attached through 添加盘面 (the chart page's pick). */
    private fun chartAttached(): AskQuestionActivity {
        val uid = signIn(api.server)
        // A chart record of the user, so the chart page lists 张三 for her.
        api.server.add("plates", json("""{"PLID":"p1","UID":"$uid","TrueName":"张三","XingBie":"男","Birthday":"1990-05-01 08:00"}"""))
        // the launcher loads the system config, which names the chart page
        consentGiven()
        open(SplashActivity::class.java, Intent(app, SplashActivity::class.java))
        waitFor("the chart page's address") { Unit.G_CP_URL.startsWith(api.server.url()) }
        val a = askScreen()
        pickTerm(a)
        // mIvAddPlate opens the chart page in MyWebViewActivity, its address built from G_CP_URL
        // with a cacheid.
        tap(a.findViewById(R.id.mIvAddPlate))
        val web = started(MyWebViewActivity::class.java)
        val page = web.getStringExtra("URL")!!
        // The address is passed as the failure message, so a mismatch shows it.
        assertTrue(page, page.startsWith(api.server.url() + "Consult/Index/platePage?") && page.contains("&cacheid=CACHE"))

        // the page as its web view shows it: the user's records; picking one keeps it and closes the page
        val html = java.net.URL(page).readText()
        // The regex takes the href of the link whose text is the record 张三 男 1990-05-01 08:00.
        val pick = Regex("href=\"([^\"]+)\"[^>]*>张三 男 1990-05-01 08:00<").find(html)!!.groupValues[1]
        // The link is resolved against the page's address and followed as a tap would; the result
        // code then tells the form to show the kept chart.
        java.net.URL(java.net.URL(page), pick).readText()
        shadowOf(a).receiveResult(web, AskQuestionActivity.MASTER_PLATE_SUCCESS, Intent())
        waitFor("the attached chart") { textOf(a, R.id.mTvAddPlateResult) == "张三 男 1990-05-01 08:00" }
        return a
    }

    @Test
    fun theAskersQuestionPageShowsItsPictureAndChart() {
        val a = chartAttached()
        tap(a.findViewById(R.id.mTvTypeRight))
        tap(a.findViewById(R.id.mLlAddPic))
        picturePickerUnused()
        tap(a.findViewById(R.id.mIvAddPic1))
        pickPicture()
        // mIvDeletePic1 shows only after the picture is in, so it marks the upload as done.
        waitFor("the uploaded picture") { a.findViewById<View>(R.id.mIvDeletePic1).isShown }
        type(a, R.id.mEtAliAccount, "今年财运如何？")
        tap(a.findViewById(R.id.mTvPay))
        shownDialog<PayDialog>()
        // The question's order is the one of Kind question.
        api.markPaid(api.server.where("orders", "Kind", "question").single().get("orderID").asString)

        // 我的提问 opens the question's page: her picture under the question, her chart above it
        route("9")
        val mine = open(TopicOrderActivity::class.java, started(TopicOrderActivity::class.java))
        shows(mine, "今年财运如何？")
        // enterBtn on the listed question opens its QaDetailActivity.
        tap(mine.findViewById(R.id.enterBtn))
        val q = open(QaDetailActivity::class.java, started(QaDetailActivity::class.java))
        shows(q, "今年财运如何？")
        val picture = q.findViewById<android.widget.ImageView>(R.id.mIvLeftPic1)
        // The picture loads after the page opens, so the wait needs a drawable as well as a shown
        // view.
        waitFor("the picture") { picture.isShown && picture.drawable != null }
        val chart = q.findViewById<com.tencent.smtt.sdk.WebView>(R.id.mWebView)
        assertTrue(chart.isShown && q.findViewById<View>(R.id.mIvSwitch).isShown)
        // The chart view's url serves a page naming the attached record.
        assertTrue(java.net.URL(chart.url).readText().contains("张三 男 1990-05-01 08:00"))
        com.melrinex.app.ScreenUtil.screenshot(q.window.decorView, java.io.File("target/screenshots/qa-asked.png"))
    }

    @Test
    fun aMastersAnsweredTopicOpensAsItsQuestion() {
        signIn(api.server)
        // another 八字 topic, answered
        api.server.add("topicReplies", json("""{"TRID":"7003","TID":"0","UID":"u-other","TermID":"1","TermName":"八字","Material":"丙火生于子月，婚姻如何？","Status":"1"}"""))
        api.server.add("topicReplies", json("""{"TRID":"7004","TID":"7003","UID":"${com.melrinex.app.masters.MASTER}","TermID":"1","Material":"宜晚婚。","Status":"1"}"""))
        val m = com.melrinex.app.masters.launch(com.melrinex.app.ui.activity.MasterDetailActivity::class.java, trans(com.melrinex.app.masters.MASTER))
        shows(m, "文字咨询")
        // mLlIndex4 is the master's tab of the topics he answered.
        tap(m.findViewById(R.id.mLlIndex4))
        // the topic he answered (seed topic 8001), with its question
        shows(m, "甲木生于酉月，事业何时有起色？")
        tapText(m, "甲木生于酉月，事业何时有起色？")
        val q = open(QaDetailActivity::class.java, started(QaDetailActivity::class.java))
        // Tapping the row opens the topic by its trid 8001.
        assertEquals("8001", api.last("Question/Topic/topicReplyInfo")!!.param("trid"))
        shows(q, "甲木生于酉月，事业何时有起色？")
        // his answer stays paid for; the terms of 八字 are listed
        shows(q, "付费查看回答")
        // The answer text stays hidden behind 付费查看回答.
        assertNull(findText(q.window.decorView, "官杀透出，明年春季转运，宜稳中求进。"))
        // 相关问答 lists the other topic with its question, not the answer in it
        shows(q, "丙火生于子月，婚姻如何？")
        // Related topics show the question only; the answer under 7003 is not listed.
        assertNull(findText(q.window.decorView, "宜晚婚。"))
        tapText(q, "相关术语")
        shows(q, "伤官见官")
    }

    /** Master [uid] (user type 2) signed in, his topic orders as push/route page 9 opens them: on 待回答. */
    private fun masterTopics(uid: String): MasterTopicOrderActivity {
        // The account is added only when missing, so calling this twice for one master adds no
        // duplicate user.
        if (api.server.find("users", "UID", uid) == null) api.server.add("users", json("""{"UID":"$uid","token":"tk-$uid","NickName":"老师","Utype":"2"}"""))
        Unit.G_UID = uid
        Unit.G_TOKEN = "tk-$uid"
        // Utype 2 makes page 9 open MasterTopicOrderActivity; the token matches the added account.
        Unit.G_UTYPE = "2"
        route("9")
        return open(MasterTopicOrderActivity::class.java, started(MasterTopicOrderActivity::class.java))
    }

    // a master's user type outlives the test in the preferences
    @After
    fun notAMaster() {
        // Runs after every test, pass or fail, so a master's G_UTYPE never carries into the next
        // test.
        Unit.G_UTYPE = ""
    }

    /** A new user's fortune question (those start not public), put to [masters] when named (指定老师), paid; her UID. */
    private fun askedAndPaid(content: String, vararg masters: String): String {
        val uid = signIn(api.server)
        val a = askScreen()
        tap(a.findViewById(R.id.mTvTypeRight))
        pickTerm(a)
        // With masters named, the list screen is really opened and each master is tapped by name.
        if (masters.isNotEmpty()) {
            tap(a.findViewById(R.id.mLlCheckMaster))
            val pick = started(CheckMasterListActivity::class.java)
            val p = open(CheckMasterListActivity::class.java, pick)
            for (m in masters) {
                shows(p, m)
                tapText(p, m)
            }
            tap(p.findViewById(R.id.mTvSure))
            // The picker's own result code and intent are handed back to the form.
            shadowOf(a).receiveResult(pick, shadowOf(p).resultCode, shadowOf(p).resultIntent)
            // The picked names are shown joined by a space, in tap order.
            assertEquals(masters.joinToString(" "), textOf(a, R.id.mTvMasterResult))
        }
        type(a, R.id.mEtAliAccount, content)
        tap(a.findViewById(R.id.mTvPay))
        shownDialog<PayDialog>()
        // The user's single order is the question's, paid here.
        api.markPaid(api.server.where("orders", "UID", uid).single().get("orderID").asString)
        return uid
    }

    @Test
    fun aMastersPendingTabListsAQuestionPutToHim() {
        // A paid question put to master m7001 with Amount 30, shown on his list as 回答得30元.
        api.server.add("topicReplies", json("""{"TRID":"7001","TID":"0","UID":"u-asker","MUID":"m7001","Amount":"30","TermID":"1","TermName":"八字","Material":"今年事业如何？","Status":"1"}"""))
        val t = masterTopics("m7001")
        shows(t, "今年事业如何？")
        shows(t, "回答得30元")
        // The 待回答 tab's request carries no status.
        assertNull(api.last("Question/Topic/userTopicOrder")!!.param("status"))
        // not answered yet: 已回答 lists nothing
        tap(t.findViewById(R.id.mLlIndex2))
        // 已回答 sends status 1; the wait also needs the reply to be in before the list is checked as
        // empty.
        waitFor("已回答") { api.last("Question/Topic/userTopicOrder")!!.param("status") == "1" && api.last("Question/Topic/userTopicOrder")!!.answered }
        waitFor("an empty list") { findText(t.window.decorView, "今年事业如何？") == null }
    }

    @Test
    fun aQuestionPutToTwoMastersAwaitsEachAndIsDoneOnceRated() {
        val asker = askedAndPaid("明年换工作好吗？", "青松老师", "明月老师")
        // Before 青松 answers, the question already shows under 待回答 for another master it was put
        // to.
        shows(masterTopics("1000000000000502"), "明年换工作好吗？")
        // 青松 answers it from his 待回答
        val t = masterTopics(com.melrinex.app.masters.MASTER)
        shows(t, "回答得30元")
        tapText(t, "回答得30元")
        val m = open(QaDetailActivity::class.java, started(QaDetailActivity::class.java))
        // The 回答 button opens the answer form.
        shows(m, "回答")
        tapText(m, "回答")
        type(m, R.id.mEtAnswer, "宜守，秋后再动。")
        tap(m.findViewById(R.id.mTvSubmit1))
        // The answer's request carries the question's trid, used below to reopen the page.
        waitFor("the answer") { api.last("Question/Topic/topicReply") != null }

        // the asker rates it: 评价老师 is gone, and the topic is under 青松's 已完成
        Unit.G_UID = asker
        Unit.G_TOKEN = "tk$asker"
        Unit.G_UTYPE = ""
        // Page 8 with the trid opens the question's page.
        route("8", api.last("Question/Topic/topicReply")!!.param("trid")!!)
        val q = open(QaDetailActivity::class.java, started(QaDetailActivity::class.java))
        shows(q, "评价老师")
        tapText(q, "评价老师")
        type(q, R.id.mEtEvaluate, "说得透彻")
        tap(q.findViewById(R.id.mTvSubmit2))
        // The rating form hides once the rating is sent.
        waitFor("the rating sent") { q.findViewById<View>(R.id.mFlMasterEvaluate).visibility != View.VISIBLE }
        shows(q, "说得透彻")
        assertNull(findText(q.window.decorView, "评价老师"))
        val done = masterTopics(com.melrinex.app.masters.MASTER)
        tap(done.findViewById(R.id.mLlIndex3))
        // 已完成 sends status 2.
        waitFor("已完成") { api.last("Question/Topic/userTopicOrder")!!.param("status") == "2" && api.last("Question/Topic/userTopicOrder")!!.answered }
        // pulled down, as his first list's late answer may have replaced this one
        com.melrinex.app.ScreenUtil.pullDown(done.findViewById(R.id.smartRefreshLayout))
        shows(done, "明年换工作好吗？")
    }

    @Test
    fun aQuestionAskedAsNotPublicIsNotAmongOthersRelatedTopics() {
        // No master is named, and the question starts not public.
        askedAndPaid("我的婚期何时？")
        // A public topic of the same term 3 the question was asked under.
        api.server.add("topicReplies", json("""{"TRID":"7005","TID":"0","UID":"u-other","TermID":"3","TermName":"八字","Material":"明年财运如何？","Status":"1"}"""))
        // another user's topic page of the same term lists the public question, not hers
        val q = lockedTopic("0")
        shows(q, "明年财运如何？")
        assertNull(findText(q.window.decorView, "我的婚期何时？"))
    }

    @Test
    fun theAskerAsksOnOnceAMasterHasAnswered() {
        val uid = signIn(api.server)
        // Topic 7001 is this user's own, with m7001's answer 7002 under it, so the answer shows
        // without paying.
        api.server.add("users", json("""{"UID":"m7001","token":"tk-m7001","NickName":"青松","Utype":"2"}"""))
        api.server.add("topicReplies", json("""{"TRID":"7001","TID":"0","UID":"$uid","TermID":"1","TermName":"八字","Material":"今年事业如何？","Status":"1"}"""))
        api.server.add("topicReplies", json("""{"TRID":"7002","TID":"7001","UID":"m7001","Material":"今年宜守不宜攻，秋后有转机。","Status":"1"}"""))
        route("8", "7001")
        val q = open(QaDetailActivity::class.java, started(QaDetailActivity::class.java))
        shows(q, "今年宜守不宜攻，秋后有转机。")
        // the tabs below name what they list: related topics, masters and terms
        shows(q, "相关老师")
        assertNotNull(findText(q.window.decorView, "相关问答"))
        assertNotNull(findText(q.window.decorView, "相关术语"))

        // not rated yet: 追问 beside 评价老师 opens the asker's own form
        tapText(q, "追问")
        // 追问 opens the asker's follow-up form mFlbcsm.
        assertEquals(View.VISIBLE, q.findViewById<View>(R.id.mFlbcsm).visibility)
        type(q, R.id.mEtBcsm, "秋后具体几月？")
        tap(q.findViewById(R.id.mTvSubmit3))
        waitFor("the reply") { api.last("Question/Topic/topicReply") != null }
        // The follow-up goes to the question 7001, not to the answer 7002.
        assertEquals("7001", api.last("Question/Topic/topicReply")!!.param("trid"))
        shows(q, "秋后具体几月？")
    }

    @Test
    fun theAnsweringMasterMayAnswerOnButOthersMustPay() {
        val q = lockedTopic("0")
        // a reader who did not answer pays to view; the master who answered is offered the answer form
        Unit.G_UID = "m7001"
        Unit.G_TOKEN = "tk-m7001"
        route("8", "7001")
        val m = open(QaDetailActivity::class.java, started(QaDetailActivity::class.java))
        shows(m, "继续回答")
        assertNull(findText(m.window.decorView, "付费查看回答"))
        // q, the reader's page opened first, still offers 付费查看回答.
        assertNotNull(findText(q.window.decorView, "付费查看回答"))
    }

    @Test
    fun theQuestionFormChecksTypeTermAndContent() {
        signIn(api.server)
        val a = askScreen()
        // Submit checks in order: question type, term, then content, each with its own toast, and
        // no request is sent.
        tap(a.findViewById(R.id.mTvPay))
        assertEquals("请选择问题类型", latestToast())
        tap(a.findViewById(R.id.mTvTypeRight))
        tap(a.findViewById(R.id.mTvPay))
        assertEquals("请选择术数类型", latestToast())
        pickTerm(a)
        tap(a.findViewById(R.id.mTvPay))
        assertEquals("请输入问答内容", latestToast())
        assertNull(api.last("Question/Topic/topicReplyInfo"))
    }

    /** Another user's topic 7001 (a fortune question) with a master's answer, opened as push/route page 8 opens it. */
    private var reader = ""

    private fun lockedTopic(credit: String): QaDetailActivity {
        // The reader's UID is kept for the credit check after paying.
        val uid = signIn(api.server).also { reader = it }
        // Credit is the viewing balance; a view costs 10, so 15 pays and 5 does not.
        com.melrinex.app.masters.userRecord(api, uid).addProperty("Credit", credit)
        api.server.add("users", json("""{"UID":"m7001","token":"tk-m7001","NickName":"青松","Utype":"2"}"""))
        api.server.add("topicReplies", json("""{"TRID":"7001","TID":"70","UID":"u-other","TermID":"3","TermName":"八字","Material":"今年事业如何？","Status":"1"}"""))
        api.server.add("topicReplies", json("""{"TRID":"7002","TID":"7001","UID":"m7001","Material":"今年宜守不宜攻，秋后有转机。","Status":"1"}"""))
        route("8", "7001")
        val q = open(QaDetailActivity::class.java, started(QaDetailActivity::class.java))
        shows(q, "付费查看回答")
        // The page loaded the topic by trid 7001.
        assertEquals("7001", api.last("Question/Topic/topicReplyInfo")!!.param("trid"))
        return q
    }

    /**
     * Parses a record for the server's tables.
     */
    private fun json(text: String) = com.google.gson.JsonParser.parseString(text).asJsonObject

    @Test
    fun aTopicsAnswerIsReadAfterPayingToViewIt() {
        val q = lockedTopic("15")
        // The title joins the term and 问答详情 with a hyphen.
        assertEquals("八字-问答详情", textOf(q, R.id.commonTitle))
        shows(q, "今年事业如何？")
        assertNull(findText(q.window.decorView, "今年宜守不宜攻，秋后有转机。"))

        tapText(q, "付费查看回答")
        waitFor("the viewing order") { q.findViewById<View>(R.id.mFlPayDialog).visibility == View.VISIBLE }
        assertEquals("7001", api.last("Question/Topic/lookOrder")!!.param("trid"))
        // The pay panel shows the balance 15铢 and the cost 10.
        assertEquals("15铢", textOf(q, R.id.mTvLeftMoney))
        assertEquals("10", textOf(q, R.id.mTvNeedPay))
        tap(q.findViewById(R.id.mTvSubmit4))
        // paid with credit: the page comes back with the answer open and no pay button
        shows(q, "今年宜守不宜攻，秋后有转机。")
        assertNull(findText(q.window.decorView, "付费查看回答"))
        // 15 less the 10 paid leaves 5 credits on the reader's record.
        assertEquals("5", api.server.find("users", "UID", reader)!!.get("Credit").asString)
        com.melrinex.app.ScreenUtil.screenshot(q.window.decorView, java.io.File("target/screenshots/qa-topic.png"))
    }

    @Test
    fun tooLittleCreditPaysNothing() {
        val q = lockedTopic("5")
        tapText(q, "付费查看回答")
        waitFor("the viewing order") { q.findViewById<View>(R.id.mFlPayDialog).visibility == View.VISIBLE }
        assertEquals("5铢", textOf(q, R.id.mTvLeftMoney))
        // 10 credits needed, 5 left: nothing is paid
        tap(q.findViewById(R.id.mTvSubmit4))
        // 5 is below the 10 needed: the toast shows and setLookOrder is never called.
        assertEquals("易铢余额不足", latestToast())
        assertNull(api.last("Question/Topic/setLookOrder"))
    }

    @Test
    fun myTopicsListWhatIAskedAndWhatIPaidToView() {
        signIn(api.server)
        // push/route page 9 opens the topic orders (TopicOrderActivity for a user who is not a master)
        route("9")
        val t = open(TopicOrderActivity::class.java, started(TopicOrderActivity::class.java))
        waitFor("my topics") { api.last("Question/Topic/userTopicOrder") != null }
        // My topics are requested with ismy 1, starting at page 1.
        assertEquals("1", api.last("Question/Topic/userTopicOrder")!!.param("ismy"))
        assertEquals("1", api.last("Question/Topic/userTopicOrder")!!.param("p"))

        // mLlIndex2 switches to the topics paid to view, loaded from userLookOrder starting at
        // page 1.
        tap(t.findViewById(R.id.mLlIndex2))
        waitFor("the topics I paid to view") { api.last("Question/Topic/userLookOrder") != null }
        assertEquals("1", api.last("Question/Topic/userLookOrder")!!.param("p"))
    }
}
