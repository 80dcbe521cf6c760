/*
 * Runs once the user accepts the privacy agreement. It records consent with JCollectionAuth,
 * UMConfigure and MobSDK, clears the first-open flag and runs the application's
 * initPrivacyAgreement. It then hides both agreement layouts, starts the app update check and sets
 * needShowUpdate.
 */
package com.melrinex.app.ui.activity

import cn.jiguang.api.utils.JCollectionAuth
import com.mob.MobSDK
import com.umeng.commonsdk.UMConfigure
import com.melrinex.app.MyApplication
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.setIS_FIRST_OPEN
import com.melrinex.app.ext.updateAppVersion
import com.melrinex.app.view.MyFrameLayout

internal class PrivacyAgreementAction(activity: MainActivity) : () -> Unit {

    private val activity = activity

    override fun invoke() {
        //同意极光隐私协议
        JCollectionAuth.setAuth(activity, true)
        //同意友盟隐私协议
        UMConfigure.submitPolicyGrantResult(activity.application, true)
        MobSDK.submitPolicyGrantResult(true)
        activity.setIS_FIRST_OPEN(false)
        //初始化代码
        try {
            // Any exception from the cast or from initPrivacyAgreement is swallowed, so the
            // layouts are still hidden and the update check still runs.
            var pri = activity.application as MyApplication
            pri.initPrivacyAgreement()
        } catch (e: Exception) {
        }

        activity.findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
        activity.findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
        activity.updateAppVersion(activity)
        activity.needShowUpdate = true
    }


}
