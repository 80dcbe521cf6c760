package com.melrinex.app.entity

/**
 * 大师说专题记录详情
 */
class MasterSayTalkDetailsBean
