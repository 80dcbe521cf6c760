package com.melrinex.app.library.home

import androidx.fragment.app.Fragment

/** Birth-place screen of the six-line setup, opened by NewHomeFragment's address row. */
class LiuYaoAddressFragment : Fragment()
