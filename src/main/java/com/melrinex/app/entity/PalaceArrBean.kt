/*
 * Mutable holder whose fields are all nullable and stay null until assigned.
 */
package com.melrinex.app.entity

class PalaceArrBean {
    public var rensha: List<String>? = null

    public var wudong: List<String>? = null

    public var disha: List<String>? = null
    public var sandong: List<String>? = null
    public var guisha: List<String>? = null
    /**
     * guishen_arr, jiangshen and renyuan_arr share one type, GuiShenArrBean.
     */
    public var guishen_arr: GuiShenArrBean? = null
    public var jiangshen: GuiShenArrBean? = null
    public var jiangsha: List<String>? = null
    public var renyuan_arr: GuiShenArrBean? = null
    public var difen_arr: DifenArrBean? = null
}
