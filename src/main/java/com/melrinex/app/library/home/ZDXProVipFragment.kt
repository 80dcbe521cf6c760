/*
 * All work happens in onCreate, so the membership screen opens and this fragment leaves its
 * manager in the same step.
 */
package com.melrinex.app.library.home

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melrinex.app.library.splash.VIPActivity

/**
 * The pro-member offer the older home setup opens for members-only settings: it opens the app's
 * membership screen (VIPActivity) and closes itself.
 */
class ZDXProVipFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(requireContext(), VIPActivity::class.java))
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state, instead of throwing.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
