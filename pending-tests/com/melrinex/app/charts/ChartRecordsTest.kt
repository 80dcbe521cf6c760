package com.melrinex.app.charts

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_ZW_SET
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
import com.melrinex.app.learning.latestToast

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
        find(activity.window.decorView)!!.performClick()
        val result = org.robolectric.Shadows.shadowOf(activity)
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        val picked = result.resultIntent.getSerializableExtra("data") as com.melrinex.app.entity.PlatePostBean
        assertEquals("601", picked.plid)
        assertEquals("1991-07-08 06:00", picked.gl_birthday)
    }
}
