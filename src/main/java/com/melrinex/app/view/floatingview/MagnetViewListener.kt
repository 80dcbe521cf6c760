package com.melrinex.app.view.floatingview

/** What happens to the floating view: removed, tapped, or released after a drag. */
interface MagnetViewListener {
    fun onRemove(magnetView: FloatingMagnetView?)
    fun onClick(magnetView: FloatingMagnetView?)
    fun onMoveUp(magnetView: FloatingMagnetView?)
}
