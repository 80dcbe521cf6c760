@file:JvmName("UserExt")

package com.melrinex.app.ext

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.Utils
import com.melrinex.app.entity.LoginBean

/*
 * The user's and the app's settings that outlive a run ("globals"): kept in the default
 * SharedPreferences through SPStaticUtils, as the rest of ext does. Screens read and write them as
 * properties (G_UID), through getter/setter calls (getG_UID(), getG_UID(this), setG_UID(this, v)),
 * and a few through lower-case names (g_UID); each form below is one a caller uses.
 */

/** the logged-in user id; empty when logged out */
var Any.G_UID: String
    get() = SPStaticUtils.getString("G_UID", "")
    set(value) = SPStaticUtils.put("G_UID", value)
@get:JvmName("lowG_UID")
val Any.g_UID: String get() = G_UID
@JvmName("readG_UID")
fun Any.getG_UID(): String = G_UID
@JvmName("readG_UIDOf")
fun getG_UID(any: Any): String = any.G_UID

/** the login token the API calls send */
var Any.G_TOKEN: String
    get() = SPStaticUtils.getString("G_TOKEN", "")
    set(value) = SPStaticUtils.put("G_TOKEN", value)
@JvmName("readG_TOKEN")
fun Any.getG_TOKEN(): String = G_TOKEN
@JvmName("readG_TOKENOf")
fun getG_TOKEN(any: Any): String = any.G_TOKEN

var Any.G_NICKNAME: String
    get() = SPStaticUtils.getString("G_NICKNAME", "")
    set(value) = SPStaticUtils.put("G_NICKNAME", value)
@JvmName("readG_NICKNAME")
fun Any.getG_NICKNAME(): String = G_NICKNAME

var Any.G_AVATAR: String
    get() = SPStaticUtils.getString("G_AVATAR", "")
    set(value) = SPStaticUtils.put("G_AVATAR", value)
@JvmName("readG_AVATAR")
fun Any.getG_AVATAR(): String = G_AVATAR

/** user type: "1" user, "2" master, "3" admin (customer service) */
var Any.G_UTYPE: String
    get() = SPStaticUtils.getString("G_UTYPE", "")
    set(value) = SPStaticUtils.put("G_UTYPE", value)
@get:JvmName("lowG_UTYPE")
val Any.g_UTYPE: String get() = G_UTYPE
@JvmName("readG_UTYPE")
fun Any.getG_UTYPE(): String = G_UTYPE

var Any.G_USER_PHONE: String
    get() = SPStaticUtils.getString("user_phone", "")
    set(value) = SPStaticUtils.put("user_phone", value)
@get:JvmName("lowG_USER_PHONE")
val Any.g_USER_PHONE: String get() = G_USER_PHONE
@JvmName("readG_USER_PHONEOf")
fun getG_USER_PHONE(any: Any): String = any.G_USER_PHONE
@JvmName("writeG_USER_PHONEOf")
fun setG_USER_PHONE(any: Any, value: String) {
    any.G_USER_PHONE = value
}

/** phone area code for SMS codes */
var Any.G_AREA_CODE: String
    get() = SPStaticUtils.getString("G_AREA_CODE", "86")
    set(value) = SPStaticUtils.put("G_AREA_CODE", value)
@get:JvmName("lowG_AREA_CODE")
val Any.g_AREA_CODE: String get() = G_AREA_CODE
@JvmName("readG_AREA_CODEOf")
fun getG_AREA_CODE(any: Any): String = any.G_AREA_CODE

var Any.G_SEX: String
    get() = SPStaticUtils.getString("G_SEX", "1")
    set(value) = SPStaticUtils.put("G_SEX", value)
@JvmName("readG_SEX")
fun Any.getG_SEX(): String = G_SEX

/** the user's zodiac animal, a push tag */
var Any.G_ANIMAL: String
    get() = SPStaticUtils.getString("G_ANIMAL", "")
    set(value) = SPStaticUtils.put("G_ANIMAL", value)

var Any.G_USER_RANK: String
    get() = SPStaticUtils.getString("G_USER_RANK", "")
    set(value) = SPStaticUtils.put("G_USER_RANK", value)
@JvmName("writeG_USER_RANKOf")
fun setG_USER_RANK(any: Any, value: String) {
    any.G_USER_RANK = value
}

