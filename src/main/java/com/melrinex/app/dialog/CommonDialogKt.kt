package com.melrinex.app.dialog

/**
 * 确定
 */
const val DIALOG_ENTER = 0

/**
 * 取消
 */
const val DIALOG_CANCEL = 1

/**
 * 关闭
 */
const val DIALOG_DISMISS = 2
