/*
 * Names payment platforms and payment sources as string constants; each instance records which
 * platform and source one payment used.
 */
package com.melrinex.app.library.entity

class PaySuccess {
    companion object {
        const val ALI = "ALI"
        const val WX = "WX"
        const val YE = "YE"

        const val PAY_GOODS_ORDER = "PAY_GOODS_ORDER"
        const val PAY_COURSE = "PAY_COURSE"
        const val PAY_TOP_UP = "PAY_TOP_UP"

        const val PAY_GOODS_ORDER_DETAIL = "PAY_GOODS_ORDER_DETAIL"

        const val BUY_MEMBER_SHIP = "BUY_MEMBER_SHIP"

        const val PAY_APPRECIATE = "PAY_APPRECIATE"
        const val PAY_ORDER = "PAY_ORDER"
        const val PAY_VOICE_CHAT_RENEW = "PAY_VOICE_CHAT_RENEW"
        const val PAY_ASK = "PAY_ASK"

        const val PAY_ONLINE_CLASS = "PAY_ONLINE_CLASS"
    }

    /**
     * Both start empty, so an unset value matches none of the constants above.
     */
    var platform: String = "" // 支付平台
    var from: String = ""  //支付来源
}
