package com.melrinex.app.library.home.response

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 课程介绍的一段：itemType 1 为文字、2 为图片（content 为图片地址）
 */
class CoursePicBean(override val itemType: Int, val content: String?) : MultiItemEntity
