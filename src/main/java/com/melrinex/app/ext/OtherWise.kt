/*
 * Data-free singleton false branch of BooleanExt, fitting any element type.
 */
package com.melrinex.app.ext

object OtherWise: BooleanExt<Nothing>()
