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
import com.melrinex.app.learning.texts
import com.melrinex.app.learning.waitFor
import com.melrinex.app.ui.activity.FortuneReportActivity
import com.melrinex.app.ui.activity.PlateSettingActivity
import com.melrinex.app.ui.activity.RemarkActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 33, 34, 38, 40: saved chart records, chart settings, the fortune report of a chart, the notes on a record. */
@RunWith(RobolectricTestRunner::class)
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
    fun ziWeiSettingsAreListedAndAChoiceIsKept() {
        G_ZW_SET = ""
        val activity = start(PlateSettingActivity::class.java, TransBean().apply { aValue = "2"; bValue = "紫薇盘" })
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the settings") { api.server.last("Paipan/Ziwei/set") != null && (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        ScreenUtil.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(G_ZW_SET.isNotEmpty())
    }

    @Test
    fun baZiReportIsLoadedAndALockedItemAsksToSaveTheChart() {
        signIn(api.server)
        val activity = start(FortuneReportActivity::class.java, TransBean().apply {
            aValue = "Bazi"; bValue = "3"; cValue = "1990-05-12 08:30"; dValue = "庚午|辛巳|庚辰|庚辰"; eValue = "1"; fValue = ""
        })
        waitFor("the report") { api.server.last("Paipan/Bazi/yunshiBaogao") != null }
        assertEquals("1990-05-12 08:30", api.server.last("Paipan/Bazi/yunshiBaogao")!!.param("gl_birthday"))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the report items") { (list.adapter?.itemCount ?: 0) > 1 }

        // a locked item: the chart must be saved first (its order is then paid for)
        activity.controller.myBlock.invoke(com.melrinex.app.entity.FortuneReportItemBean())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mFlSaveBzPlateLayout).visibility)
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvDialogBzSure))
        assertEquals("请输入姓名", latestToast())
        activity.findViewById<MyEditText>(R.id.mEtInputBzName).setText("王五")
        // the button ignores a second tap within a second
        Thread.sleep(1100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvDialogBzSure))
        waitFor("the saved chart") { api.server.last("Paipan/Bazi/savePaipan") != null }
        assertEquals("BG", api.server.last("Paipan/Bazi/savePaipan")!!.param("otype"))
    }

    @Test
    fun remarkOfARecordIsLoadedAndSaved() {
        signIn(api.server)
        val activity = start(RemarkActivity::class.java, TransBean().apply { aValue = "501" })
        waitFor("the record's notes") { api.server.last("Paipan/Bazi/userPaipanInfo") != null }
        assertEquals("501", api.server.last("Paipan/Bazi/userPaipanInfo")!!.param("plid"))
        activity.findViewById<MyEditText>(R.id.mEtPhone).setText("13800000000")
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvSave))
        waitFor("the saved notes") { api.server.last("Paipan/Bazi/setPaipanLog") != null }
        assertEquals("13800000000", api.server.last("Paipan/Bazi/setPaipanLog")!!.param("cellphone"))
    }

    @Test
    fun remarkOfARecordNeedsASignedInUser() {
        val activity = start(RemarkActivity::class.java, TransBean().apply { aValue = "501" })
        waitFor("the answer") { api.server.last("Paipan/Bazi/userPaipanInfo") != null }
        waitFor("the sign-in prompt") { latestToast() != null }
        assertTrue(activity.isFinishing || latestToast()!!.contains("登录"))
    }
}
