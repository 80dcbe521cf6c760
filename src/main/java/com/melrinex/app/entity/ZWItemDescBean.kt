package com.melrinex.app.entity

/**
 * 紫微盘宫位的一条说明
 */
class ZWItemDescBean
