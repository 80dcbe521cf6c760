/*
 * Mutable holder whose fields are all nullable and start as null, so it can be filled field by
 * field and readers must null-check each one. Fields with the prefixes nowdy, nownly and nownlm
 * form parallel sets that share suffixes such as gz, cs, nayin, ss, cszz, xkong and cang.
 */
package com.melrinex.app.entity

import java.util.HashMap

class DayunTwo {
    var suiyunbl: List<String>? = null
    var nianling: String? = null
    /**
     * Three levels of nesting, one list deeper than DaYanItemBeans.dygzgx.
     */
    var dygzgx: List<List<List<String>>>? = null
    var dy_gzgx_show: String? = null
    var ly_gzgx_show: String? = null
    var lm_gzgx_show: String? = null
    var ld_gzgx_show: String? = null
    var nowdygz: String? = null
    var nowdynayin: String? = null
    var nowdyss: String? = null
    var nowdyxu: String? = null
    var nowdyxkong: String? = null
    var nowdycszz: String? = null
    var nowdycang: List<LYItemBean>? = null
    var nowdycs: String? = null
    var qy: List<String>? = null
    var qynianling: String? = null
    var nownlyear: String? = null
    var nownlygz: String? = null
    var nownlycs: String? = null
    var nownlynayin: String? = null
    var nownlyss: String? = null
    var nownlycszz: String? = null
    var nownlyxkong: String? = null
    var nownlycang: List<LYItemBean>? = null
    var nownlmgz: String? = null
    var nownlmcs: String? = null
    var nownlmnayin: String? = null
    var nownlmss: String? = null
    var nownlmcszz: String? = null
    var nownlmxkong: String? = null
    var nownlmcang: List<LYItemBean>? = null
    var siling: String? = null
    var dy: List<String>? = null
    var ss: List<String>? = null
    var sc: List<String>? = null
    /**
     * Two-level map keyed by strings, whereas lm and ld below use one level.
     */
    var ly: HashMap<String, HashMap<String, LYItemBean>>? = null
    var lm: HashMap<String, LYItemBean>? = null
    var ld: HashMap<String, LYItemBean>? = null
    var ganzhiGX: GanzhiGX? = null
    var cs: List<String>? = null
}
