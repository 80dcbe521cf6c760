package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.BuyCreditBean
import com.melrinex.app.entity.BuyCreditSuccessBean
import com.melrinex.app.entity.ShareUserResBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.MineRepository

class MineViewModel : BaseAppViewModel() {
    private val mineRepository by lazy { MineRepository() }
    val liveData by lazy {
        MutableLiveData<MineUiModel>()
    }

    /**
     * Each request posts a new instance with only its own field set, so observers must check which
     * field is non-null to tell which call finished; earlier results are not carried over.
     */
    class MineUiModel :BaseModelBean(){
        //购买点数列表
        var buyCreditBean :BuyCreditBean? = null
        //购买点数成功
        var buyCreditSuccessBean :BuyCreditSuccessBean? = null

        //更改用户信息
        var editUserSuccess: Boolean? = false

        //取消用户成功
        var cancelUserBean: Boolean? = false

        //会员数据
        var shareUserResBean : ShareUserResBean?=null

        //团队会员数据
        var teamUserResBean : ShareUserResBean?=null

        //分享数据
        var userShareBean : List<Any>?=null

        //优惠券列表
        var couponListBean : BaseListBean?=null

        //术语收藏列表
        var collectListBean : BaseListBean?=null

    }

    /**
     * The only request with no default map, so callers must always pass one.
     */
    fun buyCreditList(map: MutableMap<String, String>) {
        launch(2) {
            // The label lets the inner apply, where this is the new model, reach the converted
            // bean.
            convertBean<BuyCreditBean>(mineRepository.buyCreditList(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    buyCreditBean=this@bean
                }
            }
        }
    }

    fun buyCredit(map: MutableMap<String, String> = hashMapOf()) {
        launch(1)  {
            convertBean<BuyCreditSuccessBean>(mineRepository.buyCredit(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    buyCreditSuccessBean=this@bean
                }
            }
        }
    }

    fun postMasterSet(map: MutableMap<String, String> = hashMapOf()) {
        launch(1)  {
            mineRepository.postMasterSet(map).apply bean@{
                liveData.value = MineUiModel().apply {
                    // Stores only whether the response passed code200; the response body is not
                    // kept.
                    editUserSuccess=code200(this@bean)
                }
            }
        }
    }

    fun cancelAccount(map: MutableMap<String, String> = hashMapOf()) {
        launch(1) {
            // Only the code200 result is posted, so observers get a Boolean and never the response
            // itself.
            code200(mineRepository.cancelAccount(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    cancelUserBean=this@bean
                }
            }
        }
    }

    fun getResellerUser(map: MutableMap<String, String> = hashMapOf()) {
        launch(2)  {
            convertBean<ShareUserResBean>(mineRepository.getResellerUser(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    shareUserResBean=this@bean
                }
            }
        }
    }
    fun getResellerTeamUser(map: MutableMap<String, String> = hashMapOf()) {
        launch(2)  {
            convertBean<ShareUserResBean>(mineRepository.getResellerTeamUser(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    teamUserResBean=this@bean
                }
            }
        }
    }
    fun getUserShareData(map: MutableMap<String, String> = hashMapOf()) {
        launch(1)  {
            convertBean<List<Any>>(mineRepository.getUserShareData(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    userShareBean=this@bean
                }
            }
        }
    }

    fun getUserCoupon(map: MutableMap<String, String> = hashMapOf()) {
        launch(1)  {
            convertBean<BaseListBean>(mineRepository.getUserCoupon(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    couponListBean=this@bean
                }
            }
        }
    }

    fun getUserCollectTerm(map: MutableMap<String, String> = hashMapOf()) {
        launch(2)  {
            convertBean<BaseListBean>(mineRepository.getUserCollect(map)).apply bean@{
                liveData.value = MineUiModel().apply {
                    collectListBean=this@bean
                }
            }
        }
    }
}
