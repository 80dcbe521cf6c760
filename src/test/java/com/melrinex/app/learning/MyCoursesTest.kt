/*
 * Tests that NewCourseListActivity lists a course the user has paid for. The test signs in and
 * writes the same login into the "token" preferences that this screen's HTTP layer reads. It
 * creates an order for the account through ServiceArea, marks it paid and starts the screen as the
 * Mine tab would. It then waits for the course title and checks that the user-course request was
 * made and that the "我的课程" title is shown.
 */
package com.melrinex.app.learning

import android.content.Context
import android.content.Intent
import apistub.area.ServiceArea
import com.melrinex.app.ApiStubRule
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.NewCourseListActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 74: my courses (NewCourseListActivity, as the Mine tab's "我的课程" opens it). */
@RunWith(RobolectricTestRunner::class)
class MyCoursesTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun showsTheCoursesTheUserBought() {
        val uid = signIn(api.server)
        // the older HTTP layer this screen uses reads the login from the "token" file a login also writes
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
            .putString("uid", uid).putString("token", "tk$uid").commit()
        // The order is tied to the signed-in user's record, found by UID, and its name is the
        // course title that the screen should list.
        val order = ServiceArea.createOrder(api.server, api.server.find("users", "UID", uid)!!, "99.0", "八字视频课")
        // The order is marked paid, which the course needs before it counts as bought.
        api.markPaid(order.get("orderID").asString)
        val intent = Intent(RuntimeEnvironment.getApplication(), NewCourseListActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "1" })
        val a = Robolectric.buildActivity(NewCourseListActivity::class.java, intent).setup().get()
        waitFor("my courses") { findText(a.window.decorView, "八字视频课") != null }
        // This confirms the list came from the user-course request and not from another source.
        assertTrue(api.requests("Course/Course/userCourse").isNotEmpty())
        assertTrue(texts(a.window.decorView).contains("我的课程"))
    }
}
