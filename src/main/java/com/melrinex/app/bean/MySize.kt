/*
 * Both sizes start at 0 and hold whatever the measuring code sets.
 */
package com.melrinex.app.bean

/** Width and height of a loaded image in px (ext/ViewExt hands it to resetScale). */
class MySize {
    var width: Int = 0
    var height: Int = 0
}
