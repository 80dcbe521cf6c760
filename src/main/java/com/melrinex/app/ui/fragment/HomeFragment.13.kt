package com.melrinex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.ext.G_EC_SET
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.lang.reflect.Type

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    //默认八字排盘，排盘信息
    private var checkHwSex = 1//性别
    private var checkSCStyle = true
    private var checkHJStyle = true
    private var checkHwSave = false //保存
    private var checkHwUse = false //自定义地区
    private var mhBoSettingIndex = 0
    internal var scIsNong = 0 //是否农历
    internal var scIsRun = 0 //是否润月
    internal var addressHwStr = ""
    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null
    internal var nsBean: MyTimeUtils.NSStringBean? = null

    internal var kindid = 0
    internal var hasPostHwData = false
    private var plid = ""

    /**
     * index 0 and 1 select the two panels. Any other index hides both panels but still uses the
     * pan_7 background. Call this only while the fragment's view exists, because view!! throws
     * otherwise.
     */
    internal fun switchHwLayout(index: Int) {
        view!!.findViewById<View>(R.id.mHwWxBgView).setBackgroundResource(if (index==0) R.drawable.shape_hw_home_pan_3_bg else R.drawable.shape_hw_home_pan_7_bg )

        view!!.findViewById<MyLinearLayout>(R.id.mHwWxTop1).visibility = (if (index == 0) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft).visibility = (if (index == 0) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).visibility = (if (index == 0) View.VISIBLE else View.GONE)

        // The start and result layouts are mutually exclusive, chosen by hasPostHwData, and both
        // appear only on panel 0.
        view!!.findViewById<MyLinearLayout>(R.id.mLlHwCwxStartLayout).visibility = (if (index == 0 && !hasPostHwData) View.VISIBLE else View.GONE)
        view!!.findViewById<MyTextView>(R.id.mTvHwStartCxBtn).visibility = (if (index == 0 && !hasPostHwData) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlHwCwxResultLayout).visibility = (if (index == 0 && hasPostHwData) View.VISIBLE else View.GONE)
        view!!.findViewById<MyTextView>(R.id.mTvHwReStartCxBtn).visibility = (if (index == 0 && hasPostHwData) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mHwWxTop2).visibility = (if (index == 1) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1).visibility = (if (index == 1) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnRight1).visibility = (if (index == 1) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlHwTwtStartLayout).visibility = (if (index == 1) View.VISIBLE else View.GONE)
    }

    internal fun startHwPaiPan() {
        // Returns early when the login check reports that the user must log in first. Nothing is
        // validated or posted in that case.
        if (needLoginIISuccessCallback()) return
        val postData = PlatePostBean()
        postData.fromHome = 0

        val hwName = view!!.findViewById<MyEditText>(R.id.mEtHwName).text.toString().trim()
        // The name is required only when saving. The birth date is always required. The area is
        // required only when the custom area is on. The checks run in that order, so only the
        // first failure is shown.
        if (checkHwSave && TextUtils.isEmpty(hwName)) {
            showShortMsg("请输入姓名")
            return
        }

        if (nsBean == null && newNsBean == null) {
            showShortMsg("请选择生辰")
            return
        }
        if (checkHwUse && TextUtils.isEmpty(addressHwStr)) {
            showShortMsg("请选择出生地区")
            return
        }

        postData.plateType = 0
        postData.name = hwName
        postData.usex = checkHwSex // 0:女 1:男
        // If both birth beans are set, newNsBean wins. Only that path carries the lunar flag and
        // the leap-month flag. The nsBean path always posts a solar date, datetype 0, and leaves
        // ifrun unset.
        if (newNsBean != null) {
            val birthInfo = newNsBean!!.submitCalendarString
            postData.gl_birthday = birthInfo.toString()
            postData.datetype = scIsNong
            postData.ifrun = scIsRun
        }else if (nsBean != null) {
            val birthInfo = nsBean!!.submitCalendarString
            postData.gl_birthday = birthInfo.toString()
            postData.datetype = 0
        }
        postData.save = if (checkHwSave) 1 else 0
        postData.zty = if (checkHwUse) 1 else 0

        postData.kindid = kindid
        postData.plid = (plid)
        try {
            // The address is expected as "pid,sid,cid". With fewer than three parts, the exception
            // is swallowed after the earlier fields are assigned. For example, "a,b" sets pid and
            // sid and leaves cid as it was. Without a comma, none of the three are touched.
            if (addressHwStr.contains(",")) {
                val addressHwArray = addressHwStr.split(",")
                postData.pid = addressHwArray[0]//省份
                postData.sid = addressHwArray[1]
                postData.cid = addressHwArray[2]
            }
        } catch (e: Exception) {
        }

        var url = "https://api.chart-service.example/Paipan/Bazi/index?gl_birthday=" + postData.gl_birthday
        url += ("&name=" + postData.name)
        url += ("&usex=" + postData.usex)
        url += ("&datetype=" + postData.datetype)
        // ifrun is appended only for lunar dates, datetype 1.
        if (postData.datetype == 1) {
            url += ("&ifrun=" + postData.ifrun)
        }
        url += ("&zty=" + postData.zty)
        url += ("&area=" + postData.area)
        url += ("&pid=" + postData.pid)
        url += ("&sid=" + postData.sid)
        url += ("&cid=" + postData.cid)
        url += ("&save=" + postData.save)
        url += ("&kindid=" + postData.kindid)
        // tp is always sent with an empty value.
        url += ("&tp=")
        url += ("&yly=" + postData.yly)
        url += ("&ylm=" + postData.ylm)
        url += ("&ylr=" + postData.ylr)
        url += ("&plid=" + postData.plid)
        url += ("&glshengri=" + postData.glshengri)

        // With no saved settings, the "set" parameter is posted as an empty string, not as an
        // empty JSON array.
        val jsonString = if (TextUtils.isEmpty(G_EC_SET)) {
            ""
        } else {
            val saveListType: Type = object : TypeToken<ArrayList<SaveSettingItemBean?>?>() {}.type
            val list2: List<SaveSettingItemBean> = GsonUtils.fromJson(G_EC_SET, saveListType)
            val list3: MutableList<SaveSettingItemPostBean> = ArrayList()
            if (list2.isNotEmpty()) {
                //名称只出现一次的选项传 1，重复出现的传其设定值；只取显示的选项
                for (dlFeed in list2) {
                    // A name that appears exactly once sends value "1"; a name that appears more
                    // than once sends each visible entry's own value. Only entries whose show is
                    // "1" are sent. For example, [A show "1"], [B show "1" value "x"], [B show "0"
                    // value "y"] gives [A:"1"], [B:"x"].
                    if (1 == list2.count { it -> TextUtils.equals(dlFeed.name,it.name)}) {
                        if (TextUtils.equals("1", dlFeed.show)) {
                            val dlfb = SaveSettingItemPostBean()
                            dlfb.name = dlFeed.name
                            dlfb.value = ("1")
                            list3.add(dlfb)
                        }
                    } else if (1 < list2.count { it -> TextUtils.equals(dlFeed.name,it.name)}) {
                        if (TextUtils.equals("1", dlFeed.show)) {
                            val dlfb = SaveSettingItemPostBean()
                            dlfb.name = dlFeed.name
                            dlfb.value = (dlFeed.value)
                            list3.add(dlfb)
                        }
                    }
                }
            }
            GsonUtils.toJson(list3)
        }

        val params: MutableMap<String, String> = HashMap()
        params["set"] = jsonString
        plateViewModel.startEightCharPlateAndSet(url, params,false)
    }

    companion object {

        @Suppress("UNUSED_PARAMETER")
        private fun scStyleOnClick(jHomeFragment: HomeFragment, view: View) {
            // Tapping the option that is already active does nothing, so switchSCStyle runs only
            // on a real change. The other toggle handlers below follow the same rule.
            if (jHomeFragment.checkSCStyle) return

            jHomeFragment.switchSCStyle(true)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun scStyleOffClick(jHomeFragment: HomeFragment, view: View) {
             if (! jHomeFragment.checkSCStyle) return

            jHomeFragment.switchSCStyle(false)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun hjStyleOnClick(jHomeFragment: HomeFragment, view: View) {
            if (jHomeFragment.checkHJStyle) return

            jHomeFragment.switchHJStyle(true)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun hjStyleOffClick(jHomeFragment: HomeFragment, view: View) {
            if (! jHomeFragment.checkHJStyle) return

            jHomeFragment.switchHJStyle(false)
        }

        //默认八字的设置 以下点击事件
        private fun mhBoSetting1Click(jHomeFragment: HomeFragment, view: View?) {
            // Reselecting the current setting index skips switchMHBoSettingIndex. Indices 1 to 6
            // map one to one onto the six handlers.
            if (jHomeFragment.mhBoSettingIndex != 1) {
                jHomeFragment.switchMHBoSettingIndex(1)
            }
        }

        private fun mhBoSetting2Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 2) {
                jHomeFragment.switchMHBoSettingIndex(2)
            }
        }

        private fun mhBoSetting3Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 3) {
                jHomeFragment.switchMHBoSettingIndex(3)
            }
        }

        private fun mhBoSetting4Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 4) {
                jHomeFragment.switchMHBoSettingIndex(4)
            }
        }

        private fun mhBoSetting5Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 5) {
                jHomeFragment.switchMHBoSettingIndex(5)
            }
        }

        private fun mhBoSetting6Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 6) {
                jHomeFragment.switchMHBoSettingIndex(6)
            }
        }
    }
}
