/*
 * Opens a set of smaller screens one at a time under Robolectric, mostly through the app's own
 * start helpers. Each screen is then opened again from the intent those helpers started, so it
 * gets the extras the app gives it. The checks read the stub rule's recorded requests, the text on
 * screen, the activity's result, or a widget's state.
 */
package com.melrinex.app.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.db.db.save
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.startAdminOnlyRemarkActivity
import com.melrinex.app.ext.startQaOrderListActivity
import com.melrinex.app.ext.startToDoListActivity
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.shell.account
import com.melrinex.app.shell.app
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.AdminRemarkListActivity
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import com.melrinex.app.ui.activity.QaOrderList
import com.melrinex.app.ui.activity.SelectAreaCodeActivity
import com.melrinex.app.ui.activity.ToDoListActivity
import com.melrinex.app.util.AdminRemarkRealm
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Jobs 87–90: the to-do list, admin remarks, area codes and the QA order list, the web page and image viewer. */
@RunWith(RobolectricTestRunner::class)
class MiscScreensTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun theToDoListAsksTheServerForTasks() {
        account(api)
        Unit.startToDoListActivity(app)
        val a = open(ToDoListActivity::class.java, started(ToDoListActivity::class.java))
        until("the tasks") { api.last("Consult/Users/userNeedTask") }
        assertNotNull(findText(a.window.decorView, "待办事项"))
    }

    @Test
    fun savedAdminRemarksAreListed() {
        // This remark is saved locally with save() before the list opens. The list then shows its
        // name, although nothing was added to the stub server for it.
        AdminRemarkRealm().apply { uid = "r1"; toid = "u9"; name = "学员甲"; content = "已退款"; time = "1700000000000" }.save()
        // A bare Activity serves as the context that launches the remark list.
        Unit.startAdminOnlyRemarkActivity(open(Activity::class.java)) // nothing in the app calls it yet
        val a = open(AdminRemarkListActivity::class.java, started(AdminRemarkListActivity::class.java))
        shows(a, "学员甲")
    }

    @Test
    fun anAreaCodeIsPickedFromTheServersList() {
        val a = open(SelectAreaCodeActivity::class.java)
        shows(a, "中国香港")
        tapText(a, "中国香港")
        // Picking a row finishes the screen with result code 111 and puts the chosen area's code
        // in the AREA_CODE extra. For 中国香港 that code is 852.
        assertEquals(111, shadowOf(a).resultCode)
        assertEquals("852", shadowOf(a).resultIntent.getStringExtra("AREA_CODE"))
    }

    @Test
    fun theQaOrderListTogglesItsSearch() {
        Unit.startQaOrderListActivity()
        val a = open(QaOrderList::class.java, started(QaOrderList::class.java))
        val search = a.findViewById<View>(R.id.realSSLayout)
        // Only a change of visibility is asserted, not its direction, so the test holds whether
        // the search row starts shown or hidden.
        val before = search.visibility
        tap(a.findViewById(R.id.ssBtn))
        assertNotEquals(before, search.visibility)
    }

    @Test
    fun theWebPageLoadsSignedInAndShares() {
        val uid = signIn(api.server)
        val a = open(MyWebViewActivity::class.java, Intent(app, MyWebViewActivity::class.java).putExtra("URL", "http://127.0.0.1/page.html"))
        // The page URL gains ztmuid, ztmtoken and device=android as query parameters. For a
        // signed-in uid u the token reads tku.
        assertEquals("http://127.0.0.1/page.html?ztmuid=$uid&ztmtoken=tk$uid&device=android", a.findViewById<WebView>(R.id.webview).url)
        tap(a.findViewById(R.id.commonShare))
        // The share button first fetches systemInfo, and ShareDialog shows after that answer
        // arrives.
        until("the share text") { api.last("Consult/Login/systemInfo") }
        shownDialog<ShareDialog>()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded for real: an answer that is no picture shows nothing
    fun theImageViewerOpensOnTheTappedImage() {
        val a = open(LookImageActivity::class.java, Intent(app, LookImageActivity::class.java).putExtra("data", TransBean().apply {
            qValue = mutableListOf("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"); aValue = "http://127.0.0.1/b.png"
        }))
        // aValue, the tapped image, is the second of the two addresses in qValue, so the pager
        // starts at index 1.
        assertEquals(1, a.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertTrue(a.findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled)
        // its page shows the picture the server answers for that address
        until("the picture") { ScreenUtil.settle(a); a.findViewById<ImageView>(R.id.photoView)?.drawable }
    }
}
