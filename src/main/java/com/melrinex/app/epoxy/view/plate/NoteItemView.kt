/*
 * Epoxy model that renders one note row from a BookItemsBean and hands the bean to block when the
 * row is tapped. Holder.bindView runs once for each inflated item_left_note_line view and caches
 * its child views. bind then fills only those cached views, so every id it reads must exist in
 * that layout.
 */
package com.melrinex.app.epoxy.view.plate

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_left_note_line)
abstract class NoteItemView : EpoxyModelWithHolder<NoteItemView.Holder>() {

    /**
     * Row data. bind returns without touching any view while this is unset.
     */
    @EpoxyAttribute
    lateinit var bean: BookItemsBean

    /**
     * Optional tap callback, checked with isInitialized before each call.
     */
    @EpoxyAttribute
    lateinit var block: (bean: BookItemsBean) -> Unit

    override fun bind(holder: Holder) {
        if (::bean.isInitialized) bean.let {
            holder.mTvType.text = "[${it.termName}]"
            holder.mTvDate.text = it.createTime
            holder.mTvContent.text = "${it.byName} - ${it.Title}"
            // TextUtils.equals accepts null, so an isOpen of null or of anything other than "1"
            // selects the private icon.
            holder.mIvType.setImageResource(
                if (TextUtils.equals(
                        "1",
                        bean.isOpen
                    )
                ) R.mipmap.ic_note_public else R.mipmap.ic_note_private
            )
            // The summary text and mViewTemp follow one rule: both are visible when summary is
            // non-empty and both are gone when it is null or empty.
            holder.mTvSummary.visibility = if (!TextUtils.isEmpty(bean.summary)) {
                View.VISIBLE
            } else View.GONE
            holder.mViewTemp.visibility = if (TextUtils.isEmpty(bean.summary)) {
                View.GONE
            } else View.VISIBLE
            // The summary is placed after a fixed colored label inside HTML font tags and parsed
            // by Html.fromHtml, so any markup inside summary is interpreted rather than shown as
            // text.
            var source =
                "<font color='#008000'>推荐语：</font><font color='#000000'>" + bean.summary + "</font>"
            holder.mTvSummary.text = Html.fromHtml(source)

            // The listener is set on the root view on every bind and passes this model's bean.
            holder.itemViews.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            // The review line is hidden when shenhe is null or empty. Otherwise it shows shenhe in
            // red and then shenheTips in grey parentheses, reusing the source variable.
            if (TextUtils.isEmpty(bean.shenhe)) {
                holder.mTvShenHe.gone()
            } else {
                holder.mTvShenHe.visible()
                source =
                    "<font color='#FF0000'>" + bean.shenhe + "</font><font color='#888888'>(" + bean.shenheTips + ")</font>"
                holder.mTvShenHe.text = Html.fromHtml(source)
            }
        }
    }

    /**
     * Caches the child views once per inflated row. The fields are lateinit, so bind depends on
     * bindView having run first.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvType: MyTextView
        lateinit var mTvDate: MyTextView
        lateinit var mIvType: MyImageView
        lateinit var mTvContent: MyTextView
        lateinit var mTvSummary: MyTextView
        lateinit var mViewTemp: View
        lateinit var mTvShenHe: MyTextView
        override fun bindView(itemView: View) {
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvDate = itemView.findViewById(R.id.mTvDate)
            mIvType = itemView.findViewById(R.id.mIvType)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvSummary = itemView.findViewById(R.id.mTvSummary)
            mViewTemp = itemView.findViewById(R.id.mViewTemp)
            mTvShenHe = itemView.findViewById(R.id.mTvShenHe)
            itemViews = itemView
        }
    }

}
