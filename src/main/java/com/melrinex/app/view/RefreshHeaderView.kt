/*
 * Classic pull-to-refresh header whose background colour can be changed from code.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.scwang.smart.refresh.header.ClassicsHeader

/** Pull-to-refresh header of the chat history list; its background colour can be set. */
class RefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClassicsHeader(context, attrs) {

    fun setBgColor(@ColorRes colorId: Int) {
        // Takes a colour resource id, not a colour value.
        setPrimaryColorId(colorId)
    }
}
