/*
 * Binds a MasterSayItemBean into a conversation card and routes taps to other screens. bind fills
 * the holder's views on each call: a GIF from a bundled resource, a term icon chosen by termID,
 * the avatar, name, subject, reply and viewer counts, a badge driven by isTui, and up to four
 * viewer avatars taken from jsonHead. A tap reads buttonTarget and starts one of three activities
 * with a TransBean under the "data" extra. Holder looks up every view once in bindView, which must
 * run before bind.
 */
package com.melrinex.app.epoxy.view.plate

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_conversation_dss)
abstract class ConDssItemView : EpoxyModelWithHolder<ConDssItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: MasterSayItemBean

    @EpoxyAttribute
    lateinit var block: (MasterSayItemBean) -> Unit

    override fun bind(holder: Holder) {
        // When bean was never set, nothing is written, so the holder's views keep whatever they
        // showed before.
        if (this::bean.isInitialized) bean.let {
            Glide.with(holder.mIvHm.context).asGif()
                .load(R.mipmap.gif_live_white)
                .into(holder.mIvHm)
            // A termID outside the six codes, or null, falls back to ic_tip_bz; for example "QM"
            // selects ic_tip_qm.
            val resId = when (it.termID) {
                "MH" -> R.mipmap.ic_tip_mh
                "JK" -> R.mipmap.ic_tip_jkj
                "ZW" -> R.mipmap.ic_tip_zw
                "LR" -> R.mipmap.ic_tip_lr
                "QM" -> R.mipmap.ic_tip_qm
                "LY" -> R.mipmap.ic_tip_ly
                else -> R.mipmap.ic_tip_bz
            }
            holder.itemViews.singleClickListener {

                // This reads the model's bean when the tap happens; a buttonTarget other than
                // LIST, INFO or CHAT, including null, does nothing.
                when (this.bean?.buttonTarget) {
                    "LIST"->{
                        val intent = Intent(holder.itemViews.context, NewMasterSayListActivity::class.java)
                        // This local TransBean shadows the model's property, which is why the item
                        // is reached as this.bean in these branches.
                        val bean = TransBean()
                        // The list screen gets only aValue, set to "0".
                        bean.aValue = "0"
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                    }
                    "INFO"->{
                        val intent = Intent(holder.itemViews.context, MasterSayDetailsActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = ""
                        bean.bValue=""
                        // The details screen gets an empty aValue and bValue and the item's TID as
                        // text in cValue.
                        bean.cValue=this.bean.TID.toString()
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                    }
                    "CHAT"->{
                        val intent = Intent(holder.itemViews.context, LiveRoomActivity::class.java)
                        val bean = TransBean()
                        // The live room gets TID, tsid, MUID and groupID in aValue, cValue, dValue
                        // and eValue; bValue keeps the TransBean default.
                        bean.aValue = this.bean.TID
                        bean.cValue=this.bean.tsid
                        bean.dValue=this.bean.MUID
                        bean.eValue=this.bean.groupID
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
            holder.mIvTermType.setImageResource(resId)
            holder.mIvHead.loadRound(it.picture, getDp(5))
            holder.mTvName.text = it.Title
            holder.mTvTitle.text = it.subject
            // Counts are joined to fixed suffixes with no formatting, so replyNum 12 and people 30
            // show 12次答疑 and 30次围观.
            holder.mTvAnswerNum.text = "${it.replyNum}${"次答疑"}"
            holder.mTvScanNum.text = "${it.people}次围观"

            // TextUtils.equals returns false for null, so the badge is visible only when isTui is
            // exactly "1"; GONE also frees its space.
            holder.mIvState.visibility = if (TextUtils.equals("1", it.isTui)) View.VISIBLE else View.GONE

            // Slots 1 to 4 take jsonHead entries in order; a slot is shown only when its index
            // exists and the entry is non-empty, otherwise inVisible hides it. For example ["a",
            // ""] shows only mIvUser1.
            val jsonHead = it.jsonHead
            if (jsonHead == null || jsonHead.isEmpty()) {
                holder.mIvUser1.inVisible()
                holder.mIvUser2.inVisible()
                holder.mIvUser3.inVisible()
                holder.mIvUser4.inVisible()
            } else {
                if (!TextUtils.isEmpty(jsonHead[0])) {
                    holder.mIvUser1.visible()
                    holder.mIvUser1.loadRound(jsonHead[0])
                } else {
                    holder.mIvUser1.inVisible()
                }

                // Each size check is nested inside the previous one, so a short list hides every
                // later slot in the else branches; entries past the fourth are never shown.
                if (jsonHead.size > 1) {
                    if (!TextUtils.isEmpty(jsonHead[1])) {
                        holder.mIvUser2.visible()
                        holder.mIvUser2.loadRound(jsonHead[1])
                    } else {
                        holder.mIvUser2.inVisible()
                    }

                    if (jsonHead.size > 2) {
                        if (!TextUtils.isEmpty(jsonHead[2])) {
                            holder.mIvUser3.visible()
                            holder.mIvUser3.loadRound(jsonHead[2])
                        } else {
                            holder.mIvUser3.inVisible()
                        }

                        if (jsonHead.size > 3) {
                            if (!TextUtils.isEmpty(jsonHead[3])) {
                                holder.mIvUser4.visible()
                                holder.mIvUser4.loadRound(jsonHead[3])
                            } else {
                                holder.mIvUser4.inVisible()
                            }
                        } else {
                            holder.mIvUser4.inVisible()
                        }
                    } else {
                        holder.mIvUser3.inVisible()
                        holder.mIvUser4.inVisible()
                    }

                } else {
                    holder.mIvUser2.inVisible()
                    holder.mIvUser3.inVisible()
                    holder.mIvUser4.inVisible()
                }
            }
        }
    }

    /**
     * Caches view references that bind reads directly; because they are lateinit, reading any of
     * them before bindView assigns it throws.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        //类型图标
        lateinit var mIvTermType: MyImageView

        //头像
        lateinit var mIvHead: MyImageView
        lateinit var mIvState: MyImageView

        //名字
        lateinit var mTvName: MyTextView

        //标题
        lateinit var mTvTitle: MyTextView

        //答疑次数
        lateinit var mTvAnswerNum: MyTextView

        //围观人数
        lateinit var mTvScanNum: MyTextView
        /**
         * Viewer avatar slots are filled from jsonHead in index order.
         */
        lateinit var mIvUser1: CircleImageView
        lateinit var mIvUser2: CircleImageView
        lateinit var mIvUser3: CircleImageView
        lateinit var mIvUser4: CircleImageView
        lateinit var mIvHm: MyImageView

        override fun bindView(itemView: View) {

            // The root is kept so bind can attach the click listener and take a context for the
            // intents.
            itemViews = itemView
            mIvTermType = itemView.findViewById(R.id.mIvTermType)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvAnswerNum = itemView.findViewById(R.id.mTvAnswerNum)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)

            mIvUser1 = itemView.findViewById(R.id.mIvUser1)
            mIvUser2 = itemView.findViewById(R.id.mIvUser2)
            mIvUser3 = itemView.findViewById(R.id.mIvUser3)
            mIvUser4 = itemView.findViewById(R.id.mIvUser4)
            mIvHm = itemView.findViewById(R.id.mIvHm)


        }
    }
}
