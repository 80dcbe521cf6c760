/*
 * Int action codes sent as the first argument of ChatHistoryController's callback.
 */
@file:JvmName("ChatHistoryControllerKt")

package com.melrinex.app.epoxy.controller

const val IMG_CLICK = 1
const val GOODS_CLICK = 0
const val VOICE_CLICK = 2
const val CONTINUOUS_PLAY = 111
const val USER_INFO_CLICK = 3
