/*
 * Acts as a factory function that returns a new FortuneReportController on every call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.FortuneReportController

object FortuneReportControllerProvider : () -> FortuneReportController {
    override fun invoke(): FortuneReportController = FortuneReportController()
}