var Any.G_CHATCODE: String
    get() = SPStaticUtils.getString("G_CHATCODE", "")
    set(value) = SPStaticUtils.put("G_CHATCODE", value)

/** the customer-service chat account */
var Any.G_SERVICE: String
    get() = SPStaticUtils.getString("G_SERVICE", "")
    set(value) = SPStaticUtils.put("G_SERVICE", value)
@JvmName("readG_SERVICE")
fun Any.getG_SERVICE(): String = G_SERVICE

var Any.G_APP_NAME: String
    get() = SPStaticUtils.getString("G_APP_NAME", "")
    set(value) = SPStaticUtils.put("G_APP_NAME", value)
@JvmName("readG_APP_NAME")
fun Any.getG_APP_NAME(): String = G_APP_NAME

var Any.G_SOURCE_NAME: String
    get() = SPStaticUtils.getString("G_SOURCE_NAME", "")
    set(value) = SPStaticUtils.put("G_SOURCE_NAME", value)
@JvmName("readG_SOURCE_NAME")
fun Any.getG_SOURCE_NAME(): String = G_SOURCE_NAME

/** wallet balance in yuan, as text (the pay dialogs read the same "Balance" key) */
var Any.G_BALANCE: String
    get() = SPStaticUtils.getString("Balance", "0")
    set(value) = SPStaticUtils.put("Balance", value)
@get:JvmName("lowG_BALANCE")
@set:JvmName("lowG_BALANCE")
var Any.g_BALANCE: String
    get() = G_BALANCE
    set(value) {
        G_BALANCE = value
    }
@JvmName("readG_BALANCE")
fun Any.getG_BALANCE(): String = G_BALANCE
@JvmName("readG_BALANCEOf")
fun getG_BALANCE(any: Any): String = any.G_BALANCE
@JvmName("writeG_BALANCE")
fun Any.setG_BALANCE(value: String) {
    G_BALANCE = value
}
@JvmName("writeG_BALANCEOf")
fun setG_BALANCE(any: Any, value: String) {
    any.G_BALANCE = value
}

var Any.G_BALANCE_FLOAT: Float
    get() = SPStaticUtils.getString("Balance", "0").toFloatOrNull() ?: 0f
    set(value) = SPStaticUtils.put("Balance", value.toString())
@JvmName("readG_BALANCE_FLOAT")
fun Any.getG_BALANCE_FLOAT(): Float = G_BALANCE_FLOAT
@JvmName("writeG_BALANCE_FLOAT")
fun Any.setG_BALANCE_FLOAT(value: Float) {
    G_BALANCE_FLOAT = value
}

var Any.G_RESELLER_BALANCE: String
    get() = SPStaticUtils.getString("G_RESELLER_BALANCE", "0")
    set(value) = SPStaticUtils.put("G_RESELLER_BALANCE", value)

/** credits (IGlobal stores them under "userCredit" too) */
var Any.G_Credit: String
    get() = SPStaticUtils.getString("userCredit", "0")
    set(value) = SPStaticUtils.put("userCredit", value)
@JvmName("readG_Credit")
fun Any.getG_Credit(): String = G_Credit

/** study energy points */
var Any.G_TILI: String
    get() = SPStaticUtils.getString("G_TILI", "")
    set(value) = SPStaticUtils.put("G_TILI", value)
@JvmName("readG_TILI")
fun Any.getG_TILI(): String = G_TILI
@JvmName("readG_TILIOf")
fun getG_TILI(any: Any): String = any.G_TILI
@JvmName("writeG_TILI")
fun Any.setG_TILI(value: String) {
    G_TILI = value
}
@JvmName("writeG_TILIOf")
fun setG_TILI(any: Any, value: String) {
    any.G_TILI = value
}

/** the install channel (the old HTTP layer sends the same "umengchannel" key as market) */
var Any.G_CHANNEL: String
    get() = SPStaticUtils.getString("umengchannel", "")
    set(value) = SPStaticUtils.put("umengchannel", value)
@JvmName("readG_CHANNEL")
fun Any.getG_CHANNEL(): String = G_CHANNEL
@JvmName("readG_CHANNELOf")
fun getG_CHANNEL(any: Any): String = any.G_CHANNEL
@JvmName("writeG_CHANNELOf")
fun setG_CHANNEL(any: Any, value: String) {
    any.G_CHANNEL = value
}

