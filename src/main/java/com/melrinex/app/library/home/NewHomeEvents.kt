package com.melrinex.app.library.home

/** Posted on EventBus by NewHomeFragment when true solar time is switched on or off. */
class TrueSunEvent

/** Posted on EventBus by NewHomeFragment so the current six-line chart is cleared. */
class ClearLiuYaoEvent
