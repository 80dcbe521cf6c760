/*
 * Function value that creates a new LiveTermAdapter on each call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.LiveTermAdapter

val TermAdapterFactory: () -> LiveTermAdapter = {
	LiveTermAdapter()
}
