package com.melrinex.app.charts

import com.melrinex.app.ScreenUtil
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_ZW_SET
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.texts
import com.melrinex.app.learning.waitFor
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ui.activity.EightCharPlateActivity
import com.melrinex.app.ui.activity.FortuneReportActivity
import com.melrinex.app.ui.activity.NewFortuneReportActivity
import com.melrinex.app.ui.activity.NewYunShiReportActivity
import com.melrinex.app.ui.activity.PlateSettingActivity
import com.melrinex.app.ui.activity.RemarkActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.PlateDyCharNormal2View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs 33, 34, 38, 40: saved chart records, chart settings, the fortune report of a chart (from its menu), the notes on a record. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartRecordsTest {
    @get:Rule
    val api = ApiStubRule()

    private fun <T : android.app.Activity> start(cls: Class<T>, data: TransBean): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", data)).setup().get()

    @Test
    fun savedRecordsAreListedAndAPickedOneIsHandedBack() {
        val uid = signIn(api.server)
        val record = com.google.gson.JsonObject().apply {
            addProperty("PLID", "601"); addProperty("UID", uid); addProperty("TrueName", "孙七"); addProperty("Sex", "2")
            addProperty("Birthday", "1991-07-08 06:00"); addProperty("IsStar", "0"); addProperty("IsZhen", "0"); addProperty("KindID", "0")
        }
        api.server.add("plates", record)
        // the Home tab's 档案室 opens the records with aValue "1" and waits for a result
        val activity = start(com.melrinex.app.ui.activity.ExerciseRoomActivity::class.java, TransBean().apply { aValue = "1" })
        waitFor("the records") { com.melrinex.app.divination.layOut(activity.window.decorView); api.server.last("Paipan/Bazi/userList") != null && texts(activity.window.decorView).contains("孙七") }
        fun find(v: View): View? {
            if (v.id == R.id.mFlShowLayout && texts(v).contains("孙七")) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        ScreenUtil.tap(find(activity.window.decorView)!!)
        val result = org.robolectric.Shadows.shadowOf(activity)
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        val picked = result.resultIntent.getSerializableExtra("data") as com.melrinex.app.entity.PlatePostBean
        assertEquals("601", picked.plid)
        assertEquals("1991-07-08 06:00", picked.gl_birthday)
    }

    @Test
    fun theFilterListsOnlyTheWomen() {
        val uid = signIn(api.server)
        for ((plid, name, sex) in listOf(Triple("604", "孙七", "2"), Triple("605", "周八", "1"))) api.server.add("plates", com.google.gson.JsonObject().apply {
            addProperty("PLID", plid); addProperty("UID", uid); addProperty("TrueName", name); addProperty("Sex", sex)
            addProperty("Birthday", "1991-07-08 06:00"); addProperty("IsStar", "0"); addProperty("IsZhen", "0"); addProperty("KindID", "0")
        })
        val activity = start(com.melrinex.app.ui.activity.ExerciseRoomActivity::class.java, TransBean())
        val list = activity.findViewById<View>(R.id.recycler_view)
        waitFor("the records") { ScreenUtil.settle(activity); texts(list).containsAll(listOf("孙七", "周八")) }
        // 筛选 → 女
        ScreenUtil.tap(activity.findViewById(R.id.mLlCheck))
        ScreenUtil.tap(activity.findViewById(R.id.mSexGirl))
        waitFor("the women") { ScreenUtil.settle(activity); api.server.last("Paipan/Bazi/userList")!!.param("sex") == "2" && "周八" !in texts(list) }
        assertTrue(texts(list).contains("孙七"))
    }

    @Test
    fun aFiveElementPickReloadsTheRecordsWithIt() {
        signIn(api.server)
        val activity = start(com.melrinex.app.ui.activity.ExerciseRoomActivity::class.java, TransBean())
        waitFor("the records") { api.server.last("Paipan/Bazi/userList") != null }
        // 筛选 → 五行 → the first slot picks 金
        ScreenUtil.tap(activity.findViewById(R.id.mLlCheck))
        ScreenUtil.tap(activity.findViewById(R.id.mRlWx))
        ScreenUtil.tap(activity.findViewById(R.id.mTvWx1))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        fun wheelOf(v: View): android.widget.NumberPicker? = v as? android.widget.NumberPicker
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { wheelOf(g.getChildAt(it)) } }
        wheelOf(picker)!!.value = 1
        tapText(picker, "确定")
        waitFor("the records with 金") { api.server.last("Paipan/Bazi/userList")!!.param("bigwx") == "金|-|-|-|-" }
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/records-five-elements.png"))
    }

    /** A finger put on [v] at its middle, moved by [dx] in steps, held [holdMs], and lifted. */
    private fun press(v: View, dx: Float = 0f, holdMs: Long = 0) {
        ScreenUtil.settle(v.rootView)
        check(v.isShown && v.width > 0 && v.height > 0)
        val x = v.width / 2f
        val y = v.height / 2f
        val down = android.os.SystemClock.uptimeMillis()
        fun event(action: Int, at: Float) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, at, y, 0)
        val idle = { ms: Long -> shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms)) }
        v.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, x))
        for (i in 1..10) { idle(16); v.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10)) }
        idle(holdMs)
        v.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_UP, x + dx))
        idle(400)
    }

    @Test
    fun aRecordIsStarredAndEdited() {
        val uid = signIn(api.server)
        api.server.add("plates", com.google.gson.JsonObject().apply {
            addProperty("PLID", "602"); addProperty("UID", uid); addProperty("TrueName", "孙七"); addProperty("Sex", "2")
            addProperty("Birthday", "1991-07-08 06:00"); addProperty("IsStar", "0"); addProperty("IsZhen", "0"); addProperty("KindID", "0")
        })
        val activity = start(com.melrinex.app.ui.activity.ExerciseRoomActivity::class.java, TransBean())
        val root = activity.window.decorView
        fun row(name: String): View? {
            ScreenUtil.settle(activity)
            fun find(v: View): View? {
                if (v.id == R.id.mSwipeLayout && v.isShown && texts(v).contains(name)) return v
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
                return null
            }
            return find(root)
        }
        waitFor("the record") { row("孙七") != null }
        assertEquals(View.GONE, row("孙七")!!.findViewById<View>(R.id.mIvStar).visibility)

        // a long press on the row offers to star it
        press(row("孙七")!!, holdMs = android.view.ViewConfiguration.getLongPressTimeout() + 100L)
        assertEquals("孙七的问事记录", activity.findViewById<android.widget.TextView>(R.id.mTvAsk1).text.toString())
        assertEquals("星标置顶", activity.findViewById<android.widget.TextView>(R.id.mTvAsk6).text.toString())
        ScreenUtil.tap(activity.findViewById(R.id.mTvAsk6))
        waitFor("the starred record") { row("孙七")?.findViewById<View>(R.id.mIvStar)?.isShown == true }
        assertEquals("1", api.server.last("Paipan/Bazi/setPaipanLog")!!.param("act"))
        assertEquals("1", api.server.find("plates", "PLID", "602").get("IsStar").asString)
        ScreenUtil.screenshot(root, File("target/screenshots/records-starred.png"))

        // swiped left, the row shows its edit button, which opens the cast form filled from the record
        press(row("孙七")!!, dx = -150f)
        ScreenUtil.tap(row("孙七")!!.findViewById(R.id.mIvEdit))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("公历 1991-07-08 06:00", dialog.findViewById<android.widget.TextView>(R.id.mTvBirth).text.toString())
        ScreenUtil.screenshot(dialog.window!!.decorView, File("target/screenshots/records-edit.png"))
        dialog.findViewById<android.widget.EditText>(R.id.mEtName).setText("孙八")
        ScreenUtil.tap(dialog.findViewById(R.id.mLlStartSure))
        waitFor("the edited record") { row("孙八") != null }
        val edit = api.server.last("Paipan/Ziwei/index")!!
        assertEquals("602", edit.param("plid"))
        assertEquals("1991-07-08 06:00", edit.param("gl_birthday"))
        assertEquals("修改成功", latestToast())
        assertEquals("孙八", api.server.find("plates", "PLID", "602").get("TrueName").asString)
        assertEquals(1, api.server.where("plates", "UID", uid).size)
    }

    @Test
    fun ziWeiSettingsAreListedAndAChoiceIsKept() {
        G_ZW_SET = ""
        val activity = start(PlateSettingActivity::class.java, TransBean().apply { aValue = "2"; bValue = "紫薇盘" })
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the settings") { api.server.last("Paipan/Ziwei/set") != null && (list.adapter?.itemCount ?: 0) > 0 && list.isShown }
        ScreenUtil.settle(activity)
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/plate-settings.png"))
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(first).isNotEmpty())
        ScreenUtil.tap(first)
        assertTrue(G_ZW_SET.isNotEmpty())
    }

    @Test
    fun baZiReportIsLoadedAndALockedItemAsksToSaveTheChart() {
        signIn(api.server)
        // the chart of 1990-05-12 08:30 (a man) offers its report in its menu
        val chart = Robolectric.buildActivity(EightCharPlateActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EightCharPlateActivity::class.java)
            .putExtra("data", PlatePostBean().apply { name = "王五"; usex = 1; gl_birthday = "1990-05-12 08:30" })).setup().get()
        waitFor("the chart") { chart.mEightPlateBean != null }
        ScreenUtil.tap(chart.findViewById(R.id.mFlTitleMore))
        tapText(chart.findViewById<View>(R.id.mLlRwList), "运势报告")
        val activity = Robolectric.buildActivity(FortuneReportActivity::class.java, shadowOf(chart).nextStartedActivity).setup().get()
        waitFor("the report") { api.server.last("Paipan/Bazi/yunshiBaogao") != null }
        assertEquals("1990-05-12 08:30", api.server.last("Paipan/Bazi/yunshiBaogao")!!.param("gl_birthday"))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the report items") { ScreenUtil.settle(activity); texts(list).containsAll(listOf("总论", "事业")) }
        // the report's head shows the chart's time and pillars
        val head = list.getChildAt(0)
        assertEquals("1990-05-12 08:30", head.findViewById<android.widget.TextView>(R.id.mTvTopTime).text.toString())
        assertEquals("庚午辛巳丁丑甲辰", listOf(R.id.mTvTianGan1, R.id.mTvDiZhi1, R.id.mTvTianGan2, R.id.mTvDiZhi2, R.id.mTvTianGan3, R.id.mTvDiZhi3,
            R.id.mTvTianGan4, R.id.mTvDiZhi4).joinToString("") { head.findViewById<android.widget.TextView>(it).text })
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/fortune-report.png"))

        // a locked item (事业): the chart must be saved first (its order is then paid for)
        val locked = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("事业") }
        ScreenUtil.tap(locked)
        assertTrue(activity.findViewById<View>(R.id.mFlSaveBzPlateLayout).isShown)
        ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/fortune-report-save.png"))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvDialogBzSure))
        assertEquals("请输入姓名", latestToast())
        activity.findViewById<MyEditText>(R.id.mEtInputBzName).setText("王五")
        // the button ignores a second tap within a second
        Thread.sleep(1100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvDialogBzSure))
        waitFor("the saved chart") { api.server.last("Paipan/Bazi/savePaipan") != null }
        assertEquals("BG", api.server.last("Paipan/Bazi/savePaipan")!!.param("otype"))
    }

    private val baZiReport = TransBean().apply { aValue = "Bazi"; bValue = "3"; cValue = "1990-05-12 08:30"; dValue = "庚午|辛巳|丁丑|甲辰"; eValue = "1" }

    /** Names the chart in the report's save form, picks its second group (客户) and saves it; the group posted. */
    private fun saveInTheSecondGroup(report: android.app.Activity): String? {
        report.findViewById<MyEditText>(R.id.mEtInputBzName).setText("王五")
        ScreenUtil.tap(report.findViewById(R.id.mLlBzKind))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        ScreenUtil.settle(picker)
        fun wheelOf(v: View): android.widget.NumberPicker? = v as? android.widget.NumberPicker
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { wheelOf(g.getChildAt(it)) } }
        wheelOf(picker)!!.value = 1
        tapText(picker, "确定")
        assertEquals("客户", report.findViewById<android.widget.TextView>(R.id.mTvGlBzName).text.toString())
        ScreenUtil.tap(report.findViewById(R.id.mTvDialogBzSure))
        waitFor("the saved chart") { api.server.last("Paipan/Bazi/savePaipan") != null }
        return api.server.last("Paipan/Bazi/savePaipan")!!.param("kindid")
    }

    @Test
    fun aYunShiReportSavesItsChartInThePickedGroup() {
        signIn(api.server)
        val report = start(NewYunShiReportActivity::class.java, baZiReport)
        val lock = report.findViewById<View>(R.id.mOverContent)
        waitFor("the locked report") { ScreenUtil.settle(report); lock.isShown }
        ScreenUtil.tap(lock)
        ScreenUtil.screenshot(report.window.decorView, File("target/screenshots/yunshi-report-save.png"))
        assertEquals("1", saveInTheSecondGroup(report))
    }

    @Test
    fun theLuckCycleChartDrawsHigherScoresHigher() {
        signIn(api.server)
        val report = start(NewYunShiReportActivity::class.java, baZiReport)
        waitFor("the report") { ScreenUtil.settle(report); api.server.last("Paipan/Bazi/yunshiBaogao") != null }
        ScreenUtil.tap(report.findViewById(R.id.mLlIndex3))
        fun chartOf(v: View): PlateDyCharNormal2View? = v as? PlateDyCharNormal2View
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { chartOf(g.getChildAt(it)) } }
        waitFor("the luck-cycle chart") { ScreenUtil.settle(report); chartOf(report.window.decorView)?.let { it.isShown && it.width > 0 } == true }
        val chart = chartOf(report.window.decorView)!!
        // one point per age from 1, in order; the stand-in scores age 31 highest (60) and age 41 lowest (20)
        val pointY = ArrayList<Float>()
        chart.draw(object : android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.width, chart.height, android.graphics.Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: android.graphics.Paint) { pointY += cy }
        })
        assertTrue(pointY[30] < pointY[40])
    }

    @Test
    fun aFortuneReportSavesItsChartInThePickedGroup() {
        signIn(api.server)
        val report = start(NewFortuneReportActivity::class.java, baZiReport)
        val list = report.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the report items") { ScreenUtil.settle(report); list.childCount > 1 && list.getChildAt(1).isShown }
        // its second item is locked: the chart is saved first
        ScreenUtil.tap(list.getChildAt(1))
        assertTrue(report.findViewById<View>(R.id.mFlSaveBzPlateLayout).isShown)
        ScreenUtil.screenshot(report.window.decorView, File("target/screenshots/new-fortune-report-save.png"))
        assertEquals("1", saveInTheSecondGroup(report))
    }

    @Test
    fun reportOfASavedRecordIsNamedAsTheRecord() {
        val uid = signIn(api.server)
        api.server.add("plates", com.google.gson.JsonObject().apply {
            addProperty("PLID", "603"); addProperty("UID", uid); addProperty("TrueName", "王五"); addProperty("Sex", "1")
            addProperty("Birthday", "1990-05-12 08:30"); addProperty("IsStar", "0"); addProperty("KindID", "0")
        })
        // the record's chart (as the records list opens it) offers its report in its menu
        val chart = Robolectric.buildActivity(EightCharPlateActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EightCharPlateActivity::class.java)
            .putExtra("data", PlatePostBean().apply { name = "王五"; usex = 1; gl_birthday = "1990-05-12 08:30"; plid = "603" })).setup().get()
        waitFor("the chart") { chart.mEightPlateBean != null }
        ScreenUtil.tap(chart.findViewById(R.id.mFlTitleMore))
        tapText(chart.findViewById<View>(R.id.mLlRwList), "运势报告")
        val activity = Robolectric.buildActivity(FortuneReportActivity::class.java, shadowOf(chart).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the report's head") { ScreenUtil.settle(activity); list.childCount > 0 && list.getChildAt(0).findViewById<android.widget.TextView?>(R.id.mTvName2) != null }
        assertEquals("603", api.server.last("Paipan/Bazi/yunshiBaogao")!!.param("logid"))
        assertEquals("王五", list.getChildAt(0).findViewById<android.widget.TextView>(R.id.mTvName2).text.toString())
    }

    @Test
    fun remarkOfASavedChartShowsItsPillarsAndKeepsThePhone() {
        signIn(api.server)
        // 赵六's chart (1992-03-04 09:00: 壬申 壬寅 己卯 己巳) saved from its record button opens the remark screen
        val chart = Robolectric.buildActivity(EightCharPlateActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EightCharPlateActivity::class.java)
            .putExtra("data", PlatePostBean().apply { name = "赵六"; usex = 2; gl_birthday = "1992-03-04 09:00" })).setup().get()
        waitFor("the chart") { chart.mEightPlateBean != null && chart.findViewById<View>(R.id.mTvScanBZ).isShown }
        ScreenUtil.tap(chart.findViewById(R.id.mTvScanBZ))
        chart.findViewById<MyEditText>(R.id.mEtInputBzName).setText("赵六")
        ScreenUtil.tap(chart.findViewById<View>(R.id.mTvDialogBzSure))
        waitFor("the remark screen") { shadowOf(chart).peekNextStartedActivity() != null }
        var remark = Robolectric.buildActivity(RemarkActivity::class.java, shadowOf(chart).nextStartedActivity).setup().get()
        val eight = listOf(R.id.mTvText1, R.id.mTvText2, R.id.mTvText3, R.id.mTvText4, R.id.mTvText5, R.id.mTvText6, R.id.mTvText7, R.id.mTvText8)
        waitFor("the record's pillars") { ScreenUtil.visibleTexts(remark.window.decorView).containsAll(listOf("壬", "己", "申", "寅", "卯", "巳")) }
        assertEquals("壬壬己己申寅卯巳", eight.joinToString("") { remark.findViewById<android.widget.TextView>(it).text })
        remark.findViewById<MyEditText>(R.id.mEtPhone).setText("13800000000")
        ScreenUtil.tap(remark.findViewById<View>(R.id.mTvSave))
        waitFor("the saved notes") { remark.isFinishing }
        assertEquals("13800000000", api.server.last("Paipan/Bazi/setPaipanLog")!!.param("cellphone"))

        // the record button of the saved chart opens the remark screen again, with the phone kept
        Thread.sleep(1100); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        ScreenUtil.tap(chart.findViewById(R.id.mTvScanBZ))
        remark = Robolectric.buildActivity(RemarkActivity::class.java, shadowOf(chart).nextStartedActivity).setup().get()
        waitFor("the kept phone") { remark.findViewById<MyEditText>(R.id.mEtPhone).text.toString() == "13800000000" }
    }

    @Test
    fun savingARemarkKeepsItsStoredJobAndSendsEachEventOnce() {
        val uid = signIn(api.server)
        api.server.add("plates", com.google.gson.JsonObject().apply {
            addProperty("PLID", "606"); addProperty("UID", uid); addProperty("TrueName", "钱九"); addProperty("Sex", "1")
            addProperty("Birthday", "1988-02-03 10:00"); addProperty("IsStar", "0"); addProperty("KindID", "0")
        })
        api.server.add("remarks", com.google.gson.JsonObject().apply {
            addProperty("PLID", "606"); addProperty("UID", uid); addProperty("Job", "教师")
            add("TimeEvent", com.google.gson.JsonParser.parseString("""[{"time":"2015","text":"成家"}]"""))
        })
        val remark = start(RemarkActivity::class.java, TransBean().apply { aValue = "606" })
        waitFor("the stored notes") { ScreenUtil.visibleTexts(remark.window.decorView).containsAll(listOf("教师", "2015")) }
        ScreenUtil.tap(remark.findViewById<View>(R.id.mTvSave))
        waitFor("the saved notes") { remark.isFinishing }
        val sent = api.server.last("Paipan/Bazi/setPaipanLog")!!
        assertEquals("教师", sent.param("job"))
        assertEquals(1, com.google.gson.JsonParser.parseString(sent.param("timeevent")).asJsonArray.size())
    }

    @Test
    fun remarkOfARecordNeedsASignedInUser() {
        val activity = start(RemarkActivity::class.java, TransBean().apply { aValue = "501" })
        waitFor("the answer") { api.server.last("Paipan/Bazi/userPaipanInfo") != null }
        waitFor("the sign-in prompt") { latestToast() != null }
        assertTrue(activity.isFinishing || latestToast()!!.contains("登录"))
    }
}
