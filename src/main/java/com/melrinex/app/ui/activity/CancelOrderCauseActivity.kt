/*
 * Screen where the user picks a cause from a server-supplied list and submits an after-sale
 * request through MineViewModel. In admin mode the user must also pick a refund type and may add a
 * remark, and a confirmation dialog appears before sending. onCreateV reads the intent extras and
 * requests the cause list. The observer inflates one row per cause into view_group, and each row
 * click updates selectId and oldIndex. The toolbar submit button builds the request map from that
 * state, and the same observer handles the post result.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.ext.IS_ADMIN
import com.melrinex.app.ext.code200Pure
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startUpdateMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_cancel_order_cause.*

class CancelOrderCauseActivity : BaseVmActivity<MineViewModel>() {


  private var from: String? = null
  override fun createVm(): MineViewModel = MineViewModel()
  // Stays null until a row is clicked, and both submit paths return early while it is null.
  var selectId: String? = null
  // Child index in view_group of the currently ticked row, or -1 when none is ticked, so the
  // previous tick can be cleared on the next click.
  var oldIndex: Int = -1

  // Lazy, so the value is fixed at first read; it only sees the real messageId if initViews has
  // already run by then.
  val isAdmin by lazy { IS_ADMIN(this@CancelOrderCauseActivity) && messageId != "UPDATE_MASTER" }
  var doid = ""
  private var messageId = ""
  var adminType = ""

  val inf by lazy {
    LayoutInflater.from(this@CancelOrderCauseActivity)
  }

  private fun initViews() {
    doid = intent.getStringExtra("DOID") ?: ""
    messageId = intent.getStringExtra("MSG_ID") ?: ""
    from = intent.getStringExtra("FROM")

  }

  // Highlights the submit text only when both a cause and a refund type are chosen, otherwise it
  // shows it in black. Outside admin mode it returns without changing the colour the row click
  // set.
  fun styleChangeForAdmin() {
    if (!isAdmin) return
    if (TextUtils.isEmpty(selectId).not() && TextUtils.isEmpty(adminType).not()) {
      commonRightTv?.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary))
    } else {
      commonRightTv?.setTextColor(ActivityCompat.getColor(this, R.color.black333))
    }
  }

  // Registration happens only in admin mode, so unregistering is guarded the same way; any
  // exception is swallowed.
  override fun onDestroy() {
    super.onDestroy()
    try {
      if (isAdmin)
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    } catch (e: Exception) {
    }

  }

  @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
  override fun initToolbar() {
    super.initToolbar()
    if (isAdmin) {
      sTitle("退款方式")
      admin_only?.visible()
      return_balance_btn?.setOnClickListener {
        return_balance_img.setImageResource(R.mipmap.ds_xq_xz)
        return_from_img.setImageResource(R.mipmap.ds_xq_wx)
        // "1" selects the balance wording in the confirmation dialog; any other value, such as "3"
        // below, selects the other wording.
        adminType = "1"
        styleChangeForAdmin()
      }
      return_from_btn?.setOnClickListener {
        return_from_img.setImageResource(R.mipmap.ds_xq_xz)
        return_balance_img.setImageResource(R.mipmap.ds_xq_wx)
        adminType = "3"
        styleChangeForAdmin()
      }
      // Shows the remark cursor only while the soft keyboard is open, meaning the reported height
      // is above 0.
      window?.let {
        KeyboardUtils.registerSoftInputChangedListener(it) { height ->
          if (height > 0) {
            tv_remark.isCursorVisible = true
          } else {
            tv_remark.isCursorVisible = false
          }
        }
      }
    } else {
      sTitle("退换原因")
      admin_only?.gone()
    }
    toolbar?.setBackgroundResource(R.color.f0f0f0)

    commonRightTv?.visible()
    commonRightTv?.text = "提交"
    commonRightTv?.setTextColor(ActivityCompat.getColor(this, R.color.black333))
    commonRightTv?.singleClickListener {
      if (isAdmin) {
        // Admin submit needs both a cause and a refund type.
        if (selectId == null || TextUtils.isEmpty(adminType)) return@singleClickListener
        val dialog = CommonDialog.getInstance()
        dialog.showInActivity(this)
        val backreTypeStr = if (adminType == "1") "退回余额" else "原路返回"
        val tempStr = "确定将金额${backreTypeStr}吗？"
        val builder = SpannableStringBuilder(tempStr)
        // The fixed text before backreTypeStr is five characters long, so the span from 5 to 5 +
        // length colours exactly the refund-type words. For example, a four-character type gives
        // the range 5..9.
        builder.setSpan(
            ForegroundColorSpan(
                ActivityCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            ),
            5,
            5 + backreTypeStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialog.title(builder)
        dialog.enterText("确定")
        dialog.cancelText("取消")
        // Only index 0 sends the request; any other index posts nothing.
        dialog.setOnClick { index ->
          when (index) {
            //确定
            0 -> {
              val map = hashMapOf<String, String>()
              map["doid"] = doid.toString()
              map["act"] = "0"
              map["type"] = adminType
              map["reason"] = selectId.toString()
              val remark = tv_remark?.text?.toString() ?: ""
              // The remark is sent only when it is not blank after trimming.
              if (remark.trim() != "") map["remark"] = remark
              vm?.postOrderAftersale(map)
            }
          }

        }
      } else {
        // Non-admin requests always use type "2" and carry no remark.
        if (selectId == null) return@singleClickListener
        val map = hashMapOf<String, String>()
        map["doid"] = doid.toString()
        map["act"] = "0"
        map["type"] = "2"
        map["reason"] = selectId.toString()
        vm?.postOrderAftersale(map)
      }

    }
  }

  override fun onCreateV(savedInstanceState: Bundle?) {
    // Shows the load state until the cause list arrives and hideViewLoadSir is called.
    showViewLoadSir(smartRefreshLayout)
    initViews()
    vm?.getOrderAftersale(emptyMap())
  }


  override fun needUseSoftInput() = isAdmin

  // Does nothing here, because loading is started from onCreateV instead.
  override fun fetchData() = Unit

  override fun getLayoutId() = R.layout.activity_cancel_order_cause

  override fun initObserver() {
    super.initObserver()
    vm?.liveData?.observe(this) {
      it?.cancelCauseList?.let { data ->
        hideViewLoadSir()
        data.forEachIndexed { index, bean ->
          if (bean == null) return@forEachIndexed
          val itemView = inf.inflate(R.layout.item_cancel_cause, null)
          view_group.addView(itemView)
          val tvCause = itemView.findViewById<MyTextView>(R.id.tv_cause)
          //最后一条分割线不显示
          val viewLine = itemView.findViewById<View>(R.id.view_line)
          // Hides the divider under the last entry; with three causes, only index 2 has no line.
          if (index == data.lastIndex) viewLine.inVisible()
          tvCause.text = "${index + 1}、${bean.getTitle()}"
          itemView?.setOnClickListener {
            if (oldIndex != -1) {
              view_group.getChildAt(oldIndex).findViewById<MyImageView>(R.id.product_icon)
                .setImageResource(R.mipmap.ds_xq_wx)
            }
            oldIndex = index
            // Sets the primary colour first; in admin mode the styleChangeForAdmin call below
            // resets it to black if no refund type has been chosen yet.
            commonRightTv?.setTextColor(
                ActivityCompat.getColor(
                    this@CancelOrderCauseActivity,
                    R.color.colorPrimary
                )
            )
            view_group.getChildAt(oldIndex).findViewById<MyImageView>(R.id.product_icon)
              .setImageResource(R.mipmap.ds_xq_xz)
            selectId = bean.getId()
            styleChangeForAdmin()
          }
        }
      }
      it?.postOrderAftersaleStatus?.let { resp ->
        if (resp.code200Pure()) {
          if (isAdmin) {
            showShortMsg("退款操作成功！")
            // Admin mode returns to ChatActivity. The other path opens the update-master screen
            // with doid, messageId and from, then finishes this screen.
            ActivityUtils.finishToActivity(ChatActivity::class.java, false, true)
          } else {
            startUpdateMasterActivity(this, doid, messageId, from = from)
            ActivityUtils.finishActivity(this, false)
          }
        }

      }
    }
  }

}
