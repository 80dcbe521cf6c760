/*
 * Serializable holder for two nullable strings, qid and right.
 */
package com.melrinex.app.entity

import java.io.Serializable

class AnswerItemBean : Serializable {
    var qid: String? = null
    var right: String? = null
}
