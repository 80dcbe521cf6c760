/*
 * Implements DrawerLayout.DrawerListener with empty bodies for all four callbacks, so attaching it
 * reacts to no drawer slide, state change, open or close.
 */
package com.melrinex.app.library.home

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

class NewHomeSlidMenuListener : DrawerLayout.DrawerListener {

    override fun onDrawerStateChanged(newState: Int) {

    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerClosed(drawerView: View) {

    }

    override fun onDrawerOpened(drawerView: View) {

    }
}