val Any.G_ANDROID_IS_AUDIT_SYSTEM: Boolean
    get() = SPStaticUtils.getBoolean("G_ANDROID_IS_AUDIT_SYSTEM", false)

var Any.G_OPEN: String
    get() = SPStaticUtils.getString("G_OPEN", "1")
    set(value) = SPStaticUtils.put("G_OPEN", value)
@JvmName("readG_OPEN")
fun Any.getG_OPEN(): String = G_OPEN
@JvmName("writeG_OPENOf")
fun setG_OPEN(any: Any, value: String) {
    any.G_OPEN = value
}

var Any.G_NEED_TASK: String
    get() = SPStaticUtils.getString("G_NEED_TASK", "0")
    set(value) = SPStaticUtils.put("G_NEED_TASK", value)
@JvmName("writeG_NEED_TASKOf")
fun setG_NEED_TASK(any: Any, value: String) {
    any.G_NEED_TASK = value
}

/** the home advert, as JSON */
var Any.G_AD: String
    get() = SPStaticUtils.getString("G_AD", "")
    set(value) = SPStaticUtils.put("G_AD", value)
@JvmName("writeG_ADOf")
fun setG_AD(any: Any, value: String) {
    any.G_AD = value
}

var Any.G_CP_URL: String
    get() = SPStaticUtils.getString("G_CP_URL", "")
    set(value) = SPStaticUtils.put("G_CP_URL", value)
@JvmName("writeG_CP_URLOf")
fun setG_CP_URL(any: Any, value: String) {
    any.G_CP_URL = value
}

/** WeChat customer service corp id */
var Any.G_KF_ID: String
    get() = SPStaticUtils.getString("G_KF_ID", "")
    set(value) = SPStaticUtils.put("G_KF_ID", value)
@JvmName("writeG_KF_IDOf")
fun setG_KF_ID(any: Any, value: String) {
    any.G_KF_ID = value
}

var Any.G_KF_URL: String
    get() = SPStaticUtils.getString("G_KF_URL", "")
    set(value) = SPStaticUtils.put("G_KF_URL", value)
@JvmName("writeG_KF_URLOf")
fun setG_KF_URL(any: Any, value: String) {
    any.G_KF_URL = value
}

var Any.G_HOME_CID: String
    get() = SPStaticUtils.getString("G_HOME_CID", "")
    set(value) = SPStaticUtils.put("G_HOME_CID", value)
@JvmName("readG_HOME_CIDOf")
fun getG_HOME_CID(any: Any): String = any.G_HOME_CID
@JvmName("writeG_HOME_CIDOf")
fun setG_HOME_CID(any: Any, value: String) {
    any.G_HOME_CID = value
}

var Any.G_DI_ZI_NAME: String
    get() = SPStaticUtils.getString("G_DI_ZI_NAME", "")
    set(value) = SPStaticUtils.put("G_DI_ZI_NAME", value)
@JvmName("readG_DI_ZI_NAME")
fun Any.getG_DI_ZI_NAME(): String = G_DI_ZI_NAME
@JvmName("writeG_DI_ZI_NAMEOf")
fun setG_DI_ZI_NAME(any: Any, value: String) {
    any.G_DI_ZI_NAME = value
}

var Any.G_DI_ZI_URL: String
    get() = SPStaticUtils.getString("G_DI_ZI_URL", "")
    set(value) = SPStaticUtils.put("G_DI_ZI_URL", value)
@JvmName("readG_DI_ZI_URL")
fun Any.getG_DI_ZI_URL(): String = G_DI_ZI_URL
@JvmName("writeG_DI_ZI_URLOf")
fun setG_DI_ZI_URL(any: Any, value: String) {
    any.G_DI_ZI_URL = value
}

var Any.G_XX_URL: String
    get() = SPStaticUtils.getString("G_XX_URL", "")
    set(value) = SPStaticUtils.put("G_XX_URL", value)
@JvmName("readG_XX_URL")
fun Any.getG_XX_URL(): String = G_XX_URL

/** BaZi chart settings, as JSON */
var Any.G_EC_SET: String
    get() = SPStaticUtils.getString("G_EC_SET", "")
    set(value) = SPStaticUtils.put("G_EC_SET", value)
