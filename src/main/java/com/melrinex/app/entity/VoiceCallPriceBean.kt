package com.melrinex.app.entity

import java.io.Serializable

/**
 * Serializable lets instances travel in a Bundle or Intent; any field added later must also be
 * serializable.
 */
class VoiceCallPriceBean: Serializable {
    var Title: String? = null
    var Price: String? = null
    var Duration: String? = null
}
