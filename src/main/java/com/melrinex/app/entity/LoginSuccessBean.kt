/*
 * Wraps an optional LoginBean, which defaults to null when none is passed.
 */
package com.melrinex.app.entity

class LoginSuccessBean(var loginBean: LoginBean? = null)
