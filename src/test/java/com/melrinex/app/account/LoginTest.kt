/*
 * Drives the login screens under Robolectric against the per-test API stub, checking both what
 * each screen sends and what the stub's stored users hold afterwards. Each test first sets up
 * state (consent, a registered account, granted permissions), then opens an activity, fills its
 * fields and taps. Where the answer comes back asynchronously, it polls with until before
 * asserting. passwordLogin is the shared entry for password logins, and the refusal tests reuse it
 * with a wrong password or with the agreement unchecked. The SMS tests take the code from the
 * stub, so the typed code matches the one it issued.
 */
package com.melrinex.app.account

import android.content.Intent
import android.Manifest
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.tap
import com.melrinex.app.library.login.AddDataActivity
import com.melrinex.app.library.login.InputVerificationActivity
import com.melrinex.app.library.login.LoginActivity
import com.melrinex.app.library.login.PasswordActivity
import com.melrinex.app.shell.account
import com.melrinex.app.shell.app
import com.melrinex.app.shell.open
import com.melrinex.app.shell.registered
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.SetNewPassWordActivity
import apistub.ApiStubServer.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 12–16: one-click login falling back, password login, SMS login/registration, profile completion, password reset. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A fresh stub for every test, because JUnit makes a new class instance per test method. Tests
     * read its request log (last, requests) and its stored records (find, str).
     */
    @get:Rule
    val api = ApiStubRule()

    /**
     * Opens the password screen, sets the agreement box, phone and password, then taps login. It
     * returns the activity without waiting, so each caller polls for the outcome it expects. agree
     * defaults to true because only loginNeedsTheAgreementAccepted leaves the box unchecked.
     */
    private fun passwordLogin(phone: String, password: String, agree: Boolean = true): PasswordActivity {
        val a = open(PasswordActivity::class.java)
        a.findViewById<CheckBox>(R.id.cb_is_agree).isChecked = agree
        a.findViewById<EditText>(R.id.et_input_num).setText(phone)
        a.findViewById<EditText>(R.id.et_password).setText(password)
        tap(a.findViewById(R.id.btn_now_login))
        return a
    }

    @Test
    fun withoutCarrierLoginAGatedTabOpensPasswordLogin() {
        consentGiven()
        val main = open(MainActivity::class.java)
        // button4 is a tab that needs a login. started asserts that the password screen is the
        // next activity launched after the tap.
        tap(main.findViewById(R.id.button4))
        started(PasswordActivity::class.java)
    }

    @Test
    fun passwordLoginSignsInAndCloses() {
        // registered stores the account in the stub and returns its record, which str reads below
        // for the assigned UID.
        val user = registered(api, "13911112222", "secret1")
        val a = passwordLogin("13911112222", "secret1")
        // The login answers asynchronously, and the activity finishing is the sign that it
        // succeeded. Only after that are the session and the request log checked.
        until("the login") { a.isFinishing }
        // The password must reach the login endpoint exactly as typed.
        assertEquals("secret1", api.last("Consult/Login/login")!!.param("password"))
        // The session is kept in the "token" preferences under "uid". It must equal the UID the
        // stub gave the registered user.
        assertEquals(str(user, "UID"), a.getSharedPreferences("token", 0).getString("uid", null))
    }

    @Test
    fun phoneAndSmsCodeRegisterANewAccount() {
        val login = open(LoginActivity::class.java)
        login.findViewById<CheckBox>(R.id.cb_is_agree).isChecked = true
        login.findViewById<EditText>(R.id.et_input_num).setText("13922223333")
        // Asking for a code hands the phone number to the verification screen as its "phone"
        // extra.
        tap(login.findViewById(R.id.btn_get_verification_code))
        val next = started(InputVerificationActivity::class.java)
        assertEquals("13922223333", next.getStringExtra("phone"))

        // started only reports the intent, so the verification screen is built from that same
        // intent to receive the phone extra.
        val a = open(InputVerificationActivity::class.java, next)
        // api.smsCode yields the code the stub issued for this number, so the confirmation
        // matches.
        a.findViewById<EditText>(R.id.vet_verification).setText(api.smsCode("13922223333"))
        tap(a.findViewById(R.id.btn_confirm))
        // A new account goes on to profile completion while the verification screen closes behind
        // it. The stub's users table then holds a row for the number.
        started(AddDataActivity::class.java)
        assertTrue(a.isFinishing)
        assertNotNull(api.server.find("users", "CellPhone", "13922223333"))
    }

    @Test
    fun aNewAccountCompletesItsProfile() {
        // account returns the stored user record, whose fields are checked once the form is sent.
        val user = account(api)
        consentGiven()
        open(MainActivity::class.java) // the shell under the login screens, which uploads the picked avatar
        // Must come before the tap on iv_header, or the picker's guard may swallow that tap.
        picturePickerUnused()
        // Camera and storage are granted before the tap, so no runtime permission request stands
        // between the tap and the picker that pickPicture waits for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = open(AddDataActivity::class.java)
        tap(a.findViewById(R.id.iv_header))
        pickPicture()
        // the uploaded address is saved as the avatar, and the form loads its picture from there
        val saved = until("the avatar saved") { api.requests("Consult/Users/userInfo").lastOrNull { it.param("act") == "2" && it.answered } }
        // act 2 marks the avatar write among userInfo requests, and its val is the uploaded file's
        // full address.
        val address = saved.param("val")!!
        assertTrue(address.startsWith(api.server.url() + "Uploads/"))
        // The picture fetch logs only a path, so the check looks for a GET whose path ends the
        // full address.
        until("the avatar fetched") { api.server.requests().any { it.method == "GET" && address.endsWith(it.path) } }

        a.findViewById<EditText>(R.id.et_nickname).setText("小雨")
        a.findViewById<CheckBox>(R.id.cb_select_girls).isChecked = true
        a.findViewById<TextView>(R.id.tv_select_birthday).text = "1995-6-1" // as the date picker writes it
        tap(a.findViewById(R.id.btn_commit))
        until("the profile saved") { a.isFinishing }
        assertEquals("小雨", str(user, "NickName"))
        // The stored Sex becomes "2" once cb_select_girls is checked.
        assertEquals("2", str(user, "Sex"))
        assertEquals("1995-6-1", str(user, "Birthday"))
        assertEquals(address, str(user, "PhotoURL"))
    }

    @Test
    fun theSmsCodeResetsThePassword() {
        // The phone and old password are set explicitly, so the reset shows as PassWord changing
        // from old1 to new2.
        val user = account(api, phone = "13933334444", password = "old1")
        val a = open(SetNewPassWordActivity::class.java)
        tap(a.findViewById(R.id.mTvGetCode))
        // After the code request the button text starts with 重新发送, which shows that the request
        // went out.
        assertTrue(a.findViewById<TextView>(R.id.mTvGetCode).text.startsWith("重新发送"))
        // the code the SMS brings (the SMS service is Mob's, so the test hands it to the stand-in)
        a.findViewById<EditText>(R.id.mEtCode).setText(api.server.sendSmsCode("13933334444"))
        a.findViewById<EditText>(R.id.mLlBottomLayout).setText("new2")
        tap(a.findViewById(R.id.mTvSure))
        // The stored password is polled because the reset answers asynchronously. The screen
        // closes only after that.
        until("the new password") { str(user, "PassWord") == "new2" }
        until("the screen closes") { a.isFinishing }
    }

    // ---- rules the logins rest on

    @Test
    fun loginNeedsTheAgreementAccepted() {
        registered(api, "13911112222", "secret1")
        val a = passwordLogin("13911112222", "secret1", agree = false)
        assertEquals(a.getString(R.string.please_agree_xieyi), latestToast())
        // The agreement is checked on tap, before any request, so the empty log can be asserted
        // right away.
        assertNull(api.last("Consult/Login/login"))
    }

    @Test
    fun aWrongPasswordIsRefused() {
        registered(api, "13911112222", "secret1")
        val a = passwordLogin("13911112222", "nope")
        // The refusal comes back from the stub, so the toast is polled. The screen stays open
        // afterwards.
        until("the refusal") { latestToast() == "账号或密码错误" }
        assertFalse(a.isFinishing)
    }

    @Test
    fun aWrongSmsCodeIsRefused() {
        // The stub issues a code for the number first, so the typed code below is compared against
        // an issued one.
        api.server.sendSmsCode("13922223333")
        val a = open(InputVerificationActivity::class.java,
            Intent(app, InputVerificationActivity::class.java).putExtra("phone", "13922223333"))
        a.findViewById<EditText>(R.id.vet_verification).setText("000000")
        tap(a.findViewById(R.id.btn_confirm))
        until("the refusal") { latestToast() == "验证码错误" }
        assertFalse(a.isFinishing)
        // A refused code creates no user row for the number.
        assertNull(api.server.find("users", "CellPhone", "13922223333"))
    }

    @Test
    fun anIncompleteProfileIsNotSent() {
        // Only the nickname is filled, leaving sex and birthday empty.
        account(api)
        val a = open(AddDataActivity::class.java)
        a.findViewById<EditText>(R.id.et_nickname).setText("小雨")
        tap(a.findViewById(R.id.btn_commit))
        assertEquals("请先填写信息", latestToast())
        // The form is checked on tap, before any request, so registerInfo is absent right after
        // the tap.
        assertNull(api.last("Consult/Login/registerInfo"))
    }
}
