package com.melrinex.app.entity

class EvaluateItemBean {
    /**
     * Property names keep their capitalised spelling, so renaming one changes the key it maps to.
     */
    var Content: String? = null

    var CreateTime: String? = null

    var DPName: String? = null

    var Level: String? = null

    var NickName: String? = null

    var PhotoURL: String? = null

    var Reply: String? = null

    var Tag: List<String>? = null
}