fun Any.saveG_EC_SET(value: String) {
    G_EC_SET = value
}
@JvmName("readG_EC_SET")
fun Any.getG_EC_SET(): String = G_EC_SET
@JvmName("readG_EC_SETOf")
fun getG_EC_SET(any: Any): String = any.G_EC_SET

/** Zi Wei chart settings, as JSON */
var Any.G_ZW_SET: String
    get() = SPStaticUtils.getString("G_ZW_SET", "")
    set(value) = SPStaticUtils.put("G_ZW_SET", value)
@get:JvmName("lowG_ZW_SET")
val Any.g_ZW_SET: String get() = G_ZW_SET

var Any.G_EC_CLICK: Boolean
    get() = SPStaticUtils.getBoolean("G_EC_CLICK", false)
    set(value) = SPStaticUtils.put("G_EC_CLICK", value)
@JvmName("readG_EC_CLICK")
fun Any.getG_EC_CLICK(): Boolean = G_EC_CLICK
@JvmName("readG_EC_CLICKOf")
fun getG_EC_CLICK(any: Any): Boolean = any.G_EC_CLICK

var Any.G_EC_MODE: Boolean
    get() = SPStaticUtils.getBoolean("G_EC_MODE", false)
    set(value) = SPStaticUtils.put("G_EC_MODE", value)
@JvmName("readG_EC_MODE")
fun Any.getG_EC_MODE(): Boolean = G_EC_MODE

var Any.G_EC_SYBL: Boolean
    get() = SPStaticUtils.getBoolean("G_EC_SYBL", false)
    set(value) = SPStaticUtils.put("G_EC_SYBL", value)
@JvmName("readG_EC_SYBL")
fun Any.getG_EC_SYBL(): Boolean = G_EC_SYBL
@JvmName("readG_EC_SYBLOf")
fun getG_EC_SYBL(any: Any): Boolean = any.G_EC_SYBL

var Any.G_EC_YJGW: Boolean
    get() = SPStaticUtils.getBoolean("G_EC_YJGW", false)
    set(value) = SPStaticUtils.put("G_EC_YJGW", value)
@JvmName("readG_EC_YJGW")
fun Any.getG_EC_YJGW(): Boolean = G_EC_YJGW
@JvmName("readG_EC_YJGWOf")
fun getG_EC_YJGW(any: Any): Boolean = any.G_EC_YJGW

var Any.G_EC_YXNL: Boolean
    get() = SPStaticUtils.getBoolean("G_EC_YXNL", false)
    set(value) = SPStaticUtils.put("G_EC_YXNL", value)
@JvmName("readG_EC_YXNL")
fun Any.getG_EC_YXNL(): Boolean = G_EC_YXNL
@JvmName("readG_EC_YXNLOf")
fun getG_EC_YXNL(any: Any): Boolean = any.G_EC_YXNL

var Any.G_EC_YZLM: Boolean
    get() = SPStaticUtils.getBoolean("G_EC_YZLM", false)
    set(value) = SPStaticUtils.put("G_EC_YZLM", value)
@JvmName("readG_EC_YZLM")
fun Any.getG_EC_YZLM(): Boolean = G_EC_YZLM
@JvmName("readG_EC_YZLMOf")
fun getG_EC_YZLM(any: Any): Boolean = any.G_EC_YZLM

var Any.G_EC_ZWZS: Boolean
    get() = SPStaticUtils.getBoolean("G_EC_ZWZS", false)
    set(value) = SPStaticUtils.put("G_EC_ZWZS", value)

var Any.G_ZW_DEFAULT_SHOW: Int
    get() = SPStaticUtils.getInt("G_ZW_DEFAULT_SHOW", 0)
    set(value) = SPStaticUtils.put("G_ZW_DEFAULT_SHOW", value)

var Any.G_PLATE_SAVE_ZW: String
    get() = SPStaticUtils.getString("G_PLATE_SAVE_ZW", "0")
    set(value) = SPStaticUtils.put("G_PLATE_SAVE_ZW", value)
@JvmName("writeG_PLATE_SAVE_ZW")
fun Any.setG_PLATE_SAVE_ZW(value: String) {
    G_PLATE_SAVE_ZW = value
}

