/*
 * Epoxy model that renders one stored system notification. Its bind fills in the title, the
 * content and the formatted creation time, and shows an unread marker. It also reads the JSON in
 * extraStr to decide whether the arrow and more views appear. The entity is stored as the item
 * view's tag, and a tap hands it to myBlock. The Holder resolves all child views once for each
 * inflated item.
 */
package com.melrinex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.melrinex.app.R
import com.melrinex.app.db.dbentity.SysNotificationEntity
import com.melrinex.app.entity.NotificationBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView
import java.util.Date

@EpoxyModelClass(layout = R.layout.item_sys_notification_item_view)
abstract class SysNotificationItemView : EpoxyModelWithHolder<SysNotificationItemView.Holder>() {
    @EpoxyAttribute
    lateinit var sysBean: SysNotificationEntity
    @EpoxyAttribute
    lateinit var myBlock: (SysNotificationEntity) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::sysBean.isInitialized) {
            holder.title.text = "${sysBean.title}"
            holder.content.text = "${sysBean.content}"
            // When isRead is "1" the iv_read marker is hidden. Any other value, including null,
            // shows the marker.
            if (sysBean.isRead == "1") {
                holder.iv_read.gone()
            }else{
                holder.iv_read.visible()
            }

            // createTime is passed to Date as milliseconds since the epoch. The pattern keeps only
            // minutes and drops the seconds.
            val time = TimeUtils.date2String(Date(sysBean.createTime), "yyyy-MM-dd HH:mm")
            holder.sys_time.text = "$time"
            // The tag lets other code read back from the view the entity that is currently bound
            // to it.
            holder.viewItem.setTag(sysBean)

            // A null or empty extraStr hides arrow and more, as there is no detail to open.
            val e=sysBean.extraStr ?: ""
            if (e!="") {
                val bean= GsonUtils.fromJson(e,NotificationBean::class.java)
                // If the JSON yields no bean, or its pagetype is "0", both views are made
                // invisible but keep their space. Any other pagetype shows them.
                if (bean==null || bean.pagetype=="0"){
                    holder.arrow?.inVisible()
                    holder.more?.inVisible()
                }else{
                    holder.arrow?.visible()
                    holder.more?.visible()
                }
            } else {
                holder.arrow?.inVisible()
                holder.more?.inVisible()
            }


            // The listener is set again on every bind, so a recycled view passes on the entity it
            // currently shows.
            holder.viewItem.singleClickListener {
                if (::myBlock.isInitialized) {
                    myBlock.invoke(sysBean)
                }
            }

        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var more: View
        lateinit var arrow: View
        lateinit var title: MyTextView
        lateinit var content: MyTextView
        lateinit var iv_read: View
        lateinit var sys_time: MyTextView
        override fun bindView(itemView: View) {
            viewItem = itemView
            more = itemView.findViewById(R.id.more)
            arrow = itemView.findViewById(R.id.arrow)
            title = itemView.findViewById(R.id.title)
            content = itemView.findViewById(com.core.util.R.id.content)
            iv_read = itemView.findViewById(R.id.iv_read)
            sys_time = itemView.findViewById(R.id.sys_time)
        }

    }
}
