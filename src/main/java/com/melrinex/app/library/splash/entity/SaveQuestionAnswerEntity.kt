package com.melrinex.app.library.splash.entity

/**
 * Wraps a nullable Qinfo with PowerNumber as an Int, whereas SignEntity holds powerNumber as a
 * String.
 */
data class SaveQuestionAnswerEntity(var PowerNumber:Int?,
                                    var qinfo:Qinfo?)
