/*
 * Tests the first-run questionnaire that NewQuestionActivity shows for type "splash", using guide
 * data from the server. `start` opens it and waits for the welcome page. `toBirthdayForm` passes
 * the welcome page and the question and waits for the form. The tests send a filled birthday form,
 * check that a date is required, and check how options are drawn. For the option tests, the
 * server's guide data is edited before `start`, so the first load already carries the change.
 */
package com.melrinex.app.learning

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.blankj.utilcode.util.SPStaticUtils
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 3: the first-run questionnaire that SplashActivity opens (type "splash"). */
@RunWith(RobolectricTestRunner::class)
class OnboardingQuestionnaireTest {
    @get:Rule
    val api = ApiStubRule()

    private fun start(): NewQuestionActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(NewQuestionActivity::class.java,
            Intent(app, NewQuestionActivity::class.java).putExtra("type", "splash")).setup().get()
        // The guide data comes from `Teach/Guide/index` asynchronously, so the welcome page's "开始"
        // marks the load.
        waitFor("the questionnaire") { findText(activity.window.decorView, "开始") != null }
        return activity
    }

    /** Pages to the birthday form: the welcome page, then the question answered rightly. */
    private fun toBirthdayForm(activity: NewQuestionActivity) {
        tapText(activity, "开始")
        tapText(activity, "都没学过")
        tapText(activity, "检查")
        val hint = ShadowDialog.getLatestDialog()
        // "都没学过" counts as right, so the hint dialog must say "回答正确"; `btn_sure` then moves on to
        // the form.
        assertTrue(texts(hint.window!!.decorView).contains("回答正确"))
        tap(hint.findViewById(R.id.btn_sure))
        waitFor("the birthday form") { findText(activity.window.decorView, "提交") != null }
    }

    @Test
    fun answersTheQuestionsSendsTheBirthdayAndOpensTheApp() {
        val activity = start()
        assertTrue(api.last("Teach/Guide/index") != null)
        toBirthdayForm(activity)

        // Ticking the girls box is sent as `usex` "2".
        activity.findViewById<CheckBox>(R.id.cb_select_girls).isChecked = true
        activity.findViewById<EditText>(R.id.mEdtName).setText("小雨")
        tap(activity.findViewById(R.id.mTvTime))
        // The date picker's default date is accepted, and the test reads the text it produces
        // rather than fixing a date.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        val birthday = activity.findViewById<MyTextView>(R.id.mTvTime).text.toString()
        tapText(activity, "提交")

        waitFor("the birthday answer") { findText(activity.window.decorView, "进入学堂") != null }
        val sent = api.last("Teach/Coursequestion/getBirthdayContent")!!
        assertEquals("2", sent.param("usex"))
        assertEquals("小雨", sent.param("name"))
        assertEquals(birthday, sent.param("gl_birthday"))

        tapText(activity, "进入学堂")
        // Entering marks the guide complete, so the next launch skips the questionnaire.
        assertTrue(SPStaticUtils.getBoolean("IS_COMPLETE_GUIDE"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun birthdayFormNeedsADate() {
        val activity = start()
        toBirthdayForm(activity)
        // the two choices show their (unticked) check marks
        assertNotNull(activity.findViewById<android.widget.ImageView>(R.id.mIvTYTime).drawable)
        // Both choices must already show a check mark drawable before anything is ticked.
        assertNotNull(activity.findViewById<android.widget.ImageView>(R.id.mIvSaveRecord).drawable)
        activity.findViewById<EditText>(R.id.mEdtName).setText("小雨")
        tapText(activity, "提交")
        assertEquals("请选择生日", latestToast())
        // Without a date the form is refused with a toast and no birthday request is sent.
        assertNull(api.last("Teach/Coursequestion/getBirthdayContent"))
    }

    /** The question's options in [style], the last one ("都没学过") sized [fontSize] by the server. */
    private fun lastOptionSized(style: String, fontSize: String): TextView {
        // Guide entry 1 is the question and option 2 its third option, "都没学过"; editing the
        // server's own JSON changes what the app receives.
        val question = api.server.data("learning").getAsJsonArray("guide")[1].asJsonObject
        question.addProperty("StyleForm", style)
        question.getAsJsonArray("Options")[2].asJsonObject.addProperty("mainFontSize", fontSize)
        val activity = start()
        tapText(activity, "开始")
        waitFor("the options") { findText(activity.window.decorView, "都没学过") != null }
        return findText(activity.window.decorView, "都没学过") as TextView
    }

    @Test
    fun roundOptionsShowWhenAFontSizeIsEmpty() {
        val option = lastOptionSized("D", "")
        // With style "D" and an empty font size, the other options, such as "八字", are still drawn.
        assertTrue(findText(option.rootView, "八字") != null)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun anOptionsFontSizeIsInSp() {
        val option = lastOptionSized("C", "20")
        // 20sp at twice the base density
        assertEquals(40f, option.textSize, 0.5f)
    }
}
