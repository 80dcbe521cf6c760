package com.melrinex.app.library.home

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.http.ZDXHttpView

class NewHomeFragment : NewBaseFragment(),ZDXHttpView {

    /**
     * Receives the month chosen in showMonthPick. It stays null until assigned, and a null value
     * makes that choice a no-op.
     */
    private var inputBirthDialog: InputBirthdayDialog?= null
    private var rotation1 : ObjectAnimator? = null
    private var rotation2 : ObjectAnimator? = null
    private var rotation3 : ObjectAnimator? = null
    /**
     * Holds the selected tab as 1-5. It is written by onLBSettingClick, with unmatched views
     * counted as 1.
     */
    private var lbSettingIndex = 0
    /**
     * Panel index read by onLBSettingClick. The four setting panels appear only when it equals 4.
     */
    private var mPanIndex = 0
    /**
     * Holds the last value passed to switchLRType. The expected values are 0-2, with 2 for the
     * left tab.
     */
    private var mZhouye = 0

    /**
     * A 0 here means that plum-blossom line is unset. setPreYao reads these to enforce bottom-up
     * order.
     */
    private var mhClick1=0
    private var mhClick2=0
    private var mhClick3=0
    private var mhClick4=0
    private var mhClick5=0

    /**
     * A 0 here means that six-line board line is unset. setPreYao checks these for ids 2-6.
     */
    private var lyClick11=0
    private var lyClick21=0
    private var lyClick31=0
    private var lyClick41=0
    private var lyClick51=0

