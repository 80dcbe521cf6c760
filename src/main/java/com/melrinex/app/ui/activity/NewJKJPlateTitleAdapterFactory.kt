/*
 * Supplies a new MagicTitleItemAdapter each time this function is called.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.MagicTitleItemAdapter

internal val NewJKJPlateTitleAdapterFactory: () -> MagicTitleItemAdapter = { MagicTitleItemAdapter() }
