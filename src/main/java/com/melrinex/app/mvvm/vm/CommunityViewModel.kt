/*
 * Exposes a CommunityUiModel LiveData for screens to observe. No request method is defined here,
 * so nothing in this class posts to it.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel

class CommunityViewModel : BaseAppViewModel() {

    // UI状态，跟随当前VieModel
    class CommunityUiModel : BaseViewModel.BaseModelBean()

    private val communityRepository: CommunityViewModel by lazy { CommunityViewModel() }
    val liveData: MutableLiveData<CommunityUiModel> by lazy { MutableLiveData<CommunityUiModel>() }


}