var Any.G_LAST_PAN_INDEX: Int
    get() = SPStaticUtils.getInt("G_LAST_PAN_INDEX", 0)
    set(value) = SPStaticUtils.put("G_LAST_PAN_INDEX", value)
@JvmName("readG_LAST_PAN_INDEX")
fun Any.getG_LAST_PAN_INDEX(): Int = G_LAST_PAN_INDEX
@JvmName("writeG_LAST_PAN_INDEX")
fun Any.setG_LAST_PAN_INDEX(value: Int) {
    G_LAST_PAN_INDEX = value
}

var Any.G_STERM_ID: String
    get() = SPStaticUtils.getString("G_STERM_ID", "")
    set(value) = SPStaticUtils.put("G_STERM_ID", value)
@get:JvmName("lowG_STERM_ID")
val Any.g_STERM_ID: String get() = G_STERM_ID
@JvmName("readG_STERM_ID")
fun Any.getG_STERM_ID(): String = G_STERM_ID
@JvmName("readG_STERM_IDOf")
fun getG_STERM_ID(any: Any): String = any.G_STERM_ID
@JvmName("writeG_STERM_ID")
fun Any.setG_STERM_ID(value: String) {
    G_STERM_ID = value
}

var Any.G_STERM_NAME: String
    get() = SPStaticUtils.getString("G_STERM_NAME", "")
    set(value) = SPStaticUtils.put("G_STERM_NAME", value)
@get:JvmName("lowG_STERM_NAME")
val Any.g_STERM_NAME: String get() = G_STERM_NAME
@JvmName("readG_STERM_NAME")
fun Any.getG_STERM_NAME(): String = G_STERM_NAME
@JvmName("readG_STERM_NAMEOf")
fun getG_STERM_NAME(any: Any): String = any.G_STERM_NAME
@JvmName("writeG_STERM_NAME")
fun Any.setG_STERM_NAME(value: String) {
    G_STERM_NAME = value
}

var Any.G_TERM_ID: String
    get() = SPStaticUtils.getString("G_TERM_ID", "")
    set(value) = SPStaticUtils.put("G_TERM_ID", value)
fun Any.putG_TERM_ID(value: String) {
    G_TERM_ID = value
}
@JvmName("readG_TERM_ID")
fun Any.getG_TERM_ID(): String = G_TERM_ID

var Any.G_QUESTION_TERM_ID: String
    get() = SPStaticUtils.getString("G_QUESTION_TERM_ID", "")
    set(value) = SPStaticUtils.put("G_QUESTION_TERM_ID", value)
@JvmName("readG_QUESTION_TERM_ID")
fun Any.getG_QUESTION_TERM_ID(): String = G_QUESTION_TERM_ID
@JvmName("writeG_QUESTION_TERM_ID")
fun Any.setG_QUESTION_TERM_ID(value: String) {
    G_QUESTION_TERM_ID = value
}

var Any.G_QUESTION_TERM_NAME: String
    get() = SPStaticUtils.getString("G_QUESTION_TERM_NAME", "")
    set(value) = SPStaticUtils.put("G_QUESTION_TERM_NAME", value)
@JvmName("readG_QUESTION_TERM_NAME")
fun Any.getG_QUESTION_TERM_NAME(): String = G_QUESTION_TERM_NAME
@JvmName("writeG_QUESTION_TERM_NAME")
fun Any.setG_QUESTION_TERM_NAME(value: String) {
    G_QUESTION_TERM_NAME = value
}

var Any.G_SET_TOPIC_ID: String
    get() = SPStaticUtils.getString("G_SET_TOPIC_ID", "")
    set(value) = SPStaticUtils.put("G_SET_TOPIC_ID", value)

var Any.G_SET_TOPIC_NAME: String
    get() = SPStaticUtils.getString("G_SET_TOPIC_NAME", "")
    set(value) = SPStaticUtils.put("G_SET_TOPIC_NAME", value)

var Any.G_IS_STUDY_PLAN: String
    get() = SPStaticUtils.getString("G_IS_STUDY_PLAN", "")
    set(value) = SPStaticUtils.put("G_IS_STUDY_PLAN", value)
@JvmName("readG_IS_STUDY_PLANOf")
fun getG_IS_STUDY_PLAN(any: Any): String = any.G_IS_STUDY_PLAN
@JvmName("writeG_IS_STUDY_PLAN")
fun Any.setG_IS_STUDY_PLAN(value: String) {
    G_IS_STUDY_PLAN = value
}

