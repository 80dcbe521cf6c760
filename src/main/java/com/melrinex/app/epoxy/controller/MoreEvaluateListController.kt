/*
 * Shows evaluation items, one per bean; each model id joins a fixed prefix and the list index, so
 * index 3 becomes masterEvaluateView3.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.EvaluateItemBean
import com.melrinex.app.epoxy.view.master.MasterEvaluateItemView_

class MoreEvaluateListController : BaseTListController<EvaluateItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, evaluateItemBean ->
            MasterEvaluateItemView_()
                    .id("masterEvaluateView${index}")
                    .bean(evaluateItemBean)
                    .addTo(this)

        }
    }
}
