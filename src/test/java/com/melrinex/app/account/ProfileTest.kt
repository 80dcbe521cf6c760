package com.melrinex.app.account

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import apistub.ApiStubServer.str
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.MineBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_UID
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.shell.dialogWith
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import com.melrinex.app.library.login.PasswordActivity
import com.melrinex.app.shell.account
import com.melrinex.app.shell.app
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.CancelAccountActivity
import com.melrinex.app.ui.activity.CompleteRegisterActivity
import com.melrinex.app.ui.activity.EditNameActivity
import com.melrinex.app.ui.activity.EditUserInfoActivity
import com.melrinex.app.ui.activity.FeedbackActivity
import com.melrinex.app.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Hands a picture back to the screen that opened the picture picker, as the picker does once the user has chosen
 * one (its gallery needs the device's pictures); returns the picture's file.
 */
fun pickPicture(): File {
    started("the picture picker") { it.component?.className?.startsWith("com.luck.picture") == true }
    val file = File.createTempFile("picked", ".png")
    ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file)
    PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = file.path; compressPath = file.path; isCompressed = true }))
    return file
}

/**
 * The picture picker ignores a call within 0.8 s (by the wall clock) of its last one; taps here come faster than a
 * person's, so its last call is forgotten before a tap opens it.
 */
fun picturePickerUnused() = DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)

