/*
 * Shows the shared confirm dialog over a fresh Robolectric activity and taps its buttons with
 * ScreenUtil.tap. Every callback code goes into a list, and the main looper is drained before the
 * list is checked, so both the codes and their order can be asserted.
 */
package com.melrinex.app.dialog

import com.melrinex.app.ScreenUtil
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The confirm dialog: a button closes it and tells the caller which one was tapped. */
@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {

    private fun show(got: MutableList<Int>) {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup() creates its views, because AppCompat
        // views need an AppCompat theme when they are inflated.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        CommonDialog.getInstance().apply {
            showInActivity(activity)
            title("删除这条记录？")
            // Every code the dialog reports is appended, so one tap can leave several entries, in
            // the order they were reported.
            setOnClick { got.add(it) }
        }
    }

    @Test
    fun enterCallsBackEnterThenDismiss() {
        val got = mutableListOf<Int>()
        show(got)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("删除这条记录？", dialog.findViewById<MyTextView>(R.id.title).text.toString())
        ScreenUtil.tap(dialog.findViewById<MyTextView>(R.id.enter))
        // Drains the main looper so that work the tap left queued has run before the list is read;
        // enter must give exactly ENTER then DISMISS.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(DIALOG_ENTER, DIALOG_DISMISS), got)
    }

    @Test
    fun cancelCallsBackCancel() {
        val got = mutableListOf<Int>()
        show(got)
        ScreenUtil.tap(ShadowDialog.getLatestDialog().findViewById<MyTextView>(R.id.cancel))
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first code is checked, so whatever the dialog reports after cancel is left
        // unasserted.
        assertEquals(DIALOG_CANCEL, got.first())
    }
}