var Any.G_YS_IS_EXPAND: String
    get() = SPStaticUtils.getString("G_YS_IS_EXPAND", "")
    set(value) = SPStaticUtils.put("G_YS_IS_EXPAND", value)
@JvmName("readG_YS_IS_EXPANDOf")
fun getG_YS_IS_EXPAND(any: Any): String = any.G_YS_IS_EXPAND
@JvmName("writeG_YS_IS_EXPANDOf")
fun setG_YS_IS_EXPAND(any: Any, value: String) {
    any.G_YS_IS_EXPAND = value
}

var Any.G_EXAMIN_CHECK: Boolean
    get() = SPStaticUtils.getBoolean("G_EXAMIN_CHECK", true)
    set(value) = SPStaticUtils.put("G_EXAMIN_CHECK", value)
@JvmName("readG_EXAMIN_CHECK")
fun Any.getG_EXAMIN_CHECK(): Boolean = G_EXAMIN_CHECK
@JvmName("writeG_EXAMIN_CHECK")
fun Any.setG_EXAMIN_CHECK(value: Boolean) {
    G_EXAMIN_CHECK = value
}

var Any.G_MSG_SHOW_BOTTOM: Boolean
    get() = SPStaticUtils.getBoolean("G_MSG_SHOW_BOTTOM", false)
    set(value) = SPStaticUtils.put("G_MSG_SHOW_BOTTOM", value)

var Any.G_LAST_TIME: Long
    get() = SPStaticUtils.getLong("G_LAST_TIME", 0L)
    set(value) = SPStaticUtils.put("G_LAST_TIME", value)

/** "state|millis" of the enable-notifications prompt */
var Any.G_NOTIFICATION_DIALOG_TIME: String
    get() = SPStaticUtils.getString("G_NOTIFICATION_DIALOG_TIME", "")
    set(value) = SPStaticUtils.put("G_NOTIFICATION_DIALOG_TIME", value)

var Any.G_VOICE_PERMISSION: Boolean
    get() = SPStaticUtils.getBoolean("G_VOICE_PERMISSION", false)
    set(value) = SPStaticUtils.put("G_VOICE_PERMISSION", value)

var Any.IS_FIRST_OPEN: Boolean
    get() = SPStaticUtils.getBoolean("IS_FIRST_OPEN", true)
    set(value) = SPStaticUtils.put("IS_FIRST_OPEN", value)
@JvmName("readIS_FIRST_OPENOf")
fun getIS_FIRST_OPEN(any: Any): Boolean = any.IS_FIRST_OPEN
@JvmName("writeIS_FIRST_OPEN")
fun Any.setIS_FIRST_OPEN(value: Boolean) {
    IS_FIRST_OPEN = value
}

var Any.IS_COMPLETE_GUIDE: Boolean
    get() = SPStaticUtils.getBoolean("IS_COMPLETE_GUIDE", false)
    set(value) = SPStaticUtils.put("IS_COMPLETE_GUIDE", value)
@JvmName("readIS_COMPLETE_GUIDE")
fun Any.getIS_COMPLETE_GUIDE(): Boolean = IS_COMPLETE_GUIDE
@JvmName("writeIS_COMPLETE_GUIDEOf")
fun setIS_COMPLETE_GUIDE(any: Any, value: Boolean) {
    any.IS_COMPLETE_GUIDE = value
}

/** The user is a master (user type "2"). */
val Any.IS_MASTER: Boolean
    get() = TextUtils.equals("2", G_UTYPE)
@JvmName("readIS_MASTER")
fun Any.getIS_MASTER(): Boolean = IS_MASTER
@JvmName("readIS_MASTEROf")
fun getIS_MASTER(any: Any): Boolean = any.IS_MASTER

/** The user is an ordinary user (user type "1"). */
val Any.IS_USER: Boolean
    get() = TextUtils.equals("1", G_UTYPE)
@JvmName("readIS_USER")
fun Any.getIS_USER(): Boolean = IS_USER
@JvmName("readIS_USEROf")
fun getIS_USER(any: Any): Boolean = any.IS_USER

/** The user is an admin, i.e. customer service (user type "3"). */
fun Any.IS_ADMIN(): Boolean = TextUtils.equals("3", G_UTYPE)
@JvmName("IS_ADMINOf")
fun IS_ADMIN(any: Any): Boolean = any.IS_ADMIN()

