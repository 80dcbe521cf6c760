/*
 * coin and amount are kept as nullable strings, so they must be parsed before any arithmetic.
 */
package com.melrinex.app.entity

/**
 * 可购买的积分档位：积分数与价格
 */
class CreditItemBean {
    var coin: String? = null
    var amount: String? = null
}
