/*
 * Fills a header row of an Epoxy list from a TalkNow bean. bindView looks up the child views once,
 * and bind copies the bean's text, signup count, start time and progress into them. Each tap
 * builds a TransBean, puts it into an Intent under "data" and starts an activity chosen by
 * buttonTarget or by IS_MASTER.
 */
package com.melrinex.app.epoxy.view.qa

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melrinex.app.R
import com.melrinex.app.entity.TalkNow
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.MasterSayHistoryListActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlin.math.roundToInt

/**
 * 大师说
 */
@EpoxyModelClass(layout = R.layout.view_new_master_say_top_layout)
abstract class NewMasterSayTopView : EpoxyModelWithHolder<NewMasterSayTopView.Holder>() {
    /**
     * Set through the generated Epoxy model; because bind checks isInitialized, a model without a
     * bean leaves the holder's views as they were.
     */
    @EpoxyAttribute
    lateinit var bean: TalkNow

    override fun bind(holder: Holder) {
        super.bind(holder)

        if (this::bean.isInitialized) {
            holder.mTvClass.text = bean.subject
            holder.mTvCourseName.text = bean.Title
            holder.mTvClassNum.text = bean.people
            holder.mTvLastClass.text = "开始时间：${bean.startTime}"
            holder.mTvClassSum.text = "/${bean.maxPeople}人报名"
            try {
                // scale is a fraction held as text: "0.35" gives 35, while null or unparsable text
                // gives 0. For "NaN", roundToInt throws, the catch swallows it and the bar keeps
                // its previous progress.
                holder.mPbStudy.progress = ((bean.scale?.toFloatOrNull() ?: 0F) * 100).roundToInt()
            } catch (e: Exception) {
            }
            // isEmpty is true for both null and "", so either one hides the tip strip.
            if (TextUtils.isEmpty(bean.alert)) {
                holder.mLlTip.gone()
            } else {
                holder.mLlTip.visible()
                holder.mTvTitle.text = bean.alert
            }
            // Plays a bundled animated GIF in the second logo on every bind, whatever the bean
            // holds.
            Glide.with(holder.mIvLogo2.context).asGif().load(R.mipmap.icon_gif_3)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mIvLogo2)

            // 看看大师说
            holder.mTvKkds.text = bean.buttonText
            // A tap on the whole content area acts only when buttonTarget is exactly "CHAT"; the
            // other targets work only through the button below.
            holder.mLlContentLayout.singleClickListener {
                if (TextUtils.equals("CHAT", this.bean.buttonTarget)) {
                    val intent = Intent(holder.mTvKkds.context, LiveRoomActivity::class.java)
                    val trans = TransBean()
                    // These are the same fields and slots as in the button's CHAT branch, so both
                    // ways in open the live room with identical extras.
                    trans.aValue = this.bean.TID
                    trans.cValue = this.bean.tsid
                    trans.eValue = this.bean.groupID
                    intent.putExtra("data", trans)
                    ActivityUtils.startActivity(intent)
                }
            }
            holder.mTvKkds.singleClickListener {
                // Any other buttonTarget, including null, matches no branch, and the tap does
                // nothing.
                when (bean.buttonTarget) {
                    "CHAT" -> {
                        val intent = Intent(holder.mTvKkds.context, LiveRoomActivity::class.java)
                        val trans = TransBean()
                        trans.aValue = this.bean.TID
                        trans.cValue = this.bean.tsid
                        trans.eValue = this.bean.groupID
                        intent.putExtra("data", trans)
                        ActivityUtils.startActivity(intent)
                    }
                    "LIST" -> {
                        val intent = Intent(holder.mTvKkds.context, NewMasterSayListActivity::class.java)
                        val trans = TransBean()
                        // LIST sends "0" in aValue, while the IS_MASTER branch below opens the
                        // same activity with "1".
                        trans.aValue = "0"
                        intent.putExtra("data", trans)
                        ActivityUtils.startActivity(intent)
                    }
                    "INFO" -> {
                        val intent = Intent(holder.mTvKkds.context, MasterSayDetailsActivity::class.java)
                        val trans = TransBean()
                        trans.aValue = ""
                        trans.bValue = ""
                        // INFO sends empty strings in aValue and bValue and the TID as text in
                        // cValue.
                        trans.cValue = this.bean.TID.toString()
                        intent.putExtra("data", trans)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
            // 大师说
            holder.mTvDsList.text = if (holder.IS_MASTER) "我的大师说" else "历史大师说"
            // The label and the destination both follow IS_MASTER: true opens
            // NewMasterSayListActivity with "1", and false opens MasterSayHistoryListActivity with
            // "0".
            holder.mTvDsList.singleClickListener {
                if (holder.IS_MASTER) {
                    val intent = Intent(holder.mTvDsList.context, NewMasterSayListActivity::class.java)
                    val trans = TransBean()
                    trans.aValue = "1"
                    intent.putExtra("data", trans)
                    ActivityUtils.startActivity(intent)
                } else {
                    val intent = Intent(holder.mTvDsList.context, MasterSayHistoryListActivity::class.java)
                    val trans = TransBean()
                    trans.aValue = "0"
                    intent.putExtra("data", trans)
                    ActivityUtils.startActivity(intent)
                }
            }
        }
    }

    /**
     * Keeps the row's child views so bind does not search the layout on every bind; each field
     * throws if read before bindView assigns it.
     */
    class Holder : EpoxyHolder() {
        lateinit var mIvLogo: MyImageView
        lateinit var mTvDsList: MyTextView
        lateinit var mTvKkds: MyTextView
        lateinit var mPbStudy: ProgressBar
        lateinit var mTvClass: MyTextView
        lateinit var mTvLastClass: MyTextView
        lateinit var mTvClassSum: MyTextView
        lateinit var mTvClassNum: MyTextView
        lateinit var mTvCourseName: MyTextView
        lateinit var mTvTitle: MyTextView
        lateinit var mLlTip: MyLinearLayout
        lateinit var mIvLogo2: MyImageView
        lateinit var mLlContentLayout: MyLinearLayout

        /**
         * Each ID must exist in the inflated layout; otherwise the null from findViewById fails
         * when assigned to a non-null field.
         */
        override fun bindView(itemView: View) {
            mLlTip = itemView.findViewById(R.id.mLlTip)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvCourseName = itemView.findViewById(R.id.mTvCourseName)
            mTvClassNum = itemView.findViewById(R.id.mTvClassNum)
            mTvClassSum = itemView.findViewById(R.id.mTvClassSum)
            mTvLastClass = itemView.findViewById(R.id.mTvLastClass)
            mTvClass = itemView.findViewById(R.id.mTvClass)
            mIvLogo = itemView.findViewById(R.id.mIvLogo)
            mPbStudy = itemView.findViewById(R.id.mPbStudy)
            mTvKkds = itemView.findViewById(R.id.mTvKkds)
            mTvDsList = itemView.findViewById(R.id.mTvDsList)
            mIvLogo2 = itemView.findViewById(R.id.mIvLogo2)
            mLlContentLayout = itemView.findViewById(R.id.mLlContentLayout)
        }

    }
}