/** Logged in: a user id and a token are stored. */
fun Any.isLogin(): Boolean = !TextUtils.isEmpty(G_UID) && !TextUtils.isEmpty(G_TOKEN)

/** Stores the user a login answered with (MainActivity gets it from IGlobal.saveUserInfo). */
fun setUserInfo(any: Any, userInfo: LoginBean) {
    any.apply {
        G_UID = userInfo.UID ?: ""
        G_TOKEN = userInfo.TokenInfo?.token ?: ""
        G_NICKNAME = userInfo.nickName ?: ""
        G_AVATAR = userInfo.photoURL ?: ""
        G_UTYPE = userInfo.utype ?: ""
        G_USER_PHONE = userInfo.cellPhone ?: ""
        G_BALANCE = userInfo.balance ?: "0"
        G_Credit = userInfo.credit ?: "0"
        G_CHATCODE = userInfo.ChatCode ?: ""
        G_SERVICE = userInfo.Service ?: ""
        G_USER_RANK = userInfo.userRank ?: ""
        G_ANIMAL = userInfo.Animal ?: ""
        G_APP_NAME = userInfo.app ?: ""
        G_SOURCE_NAME = userInfo.source ?: ""
    }
}

/** Forgets the logged-in user (log out, account deleted, token expired). */
fun Any.clearUserInfo() {
    for (key in arrayOf(
        "G_UID", "G_TOKEN", "G_NICKNAME", "G_AVATAR", "G_UTYPE", "G_USER_PHONE", "G_SEX", "G_ANIMAL",
        "G_USER_RANK", "G_CHATCODE", "G_SERVICE", "G_APP_NAME", "G_SOURCE_NAME", "Balance",
        "G_RESELLER_BALANCE", "userCredit", "G_TILI"
    )) {
        SPStaticUtils.remove(key)
    }
    // the older HTTP layer (IGlobal) keeps the login in its own "token" file
    Utils.getApp().getSharedPreferences("token", Context.MODE_PRIVATE).edit().clear().apply()
}

/** Clears every stored setting (first start). */
fun Any.clearAllSp() {
    SPStaticUtils.clear()
}

@get:JvmName("vivoChannel")
val Any.isVivoChannel: Boolean
    get() = G_CHANNEL.startsWith("vivo")
fun isVivoChannel(any: Any): Boolean = any.isVivoChannel

@get:JvmName("hwChannel")
val Any.isHwChannel: Boolean
    get() = G_CHANNEL.startsWith("huawei")

@get:JvmName("baiduChannel")
val Any.isBaiduChannel: Boolean
    get() = G_CHANNEL.startsWith("baidu")

/** PlateSettingActivity reaches the chart settings through this file's facade name. */
object UserExtKt {
    @JvmStatic fun getG_EC_SET(any: Any): String = any.G_EC_SET
    @JvmStatic fun setG_EC_SET(any: Any, value: String) { any.G_EC_SET = value }
    @JvmStatic fun getG_ZW_SET(any: Any): String = any.G_ZW_SET
    @JvmStatic fun setG_ZW_SET(any: Any, value: String) { any.G_ZW_SET = value }
    @JvmStatic fun setG_EC_CLICK(any: Any, value: Boolean) { any.G_EC_CLICK = value }
    @JvmStatic fun setG_EC_YZLM(any: Any, value: Boolean) { any.G_EC_YZLM = value }
    @JvmStatic fun setG_EC_YJGW(any: Any, value: Boolean) { any.G_EC_YJGW = value }
    @JvmStatic fun setG_EC_YXNL(any: Any, value: Boolean) { any.G_EC_YXNL = value }
    @JvmStatic fun setG_EC_SYBL(any: Any, value: Boolean) { any.G_EC_SYBL = value }
    @JvmStatic fun setG_EC_ZWZS(any: Any, value: Boolean) { any.G_EC_ZWZS = value }
    @JvmStatic fun setG_EC_MODE(any: Any, value: Boolean) { any.G_EC_MODE = value }
    @JvmStatic fun setG_ZW_DEFAULT_SHOW(any: Any, value: Int) { any.G_ZW_DEFAULT_SHOW = value }
}
