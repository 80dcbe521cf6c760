package com.melrinex.app.entity

/**
 * 积分明细（充值页的积分数据）
 */
class CoinBean
