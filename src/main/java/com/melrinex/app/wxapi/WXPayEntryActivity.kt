/*
 * Handles WeChat SDK callbacks for the app. The launching intent, and any later intent from
 * onNewIntent, goes to IWXAPI.handleIntent, which calls back onReq or onResp. A successful payment
 * response posts a PaySuccess event marked "WX" on the default EventBus. A user cancel shows a
 * short message, and any payment result closes the activity.
 */
package com.melrinex.app.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.library.entity.PaySuccess
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity: AppCompatActivity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "WXPayEntryActivity"
    }

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api?.handleIntent(intent, this)
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the intent just handled.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }
    override fun onReq(req: BaseReq) {
        LogUtils.eTag("WXPayonReq", GsonUtils.toJson(req))
    }
    override fun onResp(resp: BaseResp) {
        LogUtils.eTag("WXPayonResp", resp.errCode)
        if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // Mini-program launch responses are only cast to read extMsg; the activity stays open
            // for them.
            val extMsg = (resp as WXLaunchMiniProgram.Resp).extMsg //对应小程序提交到的data
        }
        //支付回调
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Error codes other than OK and user cancel post nothing and show nothing, but still
            // reach finish().
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    val success = PaySuccess()
                    success.platform = "WX"
                    EventBus.getDefault().post(success)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    showShortMsg("取消支付")
                }
            }
            finish()
        }
    }
}
