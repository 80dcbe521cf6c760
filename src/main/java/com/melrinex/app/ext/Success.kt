/*
 * BooleanExt branch holding the block's result, which otherwise returns unchanged.
 */
package com.melrinex.app.ext

class Success<out T>(val data: T) : BooleanExt<T>()
