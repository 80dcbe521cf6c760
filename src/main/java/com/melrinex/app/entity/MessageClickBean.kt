/*
 * Pairs an optional Hyphenate EMMessage with a type string that defaults to "-1".
 */
package com.melrinex.app.entity

import com.hyphenate.chat.EMMessage

class MessageClickBean {
    var type = "-1"
    var message: EMMessage? = null
}
