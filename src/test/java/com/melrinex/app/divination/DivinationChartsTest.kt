package com.melrinex.app.divination

import com.melrinex.app.ScreenUtil
import android.app.Activity
import android.view.View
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

    /** Saves a record of [term] and opens its chart by tapping it in the records list; the chart screen and its record id. */
    private fun <T : Activity> openChart(term: String, termName: String, question: String, cls: Class<T>): Pair<T, String> {
        val uid = signIn(api.server)
        val pzlid = addRecord(api.server, uid, "720", term, termName, question)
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

    @Test
    fun aNoteNeedsItsText() {
        val (chart, _) = openChart("LY", "六爻", "问婚姻", LYaoPlateActivity::class.java)
        api.await { api.last("Paipan/Liuyao/index") != null }
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvJpNote))
        chart.findViewById<MyEditText>(R.id.mEtTitle).setText("值得一看")
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvNoteDialogSure))
        api.await { latestToast() == "请输入笔记内容" }
        assertNull(api.last("Course/News/newsInfo"))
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
        val (chart, _) = openChart("LY", "六爻", "问健康", LYaoPlateActivity::class.java)
        val uid = com.blankj.utilcode.util.SPStaticUtils.getString("G_UID")
        api.server.add("notes", com.google.gson.JsonObject().apply {
            addProperty("NID", api.server.newId()); addProperty("UID", uid); addProperty("Title", "张三-问健康")
            addProperty("Summary", "起居有常"); addProperty("TermName", "六爻"); addProperty("IsOpen", "1")
            addProperty("CreateTime", "2024-03-02 09:00")
        })
        api.await { allTexts(chart.window.decorView).contains("解盘笔记") }
        clickText(chart.window.decorView, "解盘笔记")
        val notes = launch<MyNoteListActivity>(started(MyNoteListActivity::class.java)!!)
        api.await { api.last("Course/News/newsList") != null }
        val asked = api.last("Course/News/newsList")!!
        assertEquals("LY", asked.param("termid"))
        assertEquals("1", asked.param("ismy"))
        val root = notes.window.decorView
        api.await { layOut(root); allTexts(root).any { it.contains("张三-问健康") } }
    }
}
