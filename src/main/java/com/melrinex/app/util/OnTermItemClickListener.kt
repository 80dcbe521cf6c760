/*
 * Callback that passes a clicked term item on to show its details.
 */
package com.melrinex.app.util

import com.melrinex.app.entity.TermItemBean

interface OnTermItemClickListener {
    fun jumpTermDetails(termItemBean: TermItemBean)
}
