/*
 * Holds one flag per action button, covering report, pay, delete, withdraw, share, comment,
 * history, private chat and reply. Each flag says whether that button shows and is a nullable
 * String rather than a Boolean, so callers compare its text.
 */
package com.melrinex.app.entity

class ButtonStatus {
    /**
     * 举报
     */
    var isShowReport: String? = null
    /**
     * 支付
     */
    var isShowPay: String? = null
    /**
     * 删除
     */
    var isShowDelete: String? = null
    /**
     * 撤回
     */
    var isShowCancel: String? = null
    /**
     * 分享
     */
    var isShowShare: String? = null
    /**
     * 评论
     */
    var isShowReivew: String? = null
    /**
     * 历史对话
     */
    var isShowHistoryChat: String? = null
    /**
     * 查看私聊
     */
    var isShowViewChat: String? = null
    /**
     * 私信
     */
    var isShowChat: String? = null
    /**
     * 评论回复
     */
    var isShowReviewReply: String? = null
}
