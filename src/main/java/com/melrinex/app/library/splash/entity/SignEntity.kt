/*
 * Plain class, so equality is by reference; powerNumber defaults to the string "0".
 */
package com.melrinex.app.library.splash.entity

class SignEntity(var content: String?, var powerNumber: String?="0")
