package com.melrinex.app.divination

import com.melrinex.app.ScreenUtil
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ui.activity.BasicLearnActivity
import com.melrinex.app.ui.activity.LYaoPlateActivity
import com.melrinex.app.ui.activity.MyNoteListActivity
import com.melrinex.app.ui.activity.NewJKJPlateActivity
import com.melrinex.app.ui.activity.NewMagicPlateActivity
import com.melrinex.app.ui.activity.NewSexRenPlateActivity
import com.melrinex.app.ui.activity.PlumPlateActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.melrinex.app.learning.latestToast

/**
 * Jobs 42–48: the divination charts (Liu-Yao, Plum, Qi-Men, Liu-Ren, Jin-Kou-Jue) opened from a saved record the
 * way the records list opens them, the basics tutorials and the notes list reached from a chart's menu.
 */
@RunWith(RobolectricTestRunner::class)
class DivinationChartsTest {
    @get:Rule
    val api = ApiStubRule()

    /**
     * Saves a record of [term] (cast by the time, or by what [input] puts in its casting parameters) and opens its chart
     * by tapping it in the records list; the chart screen and its record id.
     */
    private fun <T : Activity> openChart(term: String, termName: String, question: String, cls: Class<T>,
                                         input: Map<String, String> = emptyMap()): Pair<T, String> {
        val uid = signIn(api.server)
        val pzlid = addRecord(api.server, uid, "720", term, termName, question, input)
        val records = openRecords("720")
        ScreenUtil.tap(shownRow(api, records.window.decorView, R.id.mClContent, question))
        return Pair(launch<T>(started(cls)!!), pzlid)
    }

    /** The chart request of [kind] reached the stand-in with the record's id and its saved casting parameters. */
    private fun assertChartAsked(kind: String, pzlid: String) {
        api.await { api.last("Paipan/$kind/index") != null }
        val asked = api.last("Paipan/$kind/index")!!
        assertEquals("POST", asked.method)
        assertEquals(pzlid, asked.param("pzlid"))
        assertTrue(asked.param("canshu")!!.contains("1990-05-12 08:30"))
    }

