/*
 * Helpers that reach a chart screen the way a user does. castFromRecords rewrites the saved record
 * on the rule's server before the records list loads, so the chart request carries that date and
 * those settings. tapShown waits for a view to be displayed before tapping it. shiftChart goes
 * through the chart's 转换 popup, which must be the latest popup opened.
 */
package com.melrinex.app.divination

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opens, from the person's records list as a user does, the [term] chart of a record cast at [date] with the casting
 * [settings] (the record's JsonResult, which the list posts back as the chart's canshu).
 */
fun <T : Activity> castFromRecords(api: ApiStubRule, term: String, termName: String, date: String, settings: Map<String, String>, cls: Class<T>): T {
    val uid = signIn(api.server)
    val pzlid = addRecord(api.server, uid, "730", term, termName, "问事")
    // Edits the stored record in place after addRecord and before openRecords, so the list reads
    // the new values; addProperty replaces a key that is already there, so settings can override
    // defaults.
    api.server.find("divinations", "PZLID", pzlid)!!.getAsJsonObject("JsonResult").apply {
        addProperty("date", date)
        settings.forEach { (k, v) -> addProperty(k, v) }
    }
    val records = openRecords("730")
    ScreenUtil.tap(shownRow(api, records.window.decorView, R.id.mClContent, "问事"))
    // started(cls) gives the intent the row tap launched; the !! fails when the tap opened nothing
    // or another screen.
    return launch(started(cls)!!)
}

/** Taps [view] once it is shown (a chart sits under its loading page until 300 ms after its answer). */
fun tapShown(api: ApiStubRule, view: View) {
    waitShown(api, view)
    ScreenUtil.tap(view)
}

/** Taps the chart's 转换 button and, in the menu it drops, the entry [text] (下一局, 下一课 …). */
fun shiftChart(api: ApiStubRule, chart: Activity, text: String) {
    tapShown(api, chart.findViewById(R.id.mTvChangeGong))
    // The menu is the application's most recent popup window, so this only works right after the
    // 转换 tap has opened it.
    val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    ScreenUtil.tap(findView(menu) { it is TextView && it.text.toString() == text }!!)
}
