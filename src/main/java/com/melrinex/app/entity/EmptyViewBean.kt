package com.melrinex.app.entity

/**
 * 空列表占位的文字
 */
class EmptyViewBean(var content: String? = null)
