/*
 * Drives a RecyclerView that shows one header followed by material items. Position 0 is always the
 * header (view type 1000), and every later position p shows dataList[p - 1]. setDataList replaces
 * the items and setDataBean stores the user summary for the header; both call notifyDataSetChanged
 * so every row is bound again. Under a GridLayoutManager the header fills a whole row while each
 * item takes one span. Header taps can open team, material, share-user, profit or web guide
 * screens, or copy the invite code to the clipboard.
 */
package com.melrinex.app.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.entity.ShareResellerItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.UserResellerBean
import com.melrinex.app.ext.G_AVATAR
import com.melrinex.app.ext.G_OPEN
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.MaterialDetailsActivity
import com.melrinex.app.ui.activity.MaterialListActivity
import com.melrinex.app.ui.activity.ProfitListActivity
import com.melrinex.app.ui.activity.ShareUserListActivity
import com.melrinex.app.ui.activity.TeamUserListActivity
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.SquareShareImageView
import de.hdodenhof.circleimageview.CircleImageView

class ResellerUserInfoAdapter(private val context: Context) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Items shown after the header; setDataList replaces its contents wholesale.
   */
  private val dataList = ArrayList<ShareResellerItemBean>()

  @SuppressLint("NotifyDataSetChanged")
  fun setDataList(list: List<ShareResellerItemBean>) {
    dataList.clear()
    dataList.addAll(list)
    notifyDataSetChanged()
  }

  /**
   * Stays null until setDataBean is called; the header still binds then, and string templates
   * print null, so the invite code reads "邀请码：null" and the balance "¥null".
   */
  private var mUserResellerBean: UserResellerBean? = null

  @SuppressLint("NotifyDataSetChanged")
  fun setDataBean(bean: UserResellerBean) {
    this.mUserResellerBean = bean
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Only position 0 gets type 1000 from getItemViewType; every other type inflates an item row.
    // Because the parent passed to inflate is null, the layout root's own layout params are not
    // applied.
    return if (viewType == 1000) {
      HeaderViewHolder(View.inflate(context, R.layout.layout_reseller_top, null))
    } else {
      ItemViewHolder(View.inflate(context, R.layout.layout_reseller_item, null))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Both checks run, but a holder is only ever one of the two types, so exactly one bind
    // happens.
    if (holder is HeaderViewHolder) bindHeaderHolder(holder, position)
    if (holder is ItemViewHolder) bindItemHolder(holder, position)
  }

  private fun bindItemHolder(holder: ItemViewHolder, position: Int) {
    // The position is shifted by one to skip the header: position 1 maps to dataList[0], and
    // position 3 maps to dataList[2].
    holder.mTvContent.text = dataList[position - 1].remark
    holder.mIvHead.loadRound(dataList[position - 1].thumbnail, 3.dp)
    holder.itemView.singleClickListener {
      //跳转素材详情
      val transBean = TransBean()
      transBean.aValue = dataList[position-1].ID
      val intent = Intent(context, MaterialDetailsActivity::class.java)
      intent.putExtra("data", transBean)
      ActivityUtils.startActivity(intent)
    }
  }

  @SuppressLint("SetTextI18n", "CheckResult")
  private fun bindHeaderHolder(holder: HeaderViewHolder, position: Int) {
    holder.mineHead.loadNormal(G_AVATAR)
    holder.nickName.text = mUserResellerBean?.name

    holder.inviteCode.text = "邀请码：${mUserResellerBean?.Code}"
    holder.mTvTuiJian.text = mUserResellerBean?.tmember
    // The team-total row is hidden when torder is null, empty or the string "0". For example,
    // torder "5" shows the row with the text 5.
    if (TextUtils.isEmpty(mUserResellerBean?.torder) || TextUtils.equals(
        "0",
        mUserResellerBean?.torder
      )
    ) {
      gone(holder.mLlSumRen)
    } else {
      visible(holder.mLlSumRen)
      holder.mTvSumRen.text = mUserResellerBean?.torder
    }
    holder.mTvState.text = mUserResellerBean?.levelName
    holder.mTvZhuan.text = "¥${mUserResellerBean?.balance}"

    // Listeners are set again on each bind and read mUserResellerBean when tapped, so they act on
    // the latest bean.
    holder.mLlSumRen.singleClickListener {
      ActivityUtils.startActivity(TeamUserListActivity::class.java)
    }
    holder.mLlevel.singleClickListener {
      startWebViewActivity(context, mUserResellerBean?.guideUrl)
    }
    holder.mLlCopy.singleClickListener {
      val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      cmb.setPrimaryClip(
        ClipData.newPlainText(
          null, mUserResellerBean?.Code
        )
      )
      ToastUtils.showShort("复制成功")
    }
    holder.mLlMore.singleClickListener {
      ActivityUtils.startActivity(MaterialListActivity::class.java)
    }

    holder.mLlAttention.singleClickListener {
      // The share-user and profit screens open only when G_OPEN is anything other than "0";
      // otherwise the tap does nothing.
      if (!TextUtils.equals("0", G_OPEN)) {
        ActivityUtils.startActivity(ShareUserListActivity::class.java)
      }
    }
    holder.mLlBalance.singleClickListener {
      if (!TextUtils.equals("0", G_OPEN)) {
        val intent = Intent(context, ProfitListActivity::class.java)
        val bean = TransBean()
        // Calling toString on a nullable value yields the string "null" when the bean or field is
        // null, so ProfitListActivity receives that text instead of a null.
        bean.aValue = mUserResellerBean?.balance.toString()
        bean.bValue = mUserResellerBean?.totalAmount.toString()
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
      }
    }
  }

  override fun getItemCount(): Int {
    // The extra one is the header, so an empty list still shows a header alone.
    return dataList.size + 1
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    val manager = recyclerView.layoutManager
    if (manager is GridLayoutManager) {
      manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(i: Int): Int {
          // The header spans spanCount columns (all 3 in a 3-column grid), while each item takes
          // 1.
          return if (getItemViewType(i) == 1000) {
            manager.spanCount
          } else {
            1
          }
        }
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    if (position == 0) return 1000
    return 1001
  }


  /**
   * Caches the two item views once per holder so binding avoids repeated lookups.
   */
  class ItemViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val mIvHead = item.findViewById<SquareShareImageView>(R.id.mIvHead)
    val mTvContent = item.findViewById<MyTextView>(R.id.mTvContent)
  }


  /**
   * Caches every header view that bindHeaderHolder fills or wires to a click action.
   */
  class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val mineHead = item.findViewById<CircleImageView>(R.id.mineHead)     //头像
    val mLlevel = item.findViewById<MyLinearLayout>(R.id.mLLLevel)
    val mLlCopy = item.findViewById<MyLinearLayout>(R.id.mLlCopy)
    val mLlMore = item.findViewById<MyLinearLayout>(R.id.mLlMore)
    val nickName = item.findViewById<MyTextView>(R.id.nickName)  //昵称
    val inviteCode = item.findViewById<MyTextView>(R.id.inviteCode) //邀请码
    val mTvTuiJian = item.findViewById<MyTextView>(R.id.mTvTuiJian) //推荐人数
    val mTvSumRen = item.findViewById<MyTextView>(R.id.mTvSumRen)
    val mLlSumRen = item.findViewById<MyLinearLayout>(R.id.mLlSumRen)
    val mTvZhuan = item.findViewById<MyTextView>(R.id.mTvZhuan) //余额
    val mTvState = item.findViewById<MyTextView>(R.id.mTvState) //分销角色
    val mLlAttention = item.findViewById<MyLinearLayout>(R.id.mLlAttention)
    val mLlBalance = item.findViewById<MyLinearLayout>(R.id.mLlBalance)
  }
}
