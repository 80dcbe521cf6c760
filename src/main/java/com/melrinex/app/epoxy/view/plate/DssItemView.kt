/*
 * Renders one row of an Epoxy list from a MasterSayItemBean: a topic icon, the author's photo and
 * name, the subject, reply and view counts, a badge, up to four participant avatars and an
 * animated GIF. Epoxy generates a concrete subclass from the annotations. At bind time it calls
 * Holder.bindView to cache the child views, then bind to fill them from bean. The block callback
 * is read only when the row is tapped.
 */
package com.melrinex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_dss_item_view)
abstract class DssItemView : EpoxyModelWithHolder<DssItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayItemBean
    @EpoxyAttribute
    lateinit var block: (MasterSayItemBean) -> Unit
    override fun bind(holder: Holder) {
        // If bean was never set, bind returns without touching the views, so a recycled holder
        // keeps whatever the previous row put there.
        if (this::bean.isInitialized) {
            // The GIF is requested again on every bind, and Glide replaces any earlier load into
            // the same view.
            Glide.with(holder.mIvHm.context).asGif().load(R.mipmap.gif_live_white).into(holder.mIvHm)
            // Seven termID codes each pick their own icon; any other value, including one not
            // listed here, falls back to the BZ icon.
            val img = when (bean.termID) {
                "BZ" -> R.mipmap.ic_tip_bz
                "LR" -> R.mipmap.ic_tip_lr
                "MH" -> R.mipmap.ic_tip_mh
                "LY" -> R.mipmap.ic_tip_ly
                "JK" -> R.mipmap.ic_tip_jkj
                "ZW" -> R.mipmap.ic_tip_zw
                "QM" -> R.mipmap.ic_tip_qm
                else -> R.mipmap.ic_tip_bz
            }
            // The listener is installed on the row's root view. block is checked when the tap
            // happens rather than at bind time, so a missing callback just ignores the tap.
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.mIvTermType.setImageResource(img)
            // The author photo is drawn with corners rounded to 5 dp.
            holder.mIvHead.loadRound(bean.photoURL, 5.dp)
            holder.mTvName.text = bean.byName
            holder.mTvTitle.text = bean.subject
            // The count is prefixed to a fixed suffix, so a replyNum of 12 becomes "12次答疑".
            holder.mTvAnswerNum.text = "${bean.replyNum}次答疑"
            holder.mTvScanNum.text = "${bean.viewNum}次围观"
            // TextUtils.equals is null-tolerant, so a null isTui hides the badge just as any value
            // other than "1" does.
            holder.mIvState.visibility = if (TextUtils.equals("1", bean.isTui)) View.VISIBLE else View.GONE
            // Show up to four avatars from jsonHead, hiding the unused slots
            val users = bean.jsonHead
            // Every slot is set on every path, so recycled rows never show stale avatars. For
            // example, a list ["a", "", "c"] fills slot 1, hides slot 2 because its entry is
            // empty, fills slot 3 and hides slot 4. Entries past the fourth are ignored.
            if (users != null && users.isNotEmpty()) {
                if (!TextUtils.isEmpty(users[0])) {
                    holder.mIvUser1.visible()
                    holder.mIvUser1.loadRound(users[0])
                } else {
                    holder.mIvUser1.inVisible()
                }
                if (users.size > 1) {
                    if (!TextUtils.isEmpty(users[1])) {
                        holder.mIvUser2.visible()
                        holder.mIvUser2.loadRound(users[1])
                    } else {
                        holder.mIvUser2.inVisible()
                    }
                    if (users.size > 2) {
                        if (!TextUtils.isEmpty(users[2])) {
                            holder.mIvUser3.visible()
                            holder.mIvUser3.loadRound(users[2])
                        } else {
                            holder.mIvUser3.inVisible()
                        }
                        if (users.size > 3) {
                            if (!TextUtils.isEmpty(users[3])) {
                                holder.mIvUser4.visible()
                                holder.mIvUser4.loadRound(users[3])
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
            } else {
                holder.mIvUser1.inVisible()
                holder.mIvUser2.inVisible()
                holder.mIvUser3.inVisible()
                holder.mIvUser4.inVisible()
            }
        }
    }

    /**
     * Each view is looked up once per holder. Reading any field before bindView runs throws
     * UninitializedPropertyAccessException, because all of them are lateinit.
     */
    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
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

        lateinit var mIvTermType: MyImageView
        lateinit var mIvHead: MyImageView
        lateinit var mIvState: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvAnswerNum: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mIvUser1: CircleImageView
        lateinit var mIvUser2: CircleImageView
        lateinit var mIvUser3: CircleImageView
        lateinit var mIvUser4: CircleImageView
        lateinit var mIvHm: MyImageView
        /**
         * This field holds the row's root view, which is the target of the click listener set in
         * bind.
         */
        lateinit var itemViews: View
    }
}
