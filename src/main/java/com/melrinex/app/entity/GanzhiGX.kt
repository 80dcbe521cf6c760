/*
 * Keeps two optional GanzhiItemBean lists, tggx and dzgx, side by side.
 */
package com.melrinex.app.entity

class GanzhiGX {
    var tggx: List<GanzhiItemBean>? = null
    var dzgx: List<GanzhiItemBean>? = null
}
