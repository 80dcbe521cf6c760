/*
 * Maps a status code string to a mipmap icon resource id.
 */
package com.melrinex.app.library.utils

import com.melrinex.app.R

object ResourceUtils {
    /**
     * 设备状态时传输过来的编码，统一转成图标
     */
    fun transToRes(str: String): Int {
        // Codes are matched exactly and are case-sensitive; any code not listed, including an
        // empty one, gets the same icon as "BZ".
        return when (str) {
            "JK" -> R.mipmap.icon_tip_jkj_new
            "BZ" -> R.mipmap.icon_tip_bz_new
            "QM" -> R.mipmap.icon_tip_qm_new
            "LR" -> R.mipmap.icon_tip_lr_new
            "LY" -> R.mipmap.icon_tip_ly_new
            "MH" -> R.mipmap.icon_tip_mh_new
            "ZW" -> R.mipmap.icon_tip_zw_new
            else -> R.mipmap.icon_tip_bz_new
        }
    }
}
