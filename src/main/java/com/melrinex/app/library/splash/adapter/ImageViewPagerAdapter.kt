/*
 * Backs a paged image viewer with one PhotoView page per URL in imageUrls. Each page is inflated
 * from item_image_view and filled by passing its URL to loadNormalNoStyle. The list is fixed at
 * construction, so the page count always equals its size.
 */
package com.melrinex.app.library.splash.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.melrinex.app.R
import com.melrinex.app.ext.loadNormalNoStyle

class ImageViewPagerAdapter(
    private val imageUrls: List<String>
) : RecyclerView.Adapter<ImageViewPagerAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_view, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The holder keeps no view reference, so the PhotoView is looked up again on every bind.
        val imageView = holder.itemView.findViewById<PhotoView>(R.id.image_view)

        imageView.loadNormalNoStyle(imageUrls[position])
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
