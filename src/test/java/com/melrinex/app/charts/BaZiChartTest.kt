package com.melrinex.app.charts

import com.melrinex.app.ScreenUtil
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.widget.NestedScrollView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.HPPostBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.shell.shownDialog
import com.alipay.sdk.app.PayTask
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.texts
import com.melrinex.app.learning.waitFor
import com.melrinex.app.ui.activity.EightCharHPActivity
import com.melrinex.app.ui.activity.EightCharHPAnalyseActivity
import com.melrinex.app.ui.activity.EightCharPlateActivity
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.InputRecordsActivity
import com.melrinex.app.ui.activity.RemarkActivity
import com.melrinex.app.ui.fragment.EightCharItemFragment
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Calendar

/** Jobs 35, 36, 37: the single BaZi chart, the tabbed one, the compatibility chart. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BaZiChartTest {
    @get:Rule
    val api = ApiStubRule()

    private val birth = PlatePostBean().apply { name = "王五"; usex = 1; gl_birthday = "1990-05-12 08:30" }

    private fun <T : android.app.Activity> start(cls: Class<T>, data: java.io.Serializable): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", data)).setup().get()

    private fun text(root: View, id: Int) = root.findViewById<android.widget.TextView>(id).text.toString()

    /** The whole scrolled content of a chart screen (its NestedScrollView's child). */
    private fun page(root: View): View = scrolled(root)!!
    private fun scrolled(root: View): View? = when (root) {
        is NestedScrollView -> root.getChildAt(0)
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { scrolled(root.getChildAt(it)) }
        else -> null
    }

    /** 1990-05-12 08:30, a man: the hidden stems of the day branch 丑 (己 癸 辛) with their ten gods for the day stem 丁. */
    private val dayHiddenStems = listOf("己", "食神", "癸", "七杀", "辛", "偏财")
    private fun hiddenStems(column: View) = listOf(R.id.mTvText11, R.id.mTvText1, R.id.mTvText22, R.id.mTvText2, R.id.mTvText33, R.id.mTvText3)
        .map { text(column, it) }

    /** The first luck pillar, forward from the month 辛巳 (a yang year, a man): 壬午, from 1998 at 9 (虚岁), 25 days to 芒种 being 8 years 3 months 20 days. */
    private fun assertFirstLuckPillar(columns: ViewGroup) {
        assertEquals("1-8岁", text(columns.getChildAt(0), R.id.mTvDyAge))
        val first = columns.getChildAt(1)
        assertEquals(listOf("1998", "9岁", "壬午"), listOf(text(first, R.id.mTvDyYear), text(first, R.id.mTvDyAge), text(first, R.id.mTvDy1) + text(first, R.id.mTvDy2)))
    }

    @Test
    fun singleChartIsCastAndSavedToTheRecords() {
        signIn(api.server)
        val activity = start(EightCharPlateActivity::class.java, birth)
        // the chart shows once its loading page is gone
        waitFor("the chart") { activity.mEightPlateBean != null && activity.findViewById<View>(R.id.mTvName).isShown }
        assertEquals("1990-05-12 08:30", api.server.last("Paipan/Bazi/index")!!.param("gl_birthday"))
        assertEquals("姓名：王五", activity.findViewById<MyTextView>(R.id.mTvName).text.toString())
        // the pillars of 1990-05-12 08:30: 庚午 辛巳 丁丑 甲辰
        assertEquals(listOf("庚", "午", "辛", "巳", "丁", "丑", "甲", "辰"), listOf(R.id.mTvTianGan3, R.id.mTvDiZhi3, R.id.mTvTianGan4,
            R.id.mTvDiZhi4, R.id.mTvTianGan5, R.id.mTvDiZhi5, R.id.mTvTianGan7, R.id.mTvDiZhi7).map { activity.findViewById<MyTextView>(it).text.toString() })
        assertEquals("公历：1990-05-12 08:30", text(activity.window.decorView, R.id.mTvBirthG))
        // the hidden-stem row: its caption, this year, its luck pillar, then the four pillars
        assertEquals(dayHiddenStems, hiddenStems(activity.findViewById<ViewGroup>(R.id.mLlCanGanLayout).getChildAt(5)))
        // this year's pillar (流年) and the luck pillar it falls in, ten years each from 1998
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("甲乙丙丁戊己庚辛壬癸"[(year - 4) % 10].toString() + "子丑寅卯辰巳午未申酉戌亥"[(year - 4) % 12],
            text(activity.window.decorView, R.id.mTvTianGan2) + text(activity.window.decorView, R.id.mTvDiZhi2))
        assertEquals(listOf("壬午", "癸未", "甲申", "乙酉", "丙戌", "丁亥", "戊子", "己丑", "庚寅")[(year - 1998) / 10],
            text(activity.window.decorView, R.id.mTvTianGan31) + text(activity.window.decorView, R.id.mTvDiZhi31))
        assertFirstLuckPillar(activity.findViewById(R.id.mLlDaYunLayout))
        assertEquals("起运：8年3月20天", text(activity.window.decorView, R.id.mTvQYTime))
        // the chart's menu offers the fortune report
        assertTrue(activity.findViewById<View>(R.id.mLinYsbg).isShown)
        ScreenUtil.settle(activity)
        assertTrue(texts(page(activity.window.decorView)).none { "null" in it })
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/bazi-single.png"))
        ScreenUtil.screenshot(page(activity.window.decorView), File("target/screenshots/bazi-single-page.png"))

        // not saved yet: the record button opens the save form
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvScanBZ))
        assertTrue(activity.findViewById<View>(R.id.mFlSaveBzPlateLayout).isShown)
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/bazi-single-save.png"))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvDialogBzSure))
        assertEquals("请输入姓名", latestToast())
        activity.findViewById<MyEditText>(R.id.mEtInputBzName).setText("王五")
        // the button ignores a second tap within a second
        Thread.sleep(1100); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvDialogBzSure))
        waitFor("the saved record") { api.server.last("Paipan/Bazi/savePaipan") != null }
        assertEquals("王五", api.server.last("Paipan/Bazi/savePaipan")!!.param("name"))
        waitFor("the remark screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RemarkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aChartIsSavedInThePickedGroup() {
        signIn(api.server)
        val activity = start(EightCharPlateActivity::class.java, birth)
        waitFor("the chart") { activity.mEightPlateBean != null && activity.findViewById<View>(R.id.mTvName).isShown }
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvScanBZ))
        activity.findViewById<MyEditText>(R.id.mEtInputBzName).setText("王五")
        ScreenUtil.tap(activity.findViewById<View>(R.id.mLlBzKind))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        ScreenUtil.settle(picker)
        fun wheelOf(v: View): NumberPicker? = v as? NumberPicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { wheelOf(g.getChildAt(it)) } }
        wheelOf(picker)!!.value = 1
        tapText(picker, "确定")
        assertEquals("客户", text(activity.window.decorView, R.id.mTvGlBzName))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvDialogBzSure))
        waitFor("the saved record") { api.server.last("Paipan/Bazi/savePaipan") != null }
        assertEquals("1", api.server.last("Paipan/Bazi/savePaipan")!!.param("kindid"))
    }

    @Test
    fun tabbedChartShowsPillarsAndLoadsTheAncientTexts() {
        val activity = start(EightChatDoublePlateActivity::class.java, birth)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<EightCharItemFragment>().first()
        val view = page.requireView()
        waitFor("the chart") { page.getPlateResultBean() != null && view.findViewById<View>(R.id.mLlZwzyLayout).isShown }
        assertEquals("1990-05-12 08:30", api.server.last("Paipan/Bazi/index")!!.param("gl_birthday"))
        assertEquals(listOf("庚", "午", "丁", "丑"), listOf(R.id.mTvTianGan3, R.id.mTvDiZhi3, R.id.mTvTianGan5, R.id.mTvDiZhi5)
            .map { view.findViewById<MyTextView>(it).text.toString() })
        // the four pillars' hidden stems (the day's third), the luck pillars and their start, the bone weight:
        // 庚午 year 九钱 + 4th month 九钱 + 18th day 一两八钱 + 辰 hour 九钱
        assertEquals(dayHiddenStems, hiddenStems(view.findViewById<ViewGroup>(R.id.mLlCanGanLayoutAddMode2).getChildAt(2)))
        assertFirstLuckPillar(view.findViewById(R.id.mLlDaYunLayout))
        assertEquals("9虚岁", text(view, R.id.mTvQYAge))
        assertTrue(texts(view.findViewById(R.id.mLlCgLayout)).any { it.startsWith("重量：四两五钱") })
        ScreenUtil.settle(activity)
        assertTrue(texts(page(view)).none { "null" in it })
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/bazi-tabbed.png"))
        ScreenUtil.screenshot(page(view), File("target/screenshots/bazi-tabbed-page.png"))
        // the fourth tab of the lower panel is the ancient texts (古籍): its books and the first one's text show
        ScreenUtil.tap(view.findViewById<View>(R.id.mLlZwzyLayout))
        waitFor("the ancient texts") { view.findViewById<MyTextView>(R.id.mTvGBookContent).isShown }
        assertEquals("庚午|辛巳|丁丑|甲辰", api.server.last("Paipan/Bazi/baziGuji")!!.param("sizhu"))
        assertEquals("滴天髓", view.findViewById<MyTextView>(R.id.mTvGBookTitle).text.toString())
        assertTrue(texts(view.findViewById(R.id.mLlGBookLayout)).containsAll(listOf("滴天髓", "穷通宝鉴", "三命通会")))
    }

    @Test
    fun theDraggedReportBarStaysWhereItWasDroppedWhenThePageIsLaidOutAgain() {
        val activity = start(EightChatDoublePlateActivity::class.java, birth)
        val bar = activity.findViewById<View>(R.id.mLinYsbg)
        waitFor("the report bar") { ScreenUtil.settle(activity); bar.isShown && bar.height > 0 }
        val top = bar.top
        // a finger drags it 100 px up, in five steps
        val t = android.os.SystemClock.uptimeMillis()
        for (i in 0..6) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 6 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, bar.width / 2f, bar.height / 2f - minOf(i, 5) * 20f, 0))
        }
        assertEquals(top - 100, bar.top)
        // the screen lays its frame out again: the bar stays where it was dropped
        (bar.parent as View).requestLayout()
        ScreenUtil.settle(activity)
        assertEquals(top - 100, bar.top)
    }

    @Test
    fun compatibilityChartAnalysesTwoPeople() {
        signIn(api.server)
        val activity = Robolectric.buildActivity(EightCharHPActivity::class.java).setup().get()
        val other = PlatePostBean().apply { name = "赵六"; usex = 2; gl_birthday = "1992-03-04 09:00" }
        // the record picker (InputRecordsActivity) hands back the two people
        EightCharHPActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 1234, 4321, Intent().putExtra("data", arrayListOf(birth, other)))
        // both answers are shown before the analysis can start (the screen keeps the two charts in plateList)
        val plates = EightCharHPActivity::class.java.getDeclaredField("plateList").apply { isAccessible = true }
        waitFor("both charts") { api.server.requests("Paipan/Bazi/index").size >= 2 && (plates.get(activity) as List<*>).size == 2 }
        // each person's card: the birth time, the ten god of the hour stem, the hidden stems of the day branch
        ScreenUtil.settle(activity)
        val cards = activity.findViewById<ViewGroup>(R.id.recycler_view)
        val card = (0 until cards.childCount).map { cards.getChildAt(it) }.first { it.findViewById<View>(R.id.mTvTitle) != null && text(it, R.id.mTvTitle).startsWith("王五") }
        assertEquals("王五（男）公历：1990-05-12 08:30", text(card, R.id.mTvTitle))
        assertEquals("正印", text(card, R.id.mTvTgLeft4))
        assertEquals(listOf("己食神", "癸七杀", "辛偏财"), listOf(R.id.mTvIndex13, R.id.mTvIndex23, R.id.mTvIndex33).map { text(card, it) })
        assertTrue(texts(cards).none { "null" in it })
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/bazi-hp.png"))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvScan))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EightCharHPAnalyseActivity::class.java.name, next.component!!.className)
        val analyse = Robolectric.buildActivity(EightCharHPAnalyseActivity::class.java, next).setup().get()
        waitFor("the analysis") { api.server.last("Paipan/Bazi/getHepan") != null }
        // the second record's chart comes back first and is shown first: both people reach the analysis
        val hepan = api.server.last("Paipan/Bazi/getHepan")!!
        assertEquals(setOf("王五", "赵六"), setOf(hepan.param("name1"), hepan.param("name2")))
        // the analysis shows both people with their pillars
        waitFor("the analysis shown") { ScreenUtil.settle(analyse); texts(analyse.window.decorView).containsAll(listOf("王五", "赵六")) }
        // and the items comparing their charts (王五 庚午 辛巳 丁丑 甲辰, 赵六 壬申 壬寅 己卯 己巳): title, each one's part, analysis
        assertTrue(texts(analyse.window.decorView).containsAll(listOf("年柱纳音", "路旁土", "剑锋金", "土生金，相生。", "生肖", "马", "猴", "日元")))
        // the last one (the fourth item) further down
        analyse.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).scrollToPosition(4)
        ScreenUtil.settle(analyse)
        val shown = texts(analyse.window.decorView)
        assertTrue(shown.containsAll(listOf("夫妻宫", "丑", "卯")))
        assertTrue(shown.any { it.endsWith("火生土，相生。") } && shown.any { it.endsWith("无合无冲，平。") })
        ScreenUtil.screenshot(analyse.window.decorView, File("target/screenshots/bazi-hp-analyse.png"))
    }

    @Test
    fun theRecordPickerTakesATypedBirthYearOfThe1900sOr2000s() {
        signIn(api.server)
        // the compatibility chart's + opens the record picker, whose birth time can be typed in (输入)
        val activity = start(InputRecordsActivity::class.java, TransBean())
        ScreenUtil.tap(activity.findViewById<View>(R.id.mLlHwBirthLayout))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "输入")
        val input = ShadowDialog.getLatestDialog()
        fun wheels(v: View): List<NumberPicker> = (v as? NumberPicker)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } } ?: emptyList()
        for ((digits, year) in listOf(listOf(0, 9, 9, 0) to "1990", listOf(1, 0, 0, 8) to "2008")) {
            ScreenUtil.tap(input.findViewById(R.id.mCoCheckYear))
            val picker = ShadowDialog.getLatestDialog().window!!.decorView
            ScreenUtil.settle(picker)
            wheels(picker).zip(digits).forEach { (wheel, digit) -> wheel.value = digit }
            tapText(picker, "确定")
            assertEquals(year, text(input.window!!.decorView, R.id.mTvCheckYear))
        }
        ScreenUtil.screenshot(input.window!!.decorView, File("target/screenshots/input-records-year.png"))
    }

    @Test
    fun compatibilityAnalysisIsPaidAndUnlocked() {
        signIn(api.server)
        // as the compatibility chart's 查看 opens it
        val pair = HPPostBean().apply { name1 = "王五"; usex1 = "1"; birthtime1 = "1990-05-12 08:30"; name2 = "赵六"; usex2 = "2"; birthtime2 = "1992-03-04 09:00" }
        val analyse = start(EightCharHPAnalyseActivity::class.java, pair)
        val list = analyse.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        waitFor("the locked analysis") { ScreenUtil.settle(analyse); list.scrollToPosition(list.adapter!!.itemCount - 1); texts(analyse.window.decorView).contains("付费解锁") }
        PayTask.answerNextPaid()
        tapText(analyse, "付费解锁")
        val pay = shownDialog<PayDialog>()
        tap(pay.findViewById<View>(R.id.enter)!!)
        waitFor("the payment parameters") { api.server.last("Pay/Ebaipay/index") != null }
        api.markPaid(api.server.last("Pay/Ebaipay/index")!!.param("order_no")!!)
        // paid, the analysis is read again: the score and the verdict show without the lock
        waitFor("the unlocked analysis") { ScreenUtil.settle(analyse); api.server.requests("Paipan/Bazi/getHepan").size == 2 && "付费解锁" !in texts(analyse.window.decorView) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        ScreenUtil.settle(analyse)
        assertEquals(View.GONE, analyse.findViewById<View>(R.id.mOverlay).visibility)
        assertTrue(texts(analyse.window.decorView).any { it.startsWith("二人年柱、生肖、日元、夫妻宫相较") })
        // its year chart: a point for each of the ten years from this one, each year under its point
        val years = analyse.findViewById<View>(R.id.mPlateLnChar).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRvList)
        assertEquals(10, years.adapter!!.itemCount)
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals((thisYear until thisYear + years.childCount).map { "$it" }, (0 until years.childCount).map { text(years.getChildAt(it), R.id.mTvX) })
        // (how many cells show depends on the screen width, which the app reads once per process)
        assertTrue(years.childCount >= 2 && ScreenUtil.visibleTexts(years).containsAll(listOf("$thisYear", "${thisYear + 1}")))
        ScreenUtil.screenshot(analyse.window.decorView, File("target/screenshots/bazi-hp-paid.png"))
    }

    @Test
    fun chartScreensWithoutDataClose() {
        val activity = Robolectric.buildActivity(EightChatDoublePlateActivity::class.java).setup().get()
        assertEquals("数据异常", latestToast())
        assertTrue(activity.isFinishing)
    }
}
