package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.transToItemRes
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.ui.activity.AskQuestionListActivity
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.ZWPlateActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private var mCreateTopicBean: CreateTopicBean? = null
    private var checkCoupon: CouponItemBean? = null
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    private var checkPlateClickItemBean: PlateItemBean? = null
    /**
     * scrollY must track the container's current scroll offset, because showPlateClickDialog
     * subtracts it to place the popup under the tapped row on screen.
     */
    private var scrollY=0

    private fun showPlateClickDialog(index: Int){
        val shenSha= checkPlateClickItemBean?.shenSha
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).visible()
        // The cast assumes mCoverPlateList sits directly inside a FrameLayout. Moving it to
        // another parent makes this throw.
        val params=requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams as FrameLayout.LayoutParams
        // Place the popup beneath the tapped row, adjusted for the current scroll offset
        val fl=requireView().findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).top+requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).top
        Log.e("ZYS","当前高度："+fl)
        // Top margin = popup anchor + one 80.5dp row + index rows - scrollY. For example, with
        // fl=300px, 80.5dp=242px, index=2 and scrollY=100, the top margin is
        // 300+242+484-100=926px.
        params.setMargins(

                getDp(15),
                fl+getDp(80.5)+index*getDp(80.5)-scrollY,
                getDp(15),
                0)

        // The height switches at four entries: up to four fit the 133dp single row, and five to
        // seven need the 202dp layout. This throws if checkPlateClickItemBean or its shenSha is
        // null, so the caller must set both first.
        params.height=if(checkPlateClickItemBean?.shenSha?.size!!<=4)
            getDp(133)
        else
            getDp(202)
        requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams=params



        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).visible()

        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).setImageResource(
                transToItemRes(shenSha?.get(0))
        )

       requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).singleClickListener {  jumpNextPage(shenSha?.get(0)) }

        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).visible()
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).setImageResource(
                transToItemRes(shenSha?.get(1))
        )
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).singleClickListener {  jumpNextPage(shenSha?.get(1)) }





        // Slots 1 and 2 are always filled, so shenSha needs at least two entries or get(1) returns
        // null into transToItemRes. Below three entries, slots 3 and 4 are made invisible rather
        // than gone, so they keep their space and the first row keeps its layout.
        if(shenSha?.size!! >2){
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).visible()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).setImageResource(
                    transToItemRes(shenSha?.get(2))
            )
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).singleClickListener {  jumpNextPage(shenSha?.get(2)) }

            if(shenSha.size>3){
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).visible()

                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).setImageResource(
                        transToItemRes(shenSha?.get(3))
                )
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).singleClickListener {  jumpNextPage(shenSha?.get(3)) }

                if(shenSha.size>4){
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).visible()

                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).setImageResource(
                            transToItemRes(shenSha?.get(4))
                    )
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).singleClickListener {  jumpNextPage(shenSha?.get(4)) }

                    if(shenSha.size>5){
                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).visible()

                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).setImageResource(
                                transToItemRes(shenSha?.get(5))
                        )
                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).singleClickListener {  jumpNextPage(shenSha?.get(5)) }

                        if(shenSha.size>6){
                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).visible()

                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).setImageResource(
                                    transToItemRes(shenSha?.get(6))
                            )
                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).singleClickListener {  jumpNextPage(shenSha?.get(6)) }

                        }else{
                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
                        }

                    }else{

                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
                    }

                }else{
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()

                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
                }


            }else{
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()

                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()

                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            }


        }else{
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).inVisible()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
        }

    }

    private fun jumpNextPage(pid: String?) {
        // Only "BZ" and "ZW" open a chart page. Any other code, including null, goes to the
        // question list.
        when(pid){
            "BZ" ->{
                goPlatePage(0)
            }
            "ZW" ->{
                goPlatePage(1)
            }
            else ->{
                goAskPage()
            }
        }
    }

    private fun goAskPage() {
        if(checkPlateClickItemBean==null){
            showShortMsg(this@HomeFragment,"数据异常")
            return
        }
        val intent = Intent(mActivity, AskQuestionListActivity::class.java)
        intent.putExtra("data",
                TransBean().apply {
                    aValue=checkPlateClickItemBean?.trueName.toString()
                    bValue=checkPlateClickItemBean?.pLID.toString()
                })
        ActivityUtils.startActivity(intent)

        // The popup is hidden and the selected item is cleared only after the activity is started.
        // A second tap then hits the null check and shows the error toast instead of opening
        // another page.
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        checkPlateClickItemBean=null
    }

    private fun goPlatePage(type: Int) {
        if(checkPlateClickItemBean==null){
            showShortMsg(this@HomeFragment,"数据异常")
            return
        }
        var postBean= PlatePostBean().apply {
            name=checkPlateClickItemBean?.trueName.toString()
            // A missing or blank sex falls back to 1, but a non-numeric string throws from toInt.
            usex=checkPlateClickItemBean?.sex?.toInt()?:1
            gl_birthday=checkPlateClickItemBean?.birthday.toString()
            // zty and the glshengri/area pair both follow the same isZhen == "1" test. When it is
            // false, glshengri and area keep whatever defaults PlatePostBean has.
            zty=if(TextUtils.equals("1",checkPlateClickItemBean?.isZhen)) 1 else 0
            save=0
            // pid, sid and cid are sent empty and save is 0 on every call from here.
            pid=""
            sid=""
            cid=""
            plid=checkPlateClickItemBean?.pLID.toString()
            if(TextUtils.equals("1",checkPlateClickItemBean?.isZhen)){
                glshengri=checkPlateClickItemBean?.glstr.toString()
                area=checkPlateClickItemBean?.birthAddress.toString()
            }
            // A non-numeric kindID throws from toInt; only null falls back to 0.
            kindid=checkPlateClickItemBean?.kindID?.toInt()?:0

        }
        val intent=
            if(type==0)
            Intent(mActivity, EightChatDoublePlateActivity::class.java)
            else
                Intent(mActivity, ZWPlateActivity::class.java)
        intent.putExtra("data",postBean)
        ActivityUtils.startActivity(intent)
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        checkPlateClickItemBean=null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        // The event is delivered on the main thread, but the host may already be finishing. In
        // that case the toast and the finish are skipped.
        if (!ActivityUtils.isActivityAlive(mActivity))
            return
        // The same PaySuccess event can reach other subscribers. Only a payment started with the
        // "PAY_ASK" sign may close this host activity.
        if(appInstance()?.payPageSign!="PAY_ASK")
            return
        showShortMsg(this,"支付成功",mActivity) {
            ActivityUtils.finishActivity(mActivity)
        }

    }

    private fun getPayMsg() {
        // Any failure while building the request, such as a malformed price string, is swallowed.
        // No request is sent and the user sees nothing.
        try {
            val map = HashMap<String, String>()
            map["order_no"] = mCreateTopicBean?.orderID.toString()
            // A missing price becomes "0", so the request still goes out with an amount of 0.
            var tempP = BigDecimal(
                getPayDialog()?.formerPayPrice?.toString()?:"0"
            )
            // The amount is sent in hundredths of the displayed price. For example, 12.5 becomes
            // 1250.0, because BigDecimal keeps the scale of the original value.
            tempP=tempP.multiply(BigDecimal.valueOf(100))
            map["amount"] = tempP.toString()
            // The coupon id is only added when a coupon is chosen, so a request without a coupon
            // has no sbmid key at all.
            map["channel"] = getPayDialog()?.channel?:""
            checkCoupon?.let {
                map["sbmid"] = it.sbmid.toString()
            }
            getMasterViewModel().getPayMsg(map)
        } catch (e: Exception) {
        }
    }



    private fun showDeleteLayout() {
        // Each delete icon is shown only while its slot holds an uploaded image path. An empty
        // path counts as an empty slot.
        if(TextUtils.isEmpty(netWorkImagePath1)){
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic1).gone()
        }else{
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic1).visible()
        }
        if(TextUtils.isEmpty(netWorkImagePath2)){
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic2).gone()
        }else{
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic2).visible()
        }
        if(TextUtils.isEmpty(netWorkImagePath3)){
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic3).gone()
        }else{
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic3).visible()
        }

    }
}