/** Jobs 17–20: editing the profile, settings and logout, deleting the account, feedback. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val api = ApiStubRule()

    private fun feedback(): FeedbackActivity = open(FeedbackActivity::class.java,
        Intent(app, FeedbackActivity::class.java).putExtra("data", TransBean().apply { oValue = false; aValue = "" }))

    @Test
    fun aNewNicknameIsSavedFromTheProfile() {
        val user = account(api, name = "小林")
        val info = open(EditUserInfoActivity::class.java)
        until("the profile") { info.findViewById<TextView>(R.id.mTvName).text.toString() == "小林" }
        tap(info.findViewById(R.id.mLlNameLayout))
        val edit = started(EditNameActivity::class.java)
        assertEquals("name", edit.getStringExtra("key"))

        val a = open(EditNameActivity::class.java, edit)
        a.findViewById<EditText>(R.id.mEtLayout).setText("小明")
        tap(a.findViewById(R.id.commonRightTv))
        until("the name saved") { a.isFinishing }
        assertEquals("1", api.requests("Consult/Users/userInfo").last { it.method == "POST" }.param("act"))
        assertEquals("小明", str(user, "NickName"))
        assertEquals(1000, shadowOf(a).resultCode)
    }

    @Test
    fun aNewAvatarIsUploadedAndShownFromItsAddress() {
        val user = account(api, name = "小林")
        picturePickerUnused()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val info = open(EditUserInfoActivity::class.java)
        until("the profile") { info.findViewById<TextView>(R.id.mTvName).text.toString() == "小林" }
        tap(info.findViewById(R.id.userHead))
        tapText(dialogWith("同意").window!!.decorView, "同意")
        pickPicture()

        val saved = until("the new avatar saved") { api.requests("Consult/Users/userInfo").lastOrNull { it.method == "POST" && it.answered } }
        assertEquals("2", saved.param("act"))
        val address = saved.param("val")!!
        assertTrue(address.startsWith(api.server.url() + "Uploads/"))
        assertEquals(address, str(user, "PhotoURL"))
        // the profile is read again and its picture is fetched from that address
        until("the avatar fetched") { api.server.requests().any { it.method == "GET" && address.endsWith(it.path) } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePickedCityIsShownInTheProfile() {
        val user = account(api)
        val info = open(EditUserInfoActivity::class.java)
        until("the profile") { info.findViewById<TextView>(R.id.mTvName).text.toString() == "小林" }
        tap(info.findViewById(R.id.mLlAddressLayout))
        tapText(dialogWith("确定").window!!.decorView, "确定")
        until("the place shown") { info.findViewById<TextView>(R.id.mTvAddress).text.toString() == "北京市,北京市,东城区" }
        assertEquals("北京市,北京市,东城区", api.requests("Consult/Users/userInfo").last { it.method == "POST" }.param("val"))
        assertEquals("东城区", str(user, "County"))
        ScreenUtil.screenshot(info.window.decorView, File("target/screenshots/profile-city.png"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProfileFormSubmitsTheNewNickname() {
        val user = account(api, name = "小林")
        val a = open(CompleteRegisterActivity::class.java, Intent(app, CompleteRegisterActivity::class.java)
            .putExtra("KEY", MineBean().apply { nickName = "小林"; sex = "1" }))
        a.findViewById<EditText>(R.id.registerName).setText("小明")
        ScreenUtil.screenshot(a.window.decorView, File("target/screenshots/profile-form.png"))
        tap(a.findViewById(R.id.commonRightTv))
        until("the profile saved") { a.isFinishing }
        assertEquals("小明", str(user, "NickName"))
    }

    @Test
    fun loggingOutClearsTheSessionAndOpensLogin() {
        account(api)
        val a = open(SettingActivity::class.java)
        tap(a.findViewById(R.id.mLogOut))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mLlOutLayout).visibility)
        tap(a.findViewById(R.id.mTvSure))
        assertEquals("", Unit.G_UID)
        started(PasswordActivity::class.java)
    }

    @Test
    fun sharingTheAppFetchesItsShareText() {
        account(api)
        val a = open(SettingActivity::class.java)
        tap(a.findViewById(R.id.mFlShare))
        until("the share text") { api.last("Consult/Login/systemInfo") }
        shownDialog<ShareDialog>()
    }

    @Test
    fun deletingTheAccountRemovesItAndOpensLogin() {
        val user = account(api)
        val a = open(CancelAccountActivity::class.java)
        tap(a.findViewById(R.id.mLogOut))
        tap(a.findViewById(R.id.mTvSure1))
        until("the account removed") { api.server.find("users", "UID", str(user, "UID")) == null }
        until("the notice") { latestToast() == "注销成功" }
        assertEquals("", Unit.G_UID)
        started(PasswordActivity::class.java)
    }

    @Test
    fun feedbackIsSentWithTheContactPhone() {
        account(api, phone = "13955556666")
        picturePickerUnused()
        val a = feedback()
        assertEquals("13955556666", a.findViewById<EditText>(R.id.my_title).text.toString())
        // the picture tile opens the picture picker; the picked picture joins the row before the tile
        val flex = a.findViewById<ViewGroup>(R.id.image_flex)
        tap(flex.getChildAt(flex.childCount - 1))
        pickPicture()
        assertEquals(2, flex.childCount)

        a.findViewById<EditText>(R.id.my_content).setText("希望增加夜间模式")
        tap(a.findViewById(R.id.commonRightTv))
        val sent = until("the feedback") { api.last("Consult/Users/userFeedback") }
        assertEquals("希望增加夜间模式", sent.param("content"))
        assertEquals("13955556666", sent.param("contact"))
        // the picture goes as the address the upload answered
        assertTrue(sent.param("imagesurl")!!.matches(Regex("\\[\"" + Regex.escape(api.server.url()) + "Uploads/\\d+\"]")))
        until("the screen closes") { a.isFinishing }
    }

    // ---- rules the profile jobs rest on

    @Test
    fun emptyFeedbackIsNotSent() {
        account(api)
        val a = feedback()
        tap(a.findViewById(R.id.commonRightTv))
        assertEquals("请填写反馈内容", latestToast())
        assertNull(api.last("Consult/Users/userFeedback"))
    }

    @Test
    fun anEmptyNicknameIsNotSent() {
        account(api)
        val a = open(EditNameActivity::class.java, Intent(app, EditNameActivity::class.java).putExtra("key", "name"))
        tap(a.findViewById(R.id.commonRightTv))
        assertEquals("输入内容不能为空", latestToast())
        assertTrue(api.requests("Consult/Users/userInfo").none { it.method == "POST" })
    }

    @Test
    fun aLoggedOutUserOpeningTheProfileIsSentToLogin() {
        open(EditUserInfoActivity::class.java)
        until("the refusal") { latestToast() == "请先登录" }
        started(PasswordActivity::class.java)
    }
}
