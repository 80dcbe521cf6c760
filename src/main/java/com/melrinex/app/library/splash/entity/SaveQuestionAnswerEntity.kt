/*
 * JSON key "PowerNumber" fills powerNumber, and qinfo nests a Qinfo parsed by that class's own key
 * rules.
 */
package com.melrinex.app.library.splash.entity

import com.google.gson.annotations.SerializedName

data class SaveQuestionAnswerEntity(@SerializedName("PowerNumber") var powerNumber:Int?,
                                    var qinfo:Qinfo?)
