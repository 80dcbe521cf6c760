/*
 * Holds a default string and a map from string keys to BZGuaYunItemBean entries.
 */
package com.melrinex.app.entity

import java.util.HashMap

class BZGuaYunBean {
    var default: String? = null
    var map: HashMap<String, BZGuaYunItemBean>? = null
}
