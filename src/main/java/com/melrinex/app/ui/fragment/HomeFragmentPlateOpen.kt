/*
 * Click handler for opening a saved plate. If the item has more than one shenSha entry, the
 * fragment shows a choice dialog for it instead. Otherwise the handler builds a PlatePostBean from
 * the item and opens the BZ or ZW plate activity.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.ZWPlateActivity

internal class HomeFragmentPlateOpen(private val item: PlateItemBean?, private val homeFragment: HomeFragment, private val index: Int) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        // With zero or one entries, or a null list, the plate opens directly.
        if (item?.shenSha != null && item.shenSha?.size!! > 1) {//神煞多于一个时先弹窗选择
            homeFragment.checkPlateClickItemBean = item
            homeFragment.showPlateClickDialog(index)
        } else {
            val intent: Intent
            val bean = PlatePostBean()
            bean.name = item?.TrueName.toString()
            // A missing sex defaults to 1, and a missing kindID defaults to 0 below.
            bean.usex = item?.sex?.toInt() ?: 1
            bean.gl_birthday = item?.birthday.toString()
            // When isZhen is "1", zty is set to 1 and the Gregorian string and birth address are
            // added below; any other value leaves them unset.
            bean.zty = if (TextUtils.equals("1", item?.isZhen)) 1 else 0
            // save is 0 here, whereas HomeFragmentPlateSave sends 1.
            bean.save = 0
            bean.pid = ""
            bean.sid = ""
            bean.cid = ""
            bean.plid = item?.PLID.toString()
            if (TextUtils.equals("1", item?.isZhen)) {
                bean.glshengri = item?.glstr.toString()
                bean.area = item?.birthAddress.toString()
            }
            bean.kindid = item?.kindID?.toInt() ?: 0

            // A termID of "BZ" selects EightChatDoublePlateActivity; any other value, including
            // null, selects ZWPlateActivity.
            intent = if (TextUtils.equals("BZ", item?.termID)) {
                Intent(homeFragment.mActivity, EightChatDoublePlateActivity::class.java)
            } else {
                Intent(homeFragment.mActivity, ZWPlateActivity::class.java)
            }
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
    }
}
