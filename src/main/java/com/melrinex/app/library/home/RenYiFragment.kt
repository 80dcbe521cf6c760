package com.melrinex.app.library.home

import androidx.fragment.app.Fragment

/** The 人生易理 screen, opened by NewHomeFragment's plate-setting row. */
class RenYiFragment : Fragment()
