/*
 * Shows a fixed identity-information screen whose submit button opens MasterComeIn4Activity. It
 * creates a MineViewModel but makes no calls on it.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_recruit_master_result.*

class RecruitMasterResultActivity : BaseVmActivity<MineViewModel>() {
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("身份信息")


        // The activity stays open beneath the next screen.
        mTvSubmit.singleClickListener {
            ActivityUtils.startActivity(MasterComeIn4Activity::class.java)

        }

    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_recruit_master_result
    }
}
