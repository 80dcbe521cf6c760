package com.melrinex.app.library.home

/**
 * Chart display settings the older home setup screen (NewHomeFragment) switches: each flag is 0
 * or 1 unless noted. Written from that screen's handlers; NewHomeFragment saves them with
 * saveChartSettings() after each change.
 */
object AppConfig {
    /** Key under which the day/month choice of the 神煞 list is kept (1 day, 2 month). */
    const val Relion_CHICH_SHENSHA = "Relion_CHICH_SHENSHA"

    var isTrueSun = false
    /** Time zone used for the chart, as hours from UTC; "8" when true solar time is off. */
    var timeZone = "8"
    var uduan = 0
    var rankYear = 0
    var day30 = 0
    var day3 = 0
    var lychoicedisplay = 0
    var lychoiceshunkong = 0
    var zscjhe = 0
    var zscjxing = 0
    var dp = 0
    var showDongyao = 0
    var xuhao = 0
    var isHiddenFsGod = 0
}
