package com.melrinex.app.entity

class Shenshalr {
    /**
     * ganzhi : 丁丑
     * shensha : ["国印贵人","神煞二","神煞三"]
     */
    var ganzhi: String? = null
    /**
     * Null differs from an empty list of names.
     */
    var shensha: List<String>? = null
}
