/*
 * Renders chat group messages as rows with an avatar and a text view that shows emoticons and can
 * carry an image tag. The content is converted by EaseSmileUtils into spannable text. An extra
 * "ask" image tag is added when askType is "1". The avatar is loaded from the bean's photoURL
 * through the loadNormal extension.
 */
package com.melrinex.app.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadNormal
import kotlinx.android.synthetic.main.item_master_say_msg_list.view.*

class MasterSayMsgListAdapter : BaseQuickAdapter<ChatGroupItemBean, BaseViewHolder>(R.layout.item_master_say_msg_list) {
    override fun convert(holder: BaseViewHolder, msgBean: ChatGroupItemBean) {
        if (msgBean == null) {
            return
        }

        with(holder.itemView) {
            with(mTvTagTextView) {
                // With empty content the text is cleared, so a recycled view does not keep an
                // earlier message's text and tag.
                if (!TextUtils.isEmpty(msgBean.content)) {
                    // The BufferType.SPANNABLE argument keeps the spans returned by getSmiledText,
                    // so the emoticons render as images.
                    setText(EaseSmileUtils.getSmiledText(context, msgBean.content), TextView.BufferType.SPANNABLE)

                    //判断后台返回是否问过大师，是的话，显示 问小图片
                    if (TextUtils.equals("1", msgBean.askType)) {
                        // The tag is 29 by 14 dp with a 3 dp right margin. Each size is converted
                        // through getDp.
                        addImageTag {
                            this.setImageWidth(getDp(29))
                            this.setImageHeight(getDp(14))
                            this.setMarginRight(getDp(3))
                            this.setImageResource(R.mipmap.icon_dss_type_ask)
                        }
                    }
                } else {
                    setText("")
                }
            }

            with(mCivHead) {
                // The avatar is loaded on every bind, so a recycled row shows this message's
                // photo.
                loadNormal(msgBean.photoURL)
            }
        }
    }
}
