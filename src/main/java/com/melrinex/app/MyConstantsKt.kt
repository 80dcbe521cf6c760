/*
 * Resets the shared MY_NTID to an empty string, and as an extension on Any it can be called from
 * any object.
 */
package com.melrinex.app

import com.melrinex.app.MyConstants.Companion.MY_NTID

fun Any.clearNTID() {
    if (MY_NTID != "") {
        MY_NTID = ""
    }
}
