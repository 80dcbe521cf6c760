/*
 * Binds ticker rows for AutoPollRecyclerView by mapping an unbounded position back onto the real
 * list. Each row shows a question text and a round avatar loaded by Glide. Because the count is
 * huge, the list scrolls on without ever reaching its end, and the rows cycle through the data.
 */
package com.melrinex.app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.entity.ScrollQAItemBean

/**
 * Rows of the rolling Q&A ticker (avatar and question). It repeats the list endlessly so the
 * [AutoPollRecyclerView] never runs out of rows.
 */
class AutoPollAdapter(context: Context, private val list: List<ScrollQAItemBean>) :
    RecyclerView.Adapter<AutoPollAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Holds the two child views of item_auto_poll, looked up once for each inflated row.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: MyImageView = itemView.findViewById(R.id.mIvPollAvatar)
        val content: MyTextView = itemView.findViewById(R.id.mTvPollContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_auto_poll, parent, false))

    /**
     * An empty list reports 0 rows, which also keeps the modulo in onBindViewHolder from dividing
     * by zero.
     */
    override fun getItemCount() = if (list.isEmpty()) 0 else Int.MAX_VALUE

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The position wraps around the data: with 3 items, position 7 shows item 7 % 3 = 1.
        val bean = list[position % list.size]
        // A null content shows an empty row instead of old text from a recycled holder.
        holder.content.text = bean.content ?: ""
        // The placeholder is shown while the image loads and when photoURL gives none; circleCrop
        // makes the avatar round.
        com.bumptech.glide.Glide.with(holder.avatar).load(bean.photoURL).circleCrop()
            .placeholder(R.mipmap.img_default_header).into(holder.avatar)
    }
}
