package com.melrinex.app.divination

import com.melrinex.app.ScreenUtil
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ui.activity.BasicLearnActivity
import com.melrinex.app.ui.activity.CaseDetailsActivity
import com.melrinex.app.ui.activity.FortuneReportActivity
import com.melrinex.app.ui.activity.LRenPlateActivity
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
import org.robolectric.annotation.GraphicsMode
import com.melrinex.app.learning.latestToast
import android.content.Intent
import android.os.Looper
import android.widget.NumberPicker
import com.google.gson.JsonObject
import com.melrinex.app.entity.JsonResultBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.mastersay.SignedInScreens
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
    fun qiMenChartIsCastFromARecordAndTwoHoursLater() {
        // 2024-03-01 10:30 (拆补): after 雨水 (局 9 6 3), day 甲子 is its own 符头, the upper 元: 阳遁9局. 地盘 戊9 己1 庚2
        // 辛3 壬4 癸5 丁6 丙7 乙8. Hour 己巳 is in the 甲子 旬 hidden under 戊 in 9: 值符 天英, 值使 景门. 天英 turns to the
        // hour stem 己 (palace 1) carrying 戊, 天任 to 2 carrying 乙; 景门 counts five hours on from 9 to 5, lodged in 2;
        // the gods follow 值符 clockwise from 1 (坤2 the sixth: 玄武); the doors turn with 景门 (开门 to 1)
        val chart = castFromRecords(api, "QM", "奇门", "2024-03-01 10:30", mapOf("qjumode" to "0", "panmode" to "1"), NewMagicPlateActivity::class.java)
        val bottom = chart.findViewById<android.view.ViewGroup>(R.id.mLlNewPlateBottom)
        api.await { bottom.childCount == 3 }
        assertEquals(listOf("值符", "天英", "开门", "戊", "己"), qmPalace(bottom.getChildAt(1))) // 艮8 坎1 乾6
        val kun = chart.findViewById<android.view.ViewGroup>(R.id.mLlNewPlateTop).getChildAt(2) // 巽4 离9 坤2
        assertEquals(listOf("玄武", "天任", "景门", "乙", "庚"), qmPalace(kun))
        assertEquals(View.VISIBLE, kun.findViewById<View>(R.id.mLine2).visibility) // under 值使
        assertTrue(allTexts(chart.window.decorView).contains("奇门基础"))

        // 下一局, two hours on (庚午): 天英 to 庚's palace 2, so 天心 to 1 with 丁; 景门 six on from 9 to 6, so 死门 to 1;
        // 值符 in 2, 六合 the fourth clockwise in 1
        shiftChart(api, chart, "下一局")
        api.await { qmPalace(bottom.getChildAt(1)) == listOf("六合", "天心", "死门", "丁", "己") }
        assertEquals("2024-03-01 12:30", api.last("Paipan/Qimen/index")!!.param("gl_birthday"))
    }

    @Test
    fun theUserPickerOffersTheUsersOfTheLatestSearch() {
        val uid = signIn(api.server)
        listOf("王一", "王二", "李一", "李二").forEachIndexed { i, name ->
            api.server.add("plates", JsonObject().apply {
                addProperty("PLID", "66$i"); addProperty("UID", uid); addProperty("TrueName", name); addProperty("Sex", "1")
                addProperty("Birthday", "1990-05-12 08:30"); addProperty("IsStar", "0"); addProperty("KindID", "0")
            })
        }
        val chart = launch<NewMagicPlateActivity>(Intent(RuntimeEnvironment.getApplication(), NewMagicPlateActivity::class.java)
            .putExtra("data", PlatePostBean().apply { gl_birthday = "2024-03-01 10:30"; question = "问事" }))
        tapShown(api, chart.findViewById(R.id.mTvSavePlate))
        fun wheelOf(v: View): NumberPicker? = v as? NumberPicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { wheelOf(g.getChildAt(it)) } }
        fun pickerAfterSearching(name: String): Set<String> {
            chart.findViewById<MyEditText>(R.id.mEtInputName).setText(name)
            val before = api.requests("Paipan/Bazi/userList").size
            ScreenUtil.tap(chart.findViewById(R.id.mTvSearch))
            SignedInScreens.answered(api, "Paipan/Bazi/userList", before)
            ScreenUtil.tap(chart.findViewById(R.id.mLlGlUser))
            val dialog = ShadowDialog.getLatestDialog()
            val shown = wheelOf(dialog.window!!.decorView)!!.displayedValues.map { it.substringBefore("（") }.toSet()
            dialog.dismiss()
            // the buttons ignore a second tap within a second
            Thread.sleep(1100); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
            return shown
        }
        assertEquals(setOf("王一", "王二"), pickerAfterSearching("王"))
        assertEquals(setOf("李一", "李二"), pickerAfterSearching("李"))
    }

    /** A Qi-Men palace as shown: god, star, door, 天盘 stem, 地盘 stem. */
    private fun qmPalace(cell: View) =
        listOf(R.id.mTvTopCenter1, R.id.mTvCenterCenter1, R.id.mTvBottomCenter, R.id.mTvCenterRight, R.id.mTvBottomRight).map { textOf(cell, it) }

    @Test
    fun liuRenChartIsCastFromARecordAndADayLater() {
        // 2024-03-01 10:30: day 甲子, hour 己巳, after 雨水: 月将 亥 on 巳 sets every branch over its opposite (返吟). 甲 lodges
        // in 寅: lessons 申/甲, 寅/申, 午/子, 子/午. Two lowers overcome their uppers (申 寅, 子 午), both uppers yang like
        // 甲, so 涉害: 寅's lesson stands on 申, a 孟: 初传 寅, 中传 申, 末传 寅 (stems of the 甲子 旬 丙 壬). By day 甲's noble
        // (甲戊庚牛羊) 丑 rides over 未, so the generals run backward: 子 螣蛇, 寅 天后, 午 白虎, 申 青龙
        val chart = castFromRecords(api, "LR", "六壬", "2024-03-01 10:30", mapOf("guimode" to "1", "zhouye" to "2"), NewSexRenPlateActivity::class.java)
        api.await { lrRow(chart, 1)[2] == "寅" }
        assertEquals(listOf("寅", "申", "寅"), lrColumn(chart, 3))
        assertEquals(listOf("天后", "青龙", "天后"), lrColumn(chart, 4))
        assertEquals(listOf("丙", "壬", "丙"), lrColumn(chart, 2))
        assertEquals(listOf("兄弟", "官鬼", "兄弟"), lrColumn(chart, 1))
        // the four lessons as written, the fourth on the left: generals, uppers, lowers
        assertEquals(listOf("螣蛇", "白虎", "天后", "青龙"), lrRow(chart, 4))
        assertEquals(listOf("子", "午", "寅", "申"), lrRow(chart, 5))
        assertEquals(listOf("午", "子", "申", "甲"), lrRow(chart, 6))
        assertEquals("亥将", textOf(chart.window.decorView, R.id.mTvYJ))

        // 下一课, 2024-03-02 乙丑: 乙 lodges in 辰 under 戌 and overcomes it, the only such lesson: 戌 辰 戌; 乙's daytime
        // noble 子 rides over 午, backward: 戌 朱雀, 辰 太常
        shiftChart(api, chart, "下一课")
        api.await { lrColumn(chart, 3) == listOf("戌", "辰", "戌") }
        assertEquals(listOf("朱雀", "太常", "朱雀"), lrColumn(chart, 4))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun olderLiuRenChartIsCastFromTheRecordsParameters() {
        // a chart opened again (fromHome 1) posts the record's casting parameters: the chart is of their time, not now's
        val canshu = JsonResultBean().apply { date = "2024-03-01 10:30"; sex = "1"; datetype = "0"; zty = "0"; guimode = "1"; zhouye = "2" }
        val chart = launch<LRenPlateActivity>(Intent(RuntimeEnvironment.getApplication(), LRenPlateActivity::class.java)
            .putExtra("data", PlatePostBean().apply { fromHome = 1; this.canshu = canshu }))
        api.await { api.last("Paipan/Liuren/index") != null }
        assertTrue(api.last("Paipan/Liuren/index")!!.param("canshu")!!.contains("2024-03-01 10:30"))
        val time = chart.findViewById<TextView>(R.id.mTvTime2)
        api.await { layOut(time); time.isShown && time.text.toString() == "2024-03-01 10:30" }
        ScreenUtil.screenshot(chart.window.decorView, java.io.File("target/screenshots/lren-older.png"))
    }

    /** The Liu-Ren table's row [row] (1-3 the transmissions, 4-6 the lessons), four columns. */
    private fun lrRow(chart: Activity, row: Int) = (1..4).map { lrCell(chart, row, it) }

    /** The Liu-Ren transmissions' column [col]: 六亲, stem, branch, general. */
    private fun lrColumn(chart: Activity, col: Int) = (1..3).map { lrCell(chart, it, col) }

    private fun lrCell(chart: Activity, row: Int, col: Int) =
        textOf(chart.window.decorView, chart.resources.getIdentifier("mTvLine${row}Txt$col", "id", chart.packageName))

    @Test
    fun jinKouJueChartIsCastFromARecordAndReadAtAnotherBranch() {
        // 2024-03-01 10:30, day 甲子, hour 己巳, no 地分 posted: the hour's 巳. 人元 by 五子元遁 from 甲 (甲子 … 己巳): 己;
        // 将神: 月将 亥 set on 巳 stands over 巳, 亥 (登明) with stem 乙; 贵神: 甲's daytime noble 丑 (in 亥子丑寅卯辰, counted
        // forward) reaches 巳 as the fifth general, 勾陈, whose branch 辰 takes 戊
        val chart = castFromRecords(api, "JK", "金口诀", "2024-03-01 10:30", mapOf("guimode" to "1", "zhouye" to "2"), NewJKJPlateActivity::class.java)
        val root = chart.window.decorView
        api.await { textOf(root, R.id.mTvDFContent) == "巳" }
        assertEquals(listOf("己", "戊辰", "勾陈", "乙亥", "登明", "巳"), jkjPositions(root))
        assertEquals(listOf("土", "土", "水", "火"), listOf(R.id.mTvWXContent1, R.id.mTvWXContent2, R.id.mTvWXContent3, R.id.mTvWXContent4).map { textOf(root, it) })
        assertTrue(allTexts(root).contains("金口诀基础"))
        // the branch 子 as 地分 (its palace, the second from the right at the bottom): 人元 甲; 贵神 one back from 丑, 天后 (亥, 乙亥); 将神 亥 + (子 - 巳) = 午 (庚午, 胜光)
        tapShown(api, chart.findViewById(R.id.mPlateLayout1))
        assertEquals(listOf("甲", "乙亥", "天后", "庚午", "胜光", "子"), jkjPositions(root))
        // its reading names each position as a reader does (year 甲辰, month 丙寅, day 甲子)
        val reading = chart.findViewById<ViewGroup>(R.id.mLlListContent)
        api.await { api.last("Paipan/Jinkoujue/gongweiInfo")?.param("land") == "子" && allTexts(reading).contains("地分：子") }
        assertEquals(listOf("年干：甲", "太岁：辰", "月建：寅", "日干：甲", "人元：甲", "贵神：乙亥（天后）", "将神：庚午（胜光）", "地分：子"),
            (0 until reading.childCount).map { textOf(reading.getChildAt(it), R.id.mTvRight) })
    }

    /** The Jin-Kou-Jue positions shown: 人元, 贵神 and its general, 将神 and its name, 地分. */
    private fun jkjPositions(root: View) = listOf(R.id.mTvRYContent, R.id.mTvGSContent1, R.id.mTvGSContent2, R.id.mTvSJContent1,
        R.id.mTvSJContent2, R.id.mTvDFContent).map { textOf(root, it) }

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
    fun reportOfAChartOpensFromTheChartMenu() {
        val chart = castFromRecords(api, "LR", "六壬", "2024-03-01 10:30", emptyMap(), NewSexRenPlateActivity::class.java)
        api.await { allTexts(chart.window.decorView).contains("运势报告") }
        tapShown(api, chart.findViewById(R.id.mFlTitleMore))
        clickText(chart.window.decorView, "运势报告")
        val report = launch<FortuneReportActivity>(started(FortuneReportActivity::class.java)!!)
        api.await { ScreenUtil.settle(report); ScreenUtil.visibleTexts(report.window.decorView).contains("总论：运势报告的正文。") }
        assertEquals(api.last("Paipan/Liuren/index")!!.param("pzlid"), api.last("Paipan/Liuren/yunshiBaogao")!!.param("logid"))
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
        // and a note of the same account on a Qi-Men chart, as writing it there leaves it
        api.server.add("notes", com.google.gson.JsonObject().apply {
            addProperty("NID", api.server.newId()); addProperty("UID", com.blankj.utilcode.util.SPStaticUtils.getString("G_UID"))
            addProperty("TermID", "QM"); addProperty("Title", "问出行"); addProperty("Summary", "问出行"); addProperty("Content", "宜东行")
        })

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
        // the Plum chart's notes only
        assertTrue(allTexts(notes.window.decorView).none { it.contains("问出行") })
        // tapped, the note opens with its text
        clickText(row, textOf(row, R.id.mTvContent))
        val detail = launch<CaseDetailsActivity>(started(CaseDetailsActivity::class.java)!!)
        api.await { layOut(detail.window.decorView); ScreenUtil.visibleTexts(detail.window.decorView).contains("起居有常") }
    }
}
