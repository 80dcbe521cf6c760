/*
 * Shows a list of image URL strings in a RecyclerView using the item_banners layout. Each row
 * loads its string through loadNormal, with no corner rounding. A tap sends the position and that
 * string to the block set by setOnBannerItemClickListener.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.view.MyImageView

class BannerImgAdapter(context: Context) : RecyclerView.Adapter<BannerImgAdapter.MyViewHolder>() {
    private var inf: LayoutInflater = LayoutInflater.from(context)
    private var block: ((Int, String) -> Unit)? = null
    private var list: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inf.inflate(R.layout.item_banners, parent, false)
        return MyViewHolder(view)
    }


    /**
     * Only stores the list and triggers no refresh by itself, unlike BannerAdapter.setData, which
     * calls notifyDataSetChanged.
     */
    fun setData(list: List<String>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.imageView.loadNormal(list?.get(position))
        holder.imageView.setOnClickListener {
            // Any?.toString turns a missing entry into the text "null", so the block always
            // receives a non-null String.
            block?.invoke(position, list?.get(position).toString())
        }
    }

    fun setOnBannerItemClickListener(block: (position: Int, path: String) -> Unit) {
        this.block = block
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }
}
