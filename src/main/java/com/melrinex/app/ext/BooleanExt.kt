/*
 * Lets a Boolean choose between two lambdas as an expression: yes or no runs its block only on the
 * matching value and wraps the result in Success, and otherwise unwraps it or runs the fallback.
 */
package com.melrinex.app.ext

sealed class BooleanExt<out T>

fun <T> Boolean.yes(block: () -> T): BooleanExt<T> {
return when (this) {
    true -> Success(block())
    else -> OtherWise
}
}

fun <T> Boolean.no(block: () -> T): BooleanExt<T> {
    return when (this) {
        true -> OtherWise
        else -> Success(block())
    }
}

/**
 * Success 返回其数据,OtherWise 执行 block
 */
inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T =
        when (this) {
            is Success -> data
            is OtherWise -> block()
        }
