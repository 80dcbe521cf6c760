package com.melrinex.app.entity

class SikItemBean {
    var gs: List<String>? = null
    /**
     * xk_color : ["#b20e00","#049555","#826006","#646695"]
     * sk : ["劳","休","德","管辖"]
     * xk : ["明暗合","伤劫建禄","互刑进神","日刑日禄"]
     * sk_color : ["#826006","#b20e00","#049555","#646695"]
     * gs : ["日世争财","时欺日","日刑日坐"]
     * gs_color : ["#826006","#049555","#649695"]
     */
    var xk_color: List<String>? = null
    /**
     * Each colour list pairs with its text list by index, as the samples show with four entries
     * each. Keep their lengths equal.
     */
    var sk: List<String>? = null
    var xk: List<String>? = null
    var sk_color: List<String>? = null
    var gs_color: List<String>? = null
}
