package com.melrinex.app.entity

/**
 * Each field may be null when the source omits it.
 */
class ReviewItem {
    
    var Reply //用户回复
            : String? = null
    var ReplyBtnText //回复按扭显示的文字
            : String? = null
    var Content//内容
            : String? = null
}
