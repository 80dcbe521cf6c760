/*
 * Renders one conversation list item for a master-say message, filling its text, picture and
 * enter-button visibility from the bound MasterSayMessageBean and wiring two tap handlers. Epoxy
 * creates a Holder, whose bindView looks up the views, and then calls bind, which reads bean and
 * writes into those views. Tapping the enter button first hands the bean to the optional block
 * callback, then opens an activity chosen by bean.buttonTarget, passing a TransBean under the
 * "data" extra. Tapping the history button opens the history list the same way for every bean.
 */
package com.melrinex.app.epoxy.view.message

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayMessageBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.MasterSayHistoryListActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.WaveImageView

@EpoxyModelClass(layout = R.layout.item_conversation_master_say)
abstract class ConversationMasterSayView : EpoxyModelWithHolder<ConversationMasterSayView.Holder>() {

    /**
     * Must be set before bind fills the item; while unset, bind leaves the views untouched.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayMessageBean

    /**
     * Optional callback; the enter tap skips it while it is unset.
     */
    @EpoxyAttribute
    lateinit var block: Function1<MasterSayMessageBean, Unit>

    override fun bind(holder: Holder) {
        // Returning early keeps whatever a recycled holder showed for its previous model.
        if (!::bean.isInitialized) return
        // Both GIF resources are requested again on every bind; DiskCacheStrategy.ALL lets Glide
        // reuse cached data for them.
        Glide.with(holder.mIvBg.context)
            .asGif()
            .load(R.mipmap.icon_gif_2)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.mIvBg)
        Glide.with(holder.mIvDssLogo.context)
            .asGif()
            .load(R.mipmap.icon_gif_4)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.mIvDssLogo)
        holder.mTvDssTitle.text = bean.subject
        holder.mTvDssName.text = bean.Title
        holder.mTvDssNum.text = bean.people
        holder.mIvDssPic.loadRound(bean.picture?.fullImageUrl(), 5.getDp())
        // TextUtils.equals is null-safe, so a null or any value other than "1" sets the enter
        // button to GONE.
        holder.mIvDssEnter.isVisible = TextUtils.equals("1", bean.isgo)
        holder.mIvDssDy.singleClickListener {
            val intent = Intent(holder.mIvDssDy.context, MasterSayHistoryListActivity::class.java)
            // The history screen gets a fixed aValue of "1", whatever the bean holds.
            intent.putExtra("data", TransBean().apply {
                aValue = "1"
            })
            ActivityUtils.startActivity(intent)
        }
        holder.mIvDssEnter.singleClickListener {
            // The callback runs before navigation, so it fires even when buttonTarget matches none
            // of the cases and no screen opens.
            if (::block.isInitialized) {
                block(bean)
            }
            // Open the screen named by the message's button target
            when (bean.buttonTarget) {
                "CHAT" -> {
                    val intent = Intent(holder.mIvDssEnter.context, LiveRoomActivity::class.java)
                    // Only aValue, cValue and eValue are set; bValue and dValue keep the TransBean
                    // defaults.
                    intent.putExtra("data", TransBean().apply {
                        aValue = bean.TID
                        cValue = bean.tsid
                        eValue = bean.groupID
                    })
                    ActivityUtils.startActivity(intent)
                }
                "INFO" -> {
                    val intent = Intent(holder.mIvDssEnter.context, MasterSayDetailsActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = ""
                        bValue = ""
                        // The string template turns TID into a String, whatever its declared type.
                        cValue = "${bean.TID}"
                    })
                    ActivityUtils.startActivity(intent)
                }
                "LIST" -> {
                    val intent = Intent(holder.mIvDssEnter.context, NewMasterSayListActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        // The list screen gets a fixed aValue of "0", unlike the "1" the history
                        // button sends.
                        aValue = "0"
                    })
                    ActivityUtils.startActivity(intent)
                }
            }
        }
    }

    /**
     * Epoxy calls bindView when the holder is created, before bind reads these lateinit views.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvDssName: MyTextView
        lateinit var mTvDssNum: MyTextView
        lateinit var mTvDssTitle: MyTextView
        lateinit var mIvDssPic: MyImageView
        lateinit var mIvDssEnter: MyImageView
        lateinit var mIvDssLogo: MyImageView
        lateinit var mIvBg: WaveImageView
        lateinit var mIvDssDy: MyImageView

        override fun bindView(itemView: View) {
            mTvDssName = itemView.findViewById(R.id.mTvDssName)
            mTvDssNum = itemView.findViewById(R.id.mTvDssNum)
            mTvDssTitle = itemView.findViewById(R.id.mTvDssTitle)
            mIvDssPic = itemView.findViewById(R.id.mIvDssPic)
            mIvDssEnter = itemView.findViewById(R.id.mIvDssEnter)
            mIvDssLogo = itemView.findViewById(R.id.mIvDssLogo)
            mIvBg = itemView.findViewById(R.id.mIvBg)
            mIvDssDy = itemView.findViewById(R.id.mIvDssDy)
        }
    }

}
