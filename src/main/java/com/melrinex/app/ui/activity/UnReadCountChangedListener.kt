/*
 * Shows the unread count on the all_not_read_msg view, hiding the view at zero. The same count is
 * always passed to BadgeUtils.showNotificationBadge.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.R
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.visible
import com.melrinex.app.util.BadgeUtils
import com.melrinex.app.view.MyTextView

internal class UnReadCountChangedListener(activity: MainActivity) : (Int) -> Unit{

    private val activity = activity

    override fun invoke(unReadCount: Int){
        if (unReadCount == 0) {
            activity.findViewById<MyTextView>(R.id.all_not_read_msg)?.let {
                it.inVisible()
            }
        } else {
            activity.findViewById<MyTextView>(R.id.all_not_read_msg)?.let {
                it.visible()
            }
            val unReadCountStr = unReadCount.toString()
            // Counts above 99 are capped in the text, so 150 shows "99+" and 42 shows "42".
            var unReadCountShow = if (unReadCount > 99) "99+" else unReadCountStr
            activity.findViewById<MyTextView>(R.id.all_not_read_msg).text = unReadCountShow
        }

        // BadgeUtils receives the count in every case, including zero.
        BadgeUtils.showNotificationBadge(unReadCount, activity)
    }


}