    companion object{
        /**
         * Any view outside the five tabs is treated as tab 1. Both the fragment field and the
         * backgrounds then follow that value.
         */
        private fun onLBSettingClick(mHomeFragment: NewHomeFragment,view: View) {
            var lbSettingIndex=1
            if(view.id== mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting1).id){
                lbSettingIndex=1
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting2).id){
                lbSettingIndex=2
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting3).id){
                lbSettingIndex=3
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting4).id){
                lbSettingIndex=4
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting5).id){
                lbSettingIndex=5
            }
            mHomeFragment.lbSettingIndex=lbSettingIndex
            // Order matters: 0 is the left-rounded end, 1 the square middle, 2 unselected and 3
            // the right-rounded end. Tabs 2-4 share index 1, and only tabs 1 and 5 get the rounded
            // ends.
            val shapeArr=intArrayOf(R.drawable.shape_green_round_left_5,R.drawable.shape_green_1,
                R.drawable.shape_transparent,R.drawable.shape_green_round_right_5)
            if(lbSettingIndex==1){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting1).setBackgroundResource(shapeArr[0])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting1).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==2){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting2).setBackgroundResource(shapeArr[1])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting2).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==3){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting3).setBackgroundResource(shapeArr[1])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting3).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==4){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting4).setBackgroundResource(shapeArr[1])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting4).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==5){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting5).setBackgroundResource(shapeArr[3])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting5).setBackgroundResource(shapeArr[2])
            }
            // These panels show only while mPanIndex is 4. With any other pan every panel stays
            // hidden, whichever tab is selected.
            mHomeFragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==2) View.VISIBLE else View.GONE
            mHomeFragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==2) View.VISIBLE else View.GONE
            mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlLBSettingContent3).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==4) View.VISIBLE else View.GONE
            mHomeFragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==3) View.VISIBLE else View.GONE
        }
        /**
         * The fragment is passed in explicitly because companion members have no instance.
         * requireView throws if this runs before the view exists or after it is destroyed.
         */
        private fun onLYItemClick(mHomeFragment: NewHomeFragment,view: View) {
            // A view that matches none of the ids falls through as line 1, which setPreYao never
            // blocks.
            var yaoId=1
            if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo11).id){
                yaoId=1
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo21).id){
                yaoId=2
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo31).id){
                yaoId=3
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo41).id){
                yaoId=4
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo51).id){
                yaoId=5
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo61).id){
                yaoId=6
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo1).id){
                yaoId=11
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo2).id){
                yaoId=12
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo3).id){
                yaoId=13
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo4).id){
                yaoId=14
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo5).id){
                yaoId=15
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo6).id){
                yaoId=16
            }

            // Ids below 10 belong to the six-line board and ids 11-16 to the plum board. Each
            // board has its own overlay and its own current index.
            if(yaoId<10){
                // The overlay opens and the index is recorded only when every earlier line is set.
                // A blocked click leaves the previous current index unchanged.
                if(!mHomeFragment.setPreYao(yaoId)){
                    mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlLYCheckYao111).visibility=View.VISIBLE
                    mHomeFragment.currentLYCheckIndex =yaoId
                }
            }else{
                if(!mHomeFragment.setPreYao(yaoId)){
                    mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlMHCheckYao).visibility=View.VISIBLE
                    mHomeFragment.currentMHCheckIndex =yaoId
                }
            }

        }
    }

    /**
     * @param index int 1-6 为六爻的各爻，11-16 为梅花的各爻
     * @return 前面的爻尚未设置时提示并返回 true
     * */
    private fun setPreYao(index:Int):Boolean{
        // A click counter at 0 means that line is still unset. Each branch checks the nearest
        // earlier line first, so the toast names the closest gap. For example, pressing 15 with
        // lines 1 and 4 unset reports the fourth line.
        when(index){
            12->{//梅花第二爻前一爻
                if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            13->{//梅花第三爻前一爻
                if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            14->{//梅花第四爻前一爻
                if(mhClick3==0){
                    ToastUtils.showShort("请先设置第三爻")
                    return true
                }else if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            15->{//梅花第五爻前一爻
                if(mhClick4==0){
                    ToastUtils.showShort("请先设置第四爻")
                    return true
                }else if(mhClick3==0){
                    ToastUtils.showShort("请先设置第三爻")
                    return true
                }else if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            16->{//梅花第六爻前一爻
                if(mhClick5==0){
                    ToastUtils.showShort("请先设置第五爻")
                    return true
                }else if(mhClick4==0){
                    ToastUtils.showShort("请先设置第四爻")
                    return true
                }else if(mhClick3==0){
                    ToastUtils.showShort("请先设置第三爻")
                    return true
                }else if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }

            // The six-line group below uses lyClick11..lyClick51 as its counters. Only the plum
            // group above uses mhClick1..mhClick5.
            2->{ //第二爻前一爻
                if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            3->{//第三爻前一爻
                if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            4->{//第四爻前一爻
                if(lyClick31==0){
                    ToastUtils.showShort("请先设置三爻")
                    return true
                }else if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            5->{//第五爻前一爻
                if(lyClick41==0){
                    ToastUtils.showShort("请先设置四爻")
                    return true
                }else if(lyClick31==0){
                    ToastUtils.showShort("请先设置三爻")
                    return true
                }else if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            6->{//第六爻前一爻
                if(lyClick51==0){
                    ToastUtils.showShort("请先设置五爻")
                    return true
                }else if(lyClick41==0){
                    ToastUtils.showShort("请先设置四爻")
                    return true
                }else if(lyClick31==0){
                    ToastUtils.showShort("请先设置三爻")
                    return true
                }else if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
        }
        return false
    }

    /**
     * The animators may never have been created, so each call is null-safe. end() jumps each one
     * to its final value rather than leaving it mid-turn.
     */
    private fun endRotation() {
        rotation1?.end()
        rotation2?.end()
        rotation3?.end()
    }
    /**
     * Starts all three animators together. Any that are still null are skipped.
     */
    private fun startRotation() {
        rotation1?.start()
        rotation2?.start()
        rotation3?.start()
    }

    private var monthOptions: OptionsPickerView<String>?= null

    /**
     * Last line accepted on the six-line board. It is only updated when setPreYao allows the
     * click.
     */
    private var currentLYCheckIndex=0
    /**
     * Last line accepted on the plum board, in the range 11-16. It is only updated when setPreYao
     * allows the click.
     */
    private var currentMHCheckIndex=0

    lateinit var dfStyleOptionsItems: List<String>
    lateinit var optionsGlMonthItems1: List<String>
    lateinit var optionsYlMonthItems1: List<String>

    /**
     * @param dateType 为 0 时显示公历月份，否则显示阴历月份
     * */
    internal fun showMonthPick(dateType:Int) {
        // The picker is built only once and reused. Later calls only swap the list through
        // setPicker below.
        if(monthOptions==null){
            monthOptions= OptionsPickerBuilder(
                mActivity as Context
            ) { options1, _, _, _ ->
                if(dateType==0){
                    // inputBirthDialog may be null, in which case the choice is dropped silently.
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsGlMonthItems1[options1],
                            options1+1
                        )
                    )
                }else{
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsYlMonthItems1[options1],
                            options1+1
                        )
                    )
                }
            }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择月份")
                .setBgColor(0x1000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true).build()
        }
        // Both month lists are lateinit and must be assigned before this call, otherwise access
        // throws UninitializedPropertyAccessException.
        if(dateType==0){
            monthOptions!!.setPicker(optionsGlMonthItems1)
        }else{
            monthOptions!!.setPicker(optionsYlMonthItems1)
        }
        monthOptions!!.show()
    }


    /**
     * The index runs opposite to screen order: 2 selects the first, left-rounded tab and 0 the
     * third, right-rounded one. Any value outside 0-2 clears all three tabs while still being
     * stored in mZhouye.
     */
    private fun switchLRType(index:Int) {
        mZhouye=index
        if(index==2){
            requireView().findViewById<TextView>(R.id.mTvLRType1).background=resources.getDrawable(R.drawable.shape_blue_round_left_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvLRType1).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==1){
            requireView().findViewById<TextView>(R.id.mTvLRType2).background=resources.getDrawable(R.drawable.shape_blue_1)
        }else{
            requireView().findViewById<TextView>(R.id.mTvLRType2).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==0){
            requireView().findViewById<TextView>(R.id.mTvLRType3).background=resources.getDrawable(R.drawable.shape_blue_round_right_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvLRType3).background=resources.getDrawable(R.drawable.shape_transparent)
        }
    }

    private var mJkjZhouye = 0

    /**
     * Uses the same reversed 0-2 mapping as switchLRType, but with the red shapes, and stores the
     * value in mJkjZhouye.
     */
    private fun switchJKJType(index:Int) {
        mJkjZhouye=index
        if(index==2){
            requireView().findViewById<TextView>(R.id.mTvJKJType1).background=resources.getDrawable(R.drawable.shape_red_round_left_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvJKJType1).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==1){
            requireView().findViewById<TextView>(R.id.mTvJKJType2).background=resources.getDrawable(R.drawable.shape_jkj_red_1)
        }else{
            requireView().findViewById<TextView>(R.id.mTvJKJType2).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==0){
            requireView().findViewById<TextView>(R.id.mTvJKJType3).background=resources.getDrawable(R.drawable.shape_red_round_right_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvJKJType3).background=resources.getDrawable(R.drawable.shape_transparent)
        }
    }

}
