/*
 * Pairs a nullable integer score with one nested StatusArr record.
 */
package com.melrinex.app.library.splash.entity

data class SavePracticeQuestionEntity(var score:Int?,
                                      var statusArr:StatusArr?)
