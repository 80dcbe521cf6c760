package com.melrinex.app.entity

//描述:登录类型的常量
object LoginType {
    //登录类型的值-登录
    const val VALUE_NORMALL = "NORMALL"

    //登录类型的值-忘记密码
    const val VALUE_FORGET_PASSWORD = "FORGET_PASSWORD"

    //登录类型的Key
    const val KEY_LOGIN_TYPE = "KEY_LOGINTYPE"

    //编辑类型的Key
    const val KEY_EDIT_TYPE = "KEY_EDIT_TYPE"
}
