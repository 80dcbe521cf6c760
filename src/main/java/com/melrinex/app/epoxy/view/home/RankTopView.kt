/*
 * Epoxy model that fills a three-place podium from the first three entries of a ranking list.
 * Epoxy calls Holder.bindView once to look up every view, then calls bind to copy each entry's
 * nickname, score, time string and avatar into its slot and hide slots that have no entry. An
 * avatar click opens the master screen only for entries whose utype equals "2".
 */
package com.melrinex.app.epoxy.view.home

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.RankItemBean
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Epoxy generates the concrete subclass of this abstract model, which is what a controller builds,
 * and inflates item_rank_top_view for it.
 */
@EpoxyModelClass(layout = R.layout.item_rank_top_view)
abstract class RankTopView : EpoxyModelWithHolder<RankTopView.Holder>() {

    /**
     * As an EpoxyAttribute the list takes part in the generated model's equality, so a different
     * list makes Epoxy rebind. It may never be set, which bind checks before reading it.
     */
    @EpoxyAttribute
    lateinit var list: List<RankItemBean>

    /**
     * Slots are filled in order, and a later slot is handled only inside the branch of the earlier
     * one. For example, a list of size 2 shows first and second and hides third, and size 0 hides
     * all of them. Entries after index 2 are ignored.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        // The isInitialized check keeps a model built without a list from throwing
        // UninitializedPropertyAccessException on read.
        if (::list.isInitialized) {
            if (list.size > 0) {
                holder.mIvFirst.visible()
                holder.mFlFirst.visible()
                val bean = list[0]
                holder.mTvFirstName.text = bean?.nickName
                // The score is shown with the character 分 appended, so a null score renders as
                // "null分".
                holder.mTvFirstFra.text = "${bean?.score}分"
                holder.mTvFirstTime.text = bean?.timeStr
                holder.mIvFirstHead.loadNormal(bean?.photoURL)
                // The lambda captures this bind's entry, and each later bind installs a new
                // listener over it.
                holder.mIvFirstHead.singleClickListener {
                    if (TextUtils.equals("2", bean?.utype)) {
                        // UID is string-interpolated, so a null UID is passed on as the text
                        // "null".
                        startMasterActivity(holder.mIvFirstHead.context, "${bean?.UID}")
                    }
                }
                if (list.size > 1) {
                    // This bean shadows the outer one, so the listener below captures the second
                    // entry, not the first.
                    val bean = list[1]
                    holder.mFlSecond.visible()
                    holder.mTvSecondName.text = bean?.nickName
                    holder.mTvSecondFra.text = "${bean?.score}分"
                    holder.mTvSecondTime.text = bean?.timeStr
                    holder.mIvSecondHead.loadNormal(bean?.photoURL)
                    holder.mIvSecondHead.singleClickListener {
                        if (TextUtils.equals("2", bean?.utype)) {
                            startMasterActivity(holder.mIvSecondHead.context, "${bean?.UID}")
                        }
                    }
                    if (list.size > 2) {
                        val bean = list[2]
                        holder.mFlThird.visible()
                        holder.mTvThirdName.text = bean?.nickName
                        holder.mTvThirdFra.text = "${bean?.score}分"
                        holder.mTvThirdTime.text = bean?.timeStr
                        holder.mIvThirdHead.loadNormal(bean?.photoURL)
                        holder.mIvThirdHead.singleClickListener {
                            if (TextUtils.equals("2", bean?.utype)) {
                                startMasterActivity(holder.mIvThirdHead.context, "${bean?.UID}")
                            }
                        }
                    } else {
                        // Hiding must be explicit because holders are recycled, and otherwise a
                        // third slot from an earlier, longer list would stay on screen.
                        holder.mFlThird.inVisible()
                    }
                } else {
                    holder.mFlSecond.inVisible()
                    holder.mFlThird.inVisible()
                }
            } else {
                // The first place has two views, an image and a frame, and both are hidden
                // together with the other frames.
                holder.mIvFirst.inVisible()
                holder.mFlFirst.inVisible()
                holder.mFlSecond.inVisible()
                holder.mFlThird.inVisible()
            }
        } else {
            // A list that was never set is treated the same as an empty one.
            holder.mIvFirst.inVisible()
            holder.mFlFirst.inVisible()
            holder.mFlSecond.inVisible()
            holder.mFlThird.inVisible()
        }
    }

    /**
     * Holds the view references so bind does no lookups. The fields are lateinit and valid only
     * after bindView has run.
     */
    class Holder : EpoxyHolder() {

        lateinit var itemView: View
        lateinit var mIvFirst: MyImageView
        lateinit var mTvFirstName: MyTextView
        lateinit var mTvFirstFra: MyTextView
        lateinit var mTvFirstTime: MyTextView
        lateinit var mIvFirstHead: CircleImageView
        lateinit var mFlSecond: MyLinearLayout
        lateinit var mIvSecond: MyImageView
        lateinit var mTvSecondName: MyTextView
        lateinit var mTvSecondFra: MyTextView
        lateinit var mTvSecondTime: MyTextView
        lateinit var mIvSecondHead: CircleImageView
        lateinit var mFlThird: MyLinearLayout
        lateinit var mIvThird: MyImageView
        lateinit var mTvThirdName: MyTextView
        lateinit var mTvThirdFra: MyTextView
        lateinit var mTvThirdTime: MyTextView
        lateinit var mIvThirdHead: CircleImageView
        lateinit var mFlFirst: MyFrameLayout

        /**
         * Each view is looked up once per inflated layout, and a missing id would make the
         * lateinit assignment fail here rather than in bind.
         */
        override fun bindView(itemView: View) {
            mIvFirst = itemView.findViewById(R.id.mIvFirst)
            mTvFirstName = itemView.findViewById(R.id.mTvFirstName)
            mTvFirstFra = itemView.findViewById(R.id.mTvFirstFra)
            mTvFirstTime = itemView.findViewById(R.id.mTvFirstTime)
            mIvFirstHead = itemView.findViewById(R.id.mIvFirstHead)
            mFlSecond = itemView.findViewById(R.id.mFlSecond)
            mIvSecond = itemView.findViewById(R.id.mIvSecond)
            mTvSecondName = itemView.findViewById(R.id.mTvSecondName)
            mTvSecondFra = itemView.findViewById(R.id.mTvSecondFra)
            mTvSecondTime = itemView.findViewById(R.id.mTvSecondTime)
            mIvSecondHead = itemView.findViewById(R.id.mIvSecondHead)
            mFlThird = itemView.findViewById(R.id.mFlThird)
            mIvThird = itemView.findViewById(R.id.mIvThird)
            mTvThirdName = itemView.findViewById(R.id.mTvThirdName)
            mTvThirdFra = itemView.findViewById(R.id.mTvThirdFra)
            mTvThirdTime = itemView.findViewById(R.id.mTvThirdTime)
            mIvThirdHead = itemView.findViewById(R.id.mIvThirdHead)
            mFlFirst = itemView.findViewById(R.id.mFlFirst)
            this.itemView = itemView
        }
    }
}
