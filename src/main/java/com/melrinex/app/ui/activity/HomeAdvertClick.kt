/*
 * Acts as a click handler for a home advert, opening the advert's Url in the web view activity.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import android.view.View

import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.ext.startWebViewActivity

class HomeAdvertClick(
    private val homeAdvertBean: SystemInfoBean.HomeAdvertBean,
    private val activity: MainActivity,
) : Function1<View, Unit> {
    override fun invoke(p1: View) {

        // A null or empty Url makes the click do nothing.
        if (!TextUtils
                .isEmpty(homeAdvertBean.Url)
        ) {
            activity.startWebViewActivity(
                activity,
                homeAdvertBean.Url
            )
        }
    }
}
