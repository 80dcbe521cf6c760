/*
 * Click handler object that ignores the clicked view and passes the bean's idSTR and pagetype, as
 * strings, to the activity's jumpNextPage.
 */
package com.melrinex.app.ui.activity

import android.view.View
import com.melrinex.app.entity.CmdMsgBean
import com.melrinex.app.ext.jumpNextPage

class TipMessageClickListener(private val activity: LiveRoomActivity, private val bean: CmdMsgBean) :
	(View) -> Unit {
	override fun invoke(it: View) {
		activity.jumpNextPage(bean.idSTR.toString(), bean.pagetype.toString())
	}
}
