package com.melrinex.app.ui.activity

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLRAlert
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mLRPlateBean:LRPlateBean? = null

    private var mPlatePostBean:PlatePostBean? = null

    private val userList:ArrayList<PlateItemBean> = arrayListOf()
    private val checkUserList:ArrayList<PlateItemBean> = arrayListOf()

    private var checkUser:PlateItemBean? = null

    companion object{

        /**
         * Each field of the UI model is handled independently, so one update can refresh the
         * plate, the title list, the save result and the user list in that order.
         */
        private fun initObserverLambda7(activity: NewSexRenPlateActivity, it: PlateViewModel.PlateUiModel?){
            it?.lrPlateBean?.let {

                activity.hideViewLoadSir()
                activity.mLRPlateBean = it

                // Any exception from drawing the plate or showing the alert is swallowed, so a
                // failure here leaves the screen as it is instead of crashing.
                try {
                    activity.showLRPlate()

                    showLRAlert(activity.mLRPlateBean?.alertWords) {
                        activity.finish()
                    }

                }catch (err:Exception){
                }

            }

            it?.mlrPlateClickListBean?.let {
                // Assumes the list has at least one entry; an empty list throws here.
                it[0].select = true

                activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content

                activity.showListData(it[0])
                activity.getTitleAdapter().setList(it)
                activity.getTitleAdapter().setItemListener(object :MagicTitleItemAdapter.OnClickMagicItemListener{
                    override fun onItemGongClick(position: Int, gongNumber: Int) {
                        // Clearing every flag first keeps exactly one title selected before the
                        // list is redrawn.
                        it.forEach { list ->
                            list.select = false
                        }

                        it.get(position).select = true

                        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = it.get(position).content
                        activity.getTitleAdapter().setList(it)
                        activity.showListData(it.get(position))
                    }

                })
            }

            it?.savePlateBean?.let {

                // A null response id becomes the text "null", because toString is called on a
                // nullable value.
                activity.mPlatePostBean?.pzlid = it?.data?.PZLID.toString()
                //保存成功后
                activity.checkUser?.let { user ->
                    activity.mPlatePostBean?.name = user.trueName.toString()
                } ?: let {
                    // With no linked user, the name typed in the input box is used instead.
                    activity.mPlatePostBean?.name = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                }

                ToastUtils.showShort("保存成功")

                // Saving is disabled after a success so the same plate cannot be saved twice from
                // this form.
                activity.findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
                //保存成功后关闭软盘
                KeyboardUtils.hideSoftInput(activity)

                // Clearing the linked user and the inputs here resets the form for the next entry.
                activity.checkUser = null
                activity.findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                activity.findViewById<MyEditText>(R.id.mEtInputName).setText("")

                activity.findViewById<MyTextView>(R.id.mTvGlName).setText("")

                activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()

                activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
            }

            it?.plateListBean?.let {
                hideLoading2(activity)

                // Both lists are rebuilt from scratch on every result, so stale matches never
                // survive.
                activity.userList.clear()
                activity.checkUserList.clear()

                it.list?.let {
                    if (it.isNotEmpty()) {
                        activity.userList.addAll(it)

                        //预读账户姓名编辑后过滤账户数据
                        val dt = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                        // Keeps users whose real name contains the typed text; an empty input
                        // matches every named user, and users with no name are skipped.
                        activity.userList.forEach { user ->
                            user.trueName?.let { name ->
                                if (name.contains(dt)){
                                    activity.checkUserList.add(user)
                                }
                            }
                        }

                    }
                }

                if (activity.checkUserList.size > 0){
                    // The first match becomes the linked user, shown as name, then sex in
                    // full-width brackets, then zodiac.
                    activity.checkUser = activity.checkUserList.get(0)
                    activity.findViewById<MyTextView>(R.id.mTvGlName).text = "${activity.checkUser?.trueName}（${activity.checkUser?.xingBie}）———${activity.checkUser?.shengXiao}"
                }else{
                    ToastUtils.showShort("暂无关联用户")
                    activity.findViewById<MyTextView>(R.id.mTvGlName).setText("")
                }

                activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()

            }
        }

    }

}
