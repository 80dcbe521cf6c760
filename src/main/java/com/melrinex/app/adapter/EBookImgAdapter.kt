/*
 * Displays a list of pictures, each as wide as the screen minus 30dp, with its height set from the
 * picture's own height-to-width ratio. Tapping a picture opens LookImageActivity with the tapped
 * URL and the URLs of all pictures that have one. The list is read when rows are bound and again
 * when a picture is tapped. getItemCount reports zero until setData has been called.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.PictureItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyImageView
import java.io.Serializable

class EBookImgAdapter(context: Context) : RecyclerView.Adapter<EBookImgAdapter.MyViewHolder>() {

    private val inf = LayoutInflater.from(context)
    private var list: List<PictureItemBean>? = null

    fun setData(list: List<PictureItemBean>) {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inf.inflate(R.layout.item_banners, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The row is sized on every bind because recycled views keep the layout params of the last
        // item they showed.
        val bean = list?.get(position)

        holder.imageView.loadNormal(bean?.url?.fullImageUrl())
        //调整宽高
        val layoutParams = holder.imageView.layoutParams
        // For example, on a 1080px-wide screen where 30dp is 90px, every picture is 990px wide.
        val width = getScreenWidth() - 30.getDp()
        layoutParams.width = width
        var ratioHW = 1.0f
        try {
            // A missing or non-numeric size falls back to 1, so a picture with neither size is
            // shown square. For example, 800 wide by 600 high gives a ratio of 0.75, and 990 ×
            // 0.75 = 742.5 is truncated to a height of 742.
            val imgWidth = bean?.width?.toIntOrNull() ?: 1
            val imgHeight = bean?.height?.toIntOrNull() ?: 1
            // A width of "0" would give a float division by zero, which yields Infinity or NaN
            // instead of throwing, so it keeps the default ratio.
            if (imgWidth != 0) ratioHW = imgHeight * 1.0f / imgWidth
        } catch (e: Exception) {
        }
        layoutParams.height = (width * ratioHW).toInt()
        holder.imageView.layoutParams = layoutParams

        holder.imageView.setOnClickListener {
            // Items with an empty URL are skipped, so the tapped picture's index in this list can
            // be lower than its adapter position.
            val urls = ArrayList<String>()
            list?.forEach {
                val url = it.url
                if (!TextUtils.isEmpty(url))
                    // isEmpty is true for null, so the !! only runs on a non-empty URL.
                    urls.add(url!!.fullImageUrl())
            }
            val intent = Intent(holder.imageView.context, LookImageActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = list?.get(position)?.url?.fullImageUrl()
            transBean.qValue = urls
            // The cast selects the Serializable overload of putExtra, stored under the key "data".
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }
}
