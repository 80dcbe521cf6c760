/*
 * Gson-mapped record: JSON key "Form" fills form, and the other keys match property names exactly.
 */
package com.melrinex.app.library.splash.entity

import com.google.gson.annotations.SerializedName

data class Qinfo(@SerializedName("Form") var form:Int?,
                 var SectionID:Int?,
                 var UID: String?,
                 var ZCID:Int?
                 )
