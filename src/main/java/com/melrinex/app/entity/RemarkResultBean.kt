package com.melrinex.app.entity

/**
 * Every field is nullable and defaults to null, so a key missing from the parsed data leaves it
 * null rather than failing; check before use.
 */
class RemarkResultBean {
    
    /**
     * Null when absent, which differs from an empty list; callers must handle both.
     */
    var TimeEvent: List<TimeEvent>? = null
    var Glstr//格局名称
            : String? = null
    var DiZhi//地支
            : String? = null
    var TianGan//天干
            : String? = null
    var NianZhi//年柱
            : String? = null
    var Sex: String? = null
    var TermID: String? = null
    var IsStar//是否明星
            : String? = null
    var PLID: String? = null
    var UID: String? = null
    var Type: String? = null
    var KindID: String? = null
    
    var MarryInfo: String? = null
    var Healthy: String? = null
    var Finance: String? = null
    var Job: String? = null
    var Schooling: String? = null
    var Family: String? = null
    var HeadPhoto: String? = null
    var ppURL: String? = null
        
    /**
     * Nested object, null unless the source supplies it.
     */
    var canshu: CanshuItemBean? = null
    var TrueName: String? = null
    var Birthday: String? = null
    var CellPhone: String? = null
    var BirthAddress: String? = null
    var PhotoURL: String? = null
    var Remark: String? = null
    var IsOpen: String? = null
    var IsZhen: String? = null
    var Summary: String? = null
    var Content: String? = null
}
