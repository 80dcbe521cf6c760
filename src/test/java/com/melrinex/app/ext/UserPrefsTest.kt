/*
 * Stores a login through setUserInfo and reads every user global back in its property and getter
 * forms, then checks that clearUserInfo forgets the user while a separate setting survives. The
 * login helper builds the LoginBean both tests use, differing only in the user type.
 */
package com.melrinex.app.ext

import com.melrinex.app.entity.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user globals: what a login stores is read back in every call form; logging out forgets it. */
@RunWith(RobolectricTestRunner::class)
class UserPrefsTest {

    /**
     * Uses this test instance as the context argument, as the getG_UID call below does.
     */
    private fun login(utype: String) = setUserInfo(this, LoginBean().apply {
        UID = "u42"
        this.utype = utype
        nickName = "张三"
        balance = "12.5"
        TokenInfo = LoginBean.TokenInfoBean().apply { token = "tk" }
    })

    @Test
    fun loginIsStoredAndReadBack() {
        assertFalse(isLogin())
        // Type 2 makes IS_MASTER true and IS_USER false; type 1 is used in the logout test.
        login("2")
        assertTrue(isLogin())
        assertEquals("u42", G_UID)
        assertEquals("u42", getG_UID(this))
        assertEquals("tk", getG_TOKEN())
        assertEquals("张三", getG_NICKNAME())
        assertTrue(IS_MASTER)
        assertFalse(IS_USER)
        // the pay dialogs read the balance as a number from the same place
        assertEquals(12.5f, getG_BALANCE_FLOAT(), 0f)
    }

    @Test
    fun logoutForgetsTheUserButKeepsSettings() {
        login("1")
        // Written after login so the test shows that clearing the user leaves this setting
        // untouched.
        G_EC_SET = "[]"
        clearUserInfo()
        assertFalse(isLogin())
        // After logout the uid reads as an empty string, not null.
        assertEquals("", G_UID)
        assertFalse(IS_USER)
        assertEquals("[]", G_EC_SET)
    }
}
