/*
 * Checks the login gate extension on a plain Robolectric Activity: logged out, the call returns
 * true, never runs the block and starts the password screen; with a uid and token set, it returns
 * false and runs the block at once. setUp calls freshDevice before each test.
 */
package com.melrinex.app.ext

import android.app.Activity
import com.melrinex.app.library.login.PasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Actions behind the login gate: logged out they stop and login opens; logged in they run. */
@RunWith(RobolectricTestRunner::class)
class LoginGateTest {

    @Before
    fun setUp() = com.melrinex.app.shell.freshDevice()

    @Test
    fun loggedOutStopsAndOpensLogin() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ran = false
        // True means the gate stopped the action; the block must not have run.
        assertTrue(activity.needLoginIISuccessCallback { ran = true })
        assertFalse(ran)
        // The first screen started after the call must be the password screen.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PasswordActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun loggedInRunsTheAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both values are set, since the gate is passed only with a uid and a token.
        activity.G_UID = "u1"
        activity.G_TOKEN = "t1"
        var ran = false
        assertFalse(activity.needLoginIISuccessCallback { ran = true })
        assertTrue(ran)
    }
}
