/*
 * Full-screen dialog that pages through imageUrls with ViewPager2, starting at currentPosition. A
 * TabLayout is linked to the pager as a position indicator, and a close button dismisses the
 * dialog. All views are bound in onCreate, so the lateinit fields are usable only once the dialog
 * has been created.
 */
package com.melrinex.app.library.splash

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrinex.app.R
import com.melrinex.app.library.splash.adapter.ImageViewPagerAdapter

/**
 *
 * describe:图片预览
 */
class ImageViewerDialog(context: Context, private val imageUrls: List<String>, private val currentPosition: Int) : Dialog(context) {

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var closeButton: ImageButton
    private var tabLayoutMediator: TabLayoutMediator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image_viewer)

        // Fills the screen with a transparent background. It also uses immersive sticky flags that
        // hide the status and navigation bars.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        closeButton = findViewById(R.id.close_button)

        // Setup the ViewPager2 with the image URLs and current position
        val viewPagerAdapter = ImageViewPagerAdapter(imageUrls)
        viewPager.adapter = viewPagerAdapter
        // Set after the adapter so the position refers to loaded pages.
        viewPager.setCurrentItem(currentPosition)

        // Setup the TabLayout with the ViewPager2
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            // No text or icon for tabs
        }
        // attach must follow setting the adapter, since TabLayoutMediator throws when the pager
        // has no adapter.
        tabLayoutMediator!!.attach()

        // Handle close button click
        closeButton.setOnClickListener {
            dismiss() // Dismiss the dialog when close button is clicked
        }
    }


}
