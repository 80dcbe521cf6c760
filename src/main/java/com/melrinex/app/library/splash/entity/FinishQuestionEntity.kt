/*
 * Holds a finished question's star count, score and status, each nullable.
 */
package com.melrinex.app.library.splash.entity

class FinishQuestionEntity(var starNum: String?, var score: String?,
                           var statusArr: StatusEntity?)
