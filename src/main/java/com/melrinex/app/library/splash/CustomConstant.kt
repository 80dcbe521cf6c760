/*
 * Holds one string constant naming a question kind.
 */
package com.melrinex.app.library.splash

/**
 * Constants of the question screens; DynamicQuestionFragment is its only user (the practice
 * problem kind).
 */
object CustomConstant {
    const val FUCHENG_TYPE = "fucheng"
}