    @Test
    fun liuYaoChartOfARecordIsReadWithItsReferenceAndANoteIsWritten() {
        val (chart, pzlid) = openChart("LY", "六爻", "问财运", LYaoPlateActivity::class.java)
        assertChartAsked("Liuyao", pzlid)
        api.await { chart.findViewById<TextView>(R.id.mTvTime2).text.toString() == "1990-05-12 08:30" }
        // the line reference (用神参考) is loaded and its first section shown
        api.await { api.last("Paipan/Liuyao/yongshenCankao") != null && allTexts(chart.window.decorView).contains("以所问之事定用神。") }

        waitShown(api, chart.findViewById(R.id.mTvJpNote))
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvJpNote))
        assertEquals(View.VISIBLE, chart.findViewById<View>(R.id.mFlPlateNoteLayout).visibility)
        // the dialog opens as a private note, which needs no recommendation line
        chart.findViewById<MyEditText>(R.id.mEtContent).setText("财运平稳，宜守")
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvNoteDialogSure))
        api.await { api.last("Course/News/newsInfo") != null && chart.findViewById<View>(R.id.mFlPlateNoteLayout).visibility == View.GONE }
        val note = api.last("Course/News/newsInfo")!!
        assertEquals(pzlid, note.param("logid"))
        assertEquals("LY", note.param("termid"))
        assertEquals("0", note.param("open"))
        assertEquals("财运平稳，宜守", note.param("content"))
        // the note carries the chart's casting parameters (the chart answer's canshu)
        assertTrue(note.param("ppinfo")!!.contains("1990-05-12 08:30"))
    }

    /**
     * Job 42, the chart worked out from the cast. Numbers 13 and 27: upper 13 mod 8 = 5 巽, lower 27 mod 8 = 3 离, so
     * 风火家人 (巽宫二世, wood; 世 on the second line, 应 on the fifth); line (13 + 27) mod 6 = 4 moves (yin) and makes
     * 天火同人. 纳甲 离 己卯 己丑 己亥, 巽 辛未 辛巳 辛卯; the day 丁丑 starts the six spirits at 朱雀; no 官鬼, so the palace
     * hexagram's third line 官鬼辛酉金 lies hidden (伏神); 卦身 from 午 (yin 世) to the second line: 未; 世 on 丑: 世身 二爻.
     * By the time 1990-05-12 08:30 (庚午年四月十八辰时): (7 + 4 + 18) mod 8 = 5 巽 over (29 + 5) mod 8 = 2 兑, 风泽中孚
     * (艮宫游魂, earth, 世 on the fourth line 兄弟辛未土), line 34 mod 6 = 4 moves.
     */
    @Test
    fun liuYaoChartIsCastFromTheNumbersOrTheTime() {
        val (chart, _) = openChart("LY", "六爻", "问财运", LYaoPlateActivity::class.java, mapOf("mode" to "4", "upnum" to "13", "downnum" to "27"))
        val rows = chart.findViewById<ViewGroup>(R.id.mLlGua)
        waitShown(api, rows)
        val root = chart.window.decorView
        assertEquals("数字起卦：", textOf(root, R.id.mTvMode))
        assertEquals("风火家人", textOf(root, R.id.mTvLyTypeLeft))
        assertEquals("天火同人", textOf(root, R.id.mTvLyTypeRight))
        assertEquals("巽宫二世", textOf(root, R.id.mTvGua1))
        assertEquals("卦身-未", textOf(root, R.id.mTvGuaShen))
        assertEquals("世身-二爻", textOf(root, R.id.mTvShiShen))
        // the rows run from the top line down: the second line is the fifth row
        val second = rows.getChildAt(4)
        assertEquals("勾陈", textOf(second, R.id.mTvLeft))
        assertEquals("妻财己丑土", textOf(second, R.id.mTvLeftTop))
        assertEquals("世", textOf(second, R.id.mTvGua3))
        assertEquals("官鬼辛酉金", textOf(rows.getChildAt(3), R.id.mTvLeftRight))
        val fourth = rows.getChildAt(2)
        assertEquals("×", textOf(fourth, R.id.mTvCenterMiddle))
        assertEquals("子孙壬午火", textOf(fourth, R.id.mTvGua4))
        // the day stem 丁's twelve stages start (长生) at 酉
        assertEquals("酉", textOf(root, R.id.mTvRgCs1))
        // the changed hexagram's text, on its tab of the line texts
        ScreenUtil.tap(chart.findViewById(R.id.mTvACCanKao))
        ScreenUtil.tap(chart.findViewById(R.id.mTvLyTypeRight))
        assertTrue(ScreenUtil.visibleTexts(chart.findViewById(R.id.mLlContent)).single().contains("四爻妻财辛未土化子孙壬午火"))

        val (byTime, _) = openChart("LY", "六爻", "问婚姻", LYaoPlateActivity::class.java)
        val timeRows = byTime.findViewById<ViewGroup>(R.id.mLlGua)
        waitShown(api, timeRows)
        assertEquals("时间起卦：", textOf(byTime.window.decorView, R.id.mTvMode))
        assertEquals("风泽中孚", textOf(byTime.window.decorView, R.id.mTvLyTypeLeft))
        assertEquals("兄弟辛未土", textOf(timeRows.getChildAt(2), R.id.mTvLeftTop))
        assertEquals("世", textOf(timeRows.getChildAt(2), R.id.mTvGua3))
    }

    @Test
    fun aNoteNeedsItsText() {
        val (chart, _) = openChart("LY", "六爻", "问婚姻", LYaoPlateActivity::class.java)
        waitShown(api, chart.findViewById(R.id.mTvJpNote))
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvJpNote))
        chart.findViewById<MyEditText>(R.id.mEtTitle).setText("值得一看")
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvNoteDialogSure))
        api.await { latestToast() == "请输入笔记内容" }
        assertNull(api.last("Course/News/newsInfo"))
    }

    /**
     * Job 43, the chart worked out from the cast. Numbers 13 and 27: 巽 over 离, 风火家人, line (13 + 27) mod 6 = 4
     * moves; 用 is the upper 巽 (wood), 体 the lower 离 (fire): 用生体. 互 (lines 2-4 under 3-5) 火水未济, 变 天火同人,
     * 错 雷水解, 综 火泽睽. By the time 1990-05-12 08:30: 巽 over 兑, 风泽中孚; 体 兑 (metal) overcomes 用 巽: 体克用.
     */
    @Test
    fun plumChartIsCastFromTheNumbersOrTheTime() {
        val (chart, _) = openChart("MH", "梅花", "问考试", PlumPlateActivity::class.java, mapOf("mode" to "4", "upnum" to "13", "downnum" to "27"))
        val names = chart.findViewById<ViewGroup>(R.id.mGuaTopLayout)
        waitShown(api, names)
        assertEquals("数字起卦：", textOf(chart.window.decorView, R.id.mTvMode))
        assertEquals(listOf("风火家人", "火水未济", "天火同人", "雷水解", "火泽睽"), ScreenUtil.visibleTexts(names))
        // the lines run from the top down: 用 marks the fifth line (upper trigram), 体 the second (lower)
        val lines = chart.findViewById<ViewGroup>(R.id.mLlGuaLastLayout)
        assertEquals("用", textOf(lines.getChildAt(1), R.id.mTvLeft))
        assertEquals("体", textOf(lines.getChildAt(4), R.id.mTvLeft))
        // the texts of the hexagrams, one tab each
        ScreenUtil.tap(chart.findViewById(R.id.mTvGCCanKao))
        val content = chart.findViewById<View>(R.id.mLlContent)
        assertEquals("本卦风火家人：下卦离火为体，上卦巽木为用，用生体；四爻动。", ScreenUtil.visibleTexts(content).single())
        ScreenUtil.tap(chart.findViewById(R.id.mTvBottomIndex2))
        assertEquals("互卦火水未济：上互离火（离与体比和），下互坎水（坎克体）。", ScreenUtil.visibleTexts(content).single())

        val (byTime, _) = openChart("MH", "梅花", "问天气", PlumPlateActivity::class.java)
        val timeNames = byTime.findViewById<ViewGroup>(R.id.mGuaTopLayout)
        waitShown(api, timeNames)
        assertEquals("时间起卦：", textOf(byTime.window.decorView, R.id.mTvMode))
        assertEquals("风泽中孚", ScreenUtil.visibleTexts(timeNames).first())
        ScreenUtil.tap(byTime.findViewById(R.id.mTvGCCanKao))
        assertTrue(ScreenUtil.visibleTexts(byTime.findViewById(R.id.mLlContent)).single().contains("体克用"))
    }

    @Test
    fun plumChartOfARecordIsShown() {
        val (chart, pzlid) = openChart("MH", "梅花", "问考试", PlumPlateActivity::class.java)
        assertChartAsked("Meihua", pzlid)
        api.await { chart.findViewById<TextView>(R.id.mTvTime2).text.toString() == "1990-05-12 08:30" }
        api.await { api.last("Paipan/Meihua/tiyongCankao") != null && allTexts(chart.window.decorView).contains("梅花基础") }
    }

    @Test
    fun qiMenChartOfARecordIsShown() {
        val (chart, pzlid) = openChart("QM", "奇门", "问出行", NewMagicPlateActivity::class.java)
        assertChartAsked("Qimen", pzlid)
        // the chart's menu holds the server's entries between 问事记录 and 解盘笔记
        api.await { allTexts(chart.window.decorView).contains("奇门基础") }
    }

    @Test
    fun liuRenChartOfARecordIsShown() {
        val (chart, pzlid) = openChart("LR", "六壬", "问官司", NewSexRenPlateActivity::class.java)
        assertChartAsked("Liuren", pzlid)
        api.await { allTexts(chart.window.decorView).contains("六壬基础") }
        assertTrue(allTexts(chart.window.decorView).contains("1990-05-12 08:30"))
    }

    @Test
    fun jinKouJueChartOfARecordIsShown() {
        val (chart, pzlid) = openChart("JK", "金口诀", "问失物", NewJKJPlateActivity::class.java)
        assertChartAsked("Jinkoujue", pzlid)
        api.await { allTexts(chart.window.decorView).contains("金口诀基础") }
        assertTrue(allTexts(chart.window.decorView).contains("1990-05-12 08:30"))
    }

    @Test
    fun basicsOfAChartTypeAreListedFromTheChartMenu() {
        val (chart, _) = openChart("LY", "六爻", "问学业", LYaoPlateActivity::class.java)
        api.await { allTexts(chart.window.decorView).contains("六爻基础") }
        // the title bar's "more" opens the chart's menu
        waitShown(api, chart.findViewById(R.id.mFlTitleMore))
        ScreenUtil.tap(chart.findViewById(R.id.mFlTitleMore))
        clickText(chart.window.decorView, "六爻基础")
        val learn = launch<BasicLearnActivity>(started(BasicLearnActivity::class.java)!!)
        api.await { api.last("Paipan/Bazi/newsList") != null }
        assertEquals("LY", api.last("Paipan/Bazi/newsList")!!.param("termid"))
        assertEquals("jichu", api.last("Paipan/Bazi/newsList")!!.param("param"))
        val root = learn.window.decorView
        api.await { layOut(root); allTexts(root).contains("六爻入门：装卦") }
    }

    @Test
    fun myNotesAreListedFromTheChartMenu() {
        val (chart, _) = openChart("MH", "梅花", "问健康", PlumPlateActivity::class.java)
        // a note written on the chart: once kept, the note box closes
        waitShown(api, chart.findViewById(R.id.mTvJpNote))
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvJpNote))
        chart.findViewById<MyEditText>(R.id.mEtContent).setText("起居有常")
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvNoteDialogSure))
        api.await { chart.findViewById<View>(R.id.mFlPlateNoteLayout).visibility == View.GONE }
        assertEquals("MH", api.last("Course/News/newsInfo")!!.param("termid"))

        ScreenUtil.tap(chart.findViewById(R.id.mFlTitleMore))
        clickText(chart.window.decorView, "解盘笔记")
        val notes = launch<MyNoteListActivity>(started(MyNoteListActivity::class.java)!!)
        api.await { api.last("Course/News/newsList") != null }
        val asked = api.last("Course/News/newsList")!!
        assertEquals("MH", asked.param("termid"))
        assertEquals("1", asked.param("ismy"))
        // the row names the chart type and who wrote it
        val row = shownRow(api, notes.window.decorView, R.id.mTvContent, "问健康")
        assertTrue(textOf(row, R.id.mTvContent).startsWith("测试用户 - "))
        assertEquals("[梅花]", textOf(row.parent as View, R.id.mTvType))
    }
}
