/*
 * Sends login and account requests through a lazily created repository and reports each result on
 * one LiveData. Every public method starts a coroutine with launch and a loading type. It calls
 * the matching repository method and reduces the response with convertBean or code200. It then
 * posts a fresh LoginUiModel with just the one matching field set. Observers tell which request
 * finished by checking which field is non-null, and each post replaces the previous one.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.entity.AreaListBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.entity.VerifyCodeBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.LoginRepository

class LoginViewModel : BaseAppViewModel() {

    /**
     * Built on the first request, not when the view model is created.
     */
    private val loginRepository by lazy { LoginRepository() }

    /**
     * LiveData keeps only the latest LoginUiModel, so an observer that subscribes late, or is
     * inactive between two posts, sees just the most recent result.
     */
    val liveData by lazy { MutableLiveData<LoginUiModel>() }

    /**
     * Each post fills one field and leaves the rest null. A null field therefore means either that
     * another request was reported or that this request yielded no value.
     */
    class LoginUiModel : BaseViewModel.BaseModelBean() {
        /**
         * 验证码
         */
        var verifyCodeBean: VerifyCodeBean? = null

        /**
         * 手机快速登录
         */
        var loginByQuickBean: LoginBean? = null

        /**
         * 验证码
         */
        var cellphoneSendSmsBean: EmptyBean? = null

        /**
         * 密码登陆
         */
        var loginByAccountPasswordBean: LoginBean? = null

        /**
         * 更新用户信息
         */
        var updateUserInfoSuccess: Boolean? = null

        /**
         * 获取地区列表
         */
        var areaListBean: List<AreaListBean>? = null

        /**
         * 重置密码
         */
        var resetPassword: Boolean? = null

        /**
         * 完善信息
         */
        var completeRegister: Boolean? = null

        /**
         * 绑定微信
         */
        var bindWxBean: Boolean? = null

        /**
         * 注销
         */
        var userAccountOperationSuccess: Boolean? = null

        /**
         * 重置密码（老用户自选）
         */
        var resetPasswordSuccess: Boolean? = null

        /**
         * 错误码处理
         */
        var error: ErrorBean? = null
    }

    /**
     * 修改手机号码
     */
    fun editCellphone(map: MutableMap<String, String>) {
        // The writing calls here and in resetPassword, completeRegister, bindWx and the two logins
        // use loading type 1; the queries and quickLogin use 2.
        launch(
            1
        ) {
            // code200 reduces the response to the Boolean posted below. It is posted into
            // resetPassword, the same field resetPassword() fills, so an observer reading that
            // field receives both outcomes.
            val code = loginRepository.editCellphone(map).code200()
            // LiveData.setValue must be called on the main thread, so launch has to run this block
            // there.
            liveData.value = LoginUiModel().apply {
                resetPassword = code
            }
        }
    }

    /**
     * 快速登录和注册
     */
    fun quickLogin(map: MutableMap<String, String>) {
        launch(
            2
        ) {
            // The ?. call turns a null repository result into a null loginByQuickBean instead of
            // calling convertBean on it.
            val bean = loginRepository.quickLogin(map)?.convertBean<LoginBean>()
            liveData.value = LoginUiModel().apply {
                loginByQuickBean = bean
            }
            // This comes after the post in the same block, so observers receive the login bean
            // before the verification SDK's authorization page is dismissed.
            JVerificationInterface.dismissLoginAuthActivity(false, null)
        }
    }

    /**
     * 获取地区列表
     */
    fun getAreaData(map: MutableMap<String, String>) {
        launch(
            2
        ) {
            val areaList = loginRepository.getAreaData(map).convertBean()
            liveData.value = LoginUiModel().apply {
                areaListBean = areaList
            }
        }
    }

    /**
     * 获取验证码
     */
    fun getVerifyCode(map: MutableMap<String, String> = HashMap()) {
        launch(
            2
        ) {
            // With the default empty map, the request is sent with no parameters.
            val bean = loginRepository.getVerifyCode(map).convertBean<VerifyCodeBean>()
            liveData.value = LoginUiModel().apply {
                verifyCodeBean = bean
            }
        }
    }

    fun cellphoneSendSms(map: MutableMap<String, String> = HashMap()) {
        launch(
            2
        ) {
            // The flow matches getVerifyCode, except the converted EmptyBean is posted as
            // cellphoneSendSmsBean.
            val bean = loginRepository.cellphoneSendSms(map).convertBean<EmptyBean>()
            liveData.value = LoginUiModel().apply {
                cellphoneSendSmsBean = bean
            }
        }
    }

    /**
     * 重置密码（老用户自选）
     */
    fun resetPassword(map: MutableMap<String, String>) {
        launch(
            1
        ) {
            val code = loginRepository.resetPassword(map).code200()
            liveData.value = LoginUiModel().apply {
                resetPassword = code
            }
        }
    }

    /**
     * 完善信息
     */
    fun completeRegister(map: MutableMap<String, String>) {
        launch(
            1
        ) {
            val completeRegister = loginRepository.completeRegister(map).code200()
            liveData.value = LoginUiModel().apply {
                // The this. prefix is required because the local val completeRegister shadows the
                // property inside apply; without it the line would assign the val.
                this.completeRegister = completeRegister
            }
        }
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(map: MutableMap<String, String>) {
        launch(
            1
        ) {
            // This call uses loading type 1, like the other writing calls. The Boolean from
            // code200 is posted as updateUserInfoSuccess.
            val code = loginRepository.updateUserInfo(map).code200()
            liveData.value = LoginUiModel().apply {
                updateUserInfoSuccess = code
            }
        }
    }

    /**
     * 绑定微信
     */
    fun bindWx(map: MutableMap<String, String>) {
        launch(
            1
        ) {
            // If the repository returns null, the safe call skips code200 and bindWxBean is posted
            // as null.
            val bindWx = loginRepository.bindWx(map)?.code200()
            liveData.value = LoginUiModel().apply {
                bindWxBean = bindWx
            }
        }
    }

    /**
     * 密码登陆
     */
    fun accountLogin(
        map: MutableMap<String, String>,
        errorCallback: ((ErrorBean) -> Unit)? = null
    ) {
        launch(
            1
        ) {
            // needShowError is true here and in autoLoginRegister; errorCallback is handed to
            // convertBean, so callers can handle an ErrorBean themselves.
            val bean = loginRepository.accountLogin(map)
                .convertBean<LoginBean>(
                    true,
                    null,
                    errorCallback = errorCallback
                )
            liveData.value = LoginUiModel().apply {
                loginByAccountPasswordBean = bean
            }
        }
    }

    /**
     * 自动注册&登录
     */
    fun autoLoginRegister(
        map: MutableMap<String, String>,
        errorCallback: ((ErrorBean) -> Unit)? = null
    ) {
        launch(
            1
        ) {
            val bean = loginRepository.autoLoginRegister(map)
                .convertBean<LoginBean>(
                    true,
                    null,
                    errorCallback = errorCallback
                )
            // This login and accountLogin both post into loginByAccountPasswordBean, so an
            // observer of that field cannot tell which of the two produced the bean.
            liveData.value = LoginUiModel().apply {
                loginByAccountPasswordBean = bean
            }
        }
    }
}
