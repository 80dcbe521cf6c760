/*
 * Lets a user or an admin replace the master assigned to an order, or refund the order instead.
 * initViews reads the order id, message id and origin tag from the intent and requests the
 * candidate list. UpdateMasterListController renders that list and reports taps back through two
 * blocks: picking a master, after a confirm dialog, calls orderReplaceMaster, and the refund block
 * calls postOrderAftersale. A single liveData observer checks each emission for the list, a
 * replacement result, error 40644 or an after-sale result. Each success path posts the
 * message-status event and then chooses where to return based on isAdmin and from.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.bean.BaseBean
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.EventMessageStatusUpdateBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.UpdateMasterBean
import com.melrinex.app.epoxy.controller.UpdateMasterListController
import com.melrinex.app.ext.code200Pure
import com.melrinex.app.ext.finish2MainActivity
import com.melrinex.app.ext.IS_USER
import com.melrinex.app.ext.IS_ADMIN
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.startOrderListActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_update_master.*
import org.greenrobot.eventbus.EventBus

class UpdateMasterActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Origin tag from the "FROM" extra, null when absent; only a match with
     * MyConstants.FROM_ORDER_DETAIL changes the non-admin return path, adding the order list on
     * top of the main screen.
     */
    var from: String? = null
    /**
     * Order id from the "DOID" extra, or empty if it is missing; it is sent as "doid" with the
     * list, replace and after-sale requests.
     */
    var doid: String = ""
    /**
     * Message id from "MSG_ID"; when empty, "msgid" is left out of the replace request and
     * sendEventBusCancelOrder posts nothing.
     */
    var messageId: String = ""

    val controller by lazy {
        UpdateMasterListController()
    }

    /**
     * Evaluated once, on first use, and then cached for the activity's lifetime; the pick dialog
     * in initViews calls IS_ADMIN again each time it opens instead of using this value.
     */
    val isAdmin by lazy {
        IS_ADMIN(this)
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    /**
     * Left empty because initViews issues the list request itself.
     */
    override fun fetchData() {
    }

    /**
     * Sets the channel again each time the screen comes to the foreground, so the value written in
     * onCreateV applies again after another screen has run.
     */
    override fun onResume() {
        super.onResume()
        // 支付通道
        MyConstants.PAY_CHANNEL = "app-changemaster"
    }

    private fun initViews() {
        // Shows the loading state over the refresh layout; only the arrival of the list result in
        // initObserver hides it.
        showViewLoadSir(smartRefreshLayout)

        // Extras are read before the blocks below are set, so the callbacks send the values read
        // here.
        doid = intent.getStringExtra("DOID") ?: ""
        messageId = intent.getStringExtra("MSG_ID") ?: ""
        from = intent.getStringExtra("FROM")

        recycler_view.setControllerAndBuildModels(controller)

        controller.setBlock { itt ->
            val instance = CommonDialog.getInstance()
            instance.showInActivity(this)
            val admin = IS_ADMIN(this)
            val colorSpan = ForegroundColorSpan(ActivityCompat.getColor(this, R.color.colorPrimary))
            var content = "即将为您更换${itt.byName}老师"
            // 高亮名字的起始位置，即前缀文字的长度
            val start: Int
            // start is the length of the fixed prefix before the name: six characters for the user
            // wording and seven for the admin wording. For a two-character name in user mode, the
            // span covers indices 6 to 8. If byName is null, the text shows "null" and the span is
            // empty, so nothing is highlighted.
            if(admin){
                start = 7
                content = "即将为用户更换${itt.byName}老师"
            } else {
                start = 6
            }
            val spanStr = SpannableStringBuilder(content)
            spanStr.setSpan(colorSpan, start, start + (itt.byName?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            instance.title(spanStr)
            instance.enterText("确定更换")
            instance.cancelText("取消更换")
            instance.setOnClick {
                // Only 0, the confirm button, triggers the request; any other click value closes
                // the dialog without action.
                if(0 == it){ // 确定更换
                    val map = HashMap<String, String>()
                    map["doid"] = doid
                    map["muid"] = itt.UID ?: ""
                    if (messageId != "") {
                        map["msgid"] = messageId
                    }
                    vm?.orderReplaceMaster(map)
                }
            }
        }

        // Refund path: sends doid with act "0" and type "1", and the result arrives as
        // postOrderAftersaleStatus in the observer.
        controller.setReturnBalanceBlock {
            // 退款退单
            val map = HashMap<String, String>()
            map["doid"] = doid
            map["act"] = "0"
            map["type"] = "1"
            vm?.postOrderAftersale(map)
        }

        val map = HashMap<String, String>()
        map["doid"] = doid
        vm?.getUpdateMasterList(map)
    }

    /**
     * PAY_CHANNEL is set before initViews, so it is already set when the first request is made.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // 支付通道
        MyConstants.PAY_CHANNEL = "app-changemaster"

        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_update_master
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("更换大师")
    }

    override fun initObserver() {
        super.initObserver()
        // Several fields are checked on one emission, so every branch whose field is set runs in
        // order for that emission.
        vm?.liveData?.observe(this, Observer {
            it.getUpdateMasterListBean()?.let {
                hideViewLoadSir()
                val list = it.list
                // An admin with a null or empty list gets a cleared controller and a dialog that
                // cannot be dismissed and whose only button closes this screen. A non-admin gets
                // the empty list rendered together with otherList.
                if(isAdmin && (list == null || list.size == 0)){
                    controller.setData(isAdmin, null, null)
                    val instance = CommonDialog.getInstance()
                    instance.showInActivity(this)

                    instance.enterText("确定")
                    instance.title("无同价位老师，前往列表退款")
                    instance.cancleGone()
                    instance.cancelable(false)
                    instance.cancelableOnTouchOutside(false)
                    instance.setOnClick {
                        if(0 == it){ // 确定
                            ActivityUtils.finishActivity(this, true)
                        }
                    }
                } else {
                    controller.setData(isAdmin, list, it.otherList)
                }
            }

            // After a replacement succeeds, navigation waits 500 ms on the recycler view, so the
            // toast shows before the screen closes.
            it?.updateMasterBol?.let {
                if(it) {
                    try {
                        sendEventBusCancelOrder()
                        showShortMsg("更换大师成功！")
                        recycler_view?.postDelayed({
                            if (isAdmin) {
                                // An admin goes back to ChatActivity when it is in the back stack;
                                // if none is found, the call returns false and the admin goes to
                                // the main screen.
                                if(!ActivityUtils.finishToActivity(ChatActivity::class.java, false, true)){
                                    finish2MainActivity()
                                }
                            } else {
                                if(TextUtils.isEmpty(from)){
                                    finish2MainActivity()
                                } else {
                                    if(from == MyConstants.FROM_ORDER_DETAIL){
                                        // 从订单详情进入，回到订单列表
                                        finish2MainActivity()
                                        startOrderListActivity(this)
                                    } else {
                                        finish2MainActivity()
                                    }
                                }
                            }
                        }, 500)
                    } catch (e: Exception) {
                    }
                }
            }

            // Runs the same success handling as updateMasterBol, but for the updateMasterStatus
            // flag.
            it.updateMasterStatus?.let {
                if(it) {
                    try {
                        sendEventBusCancelOrder()
                        showShortMsg("更换大师成功！")
                        recycler_view?.postDelayed({
                            if (isAdmin) {
                                if(!ActivityUtils.finishToActivity(ChatActivity::class.java, false, true)){
                                    finish2MainActivity()
                                }
                            } else {
                                if(TextUtils.isEmpty(from)){
                                    finish2MainActivity()
                                } else {
                                    if(from == MyConstants.FROM_ORDER_DETAIL){
                                        // 从订单详情进入，回到订单列表
                                        finish2MainActivity()
                                        startOrderListActivity(this)
                                    } else {
                                        finish2MainActivity()
                                    }
                                }
                            }
                        }, 500)
                    } catch (e: Exception) {
                    }
                }
            }
            // Error code "40644" turns the replacement into a new order. After the login check,
            // ConfirmMasterOrderActivity opens with the chosen master's UID and DPID in a
            // TransBean, and this screen closes without an animation.
            it.baseBean?.let {bean: BaseBean<EmptyBean> ->
                if(bean.errcode == "40644"){
                    // 跳去确认订单页面
                    sendEventBusCancelOrder()
                    it.updateBean?.let {updateMasterBean: UpdateMasterBean ->
                        needLoginIISuccessCallback(this) {
                            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
                            val bean = TransBean()
                            bean.aValue = updateMasterBean.UID ?: ""
                            bean.bValue = updateMasterBean.DPID ?: ""
                            bean.cValue = ""
                            intent.putExtra("data", bean)
                            ActivityUtils.startActivity(intent)
                            if(!TextUtils.isEmpty(from) && from == MyConstants.FROM_ORDER_DETAIL){
                                // 从订单详情过来
                            }
                            ActivityUtils.finishActivity(this, false)
                        }
                    }
                }
            }
            // A successful after-sale result navigates at once, with no delay and no admin branch,
            // using the same from-based choice as the replacement paths.
            it.postOrderAftersaleStatus?.let {
                if(it.code200Pure()) {
                    sendEventBusCancelOrder()
                    showShortMsg("操作成功！")
                    if(TextUtils.isEmpty(from)){
                        finish2MainActivity()
                    } else {
                        if(from == MyConstants.FROM_ORDER_DETAIL){
                            // 从订单详情进入，回到订单列表
                            finish2MainActivity()
                            startOrderListActivity(this)
                        } else {
                            finish2MainActivity()
                        }
                    }
                }
            }
        })
    }

    /**
     * Called in every success path before navigation, so the status update for the linked message
     * is posted before this screen leaves.
     */
    private fun sendEventBusCancelOrder() {
        try {
            // Only a user session with a message id posts the status event, with status "2" and
            // type "5".
            if (!(TextUtils.isEmpty(messageId)) && IS_USER) {
                val event = EventMessageStatusUpdateBean()
                event.messageId = messageId
                event.status = "2"
                event.type = "5"
                EventBus.getDefault().post(event)
            }
        } catch (e: Exception) {
        }
    }
}
