package com.melrinex.app.entity

//点击续费button
class VoiceChatClickRenewBean
