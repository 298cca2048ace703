/*
 * Backs the ERP profile screen the same way: a lazily built ErpViewModel repository, tied to
 * viewModelScope and errorLiveData, receives the LiveData each method names, and the screen
 * observes those public fields. Picture uploads go two ways: uploadPicInfo passes a type and
 * targets a single Info, while uploadPicList targets a list of strings. The menu, user info, risk
 * count and chat-user calls mirror their home-screen counterparts.
 */
package com.teldevia.serve.erp.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.teldevia.serve.erp.bean.MenuBean
import com.teldevia.serve.erp.bean.RiskCountBean
import com.teldevia.serve.erp.bean.UserInfoBean
import com.teldevia.serve.erp.viewmodel.ErpViewModel
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.myIm.bean.ToChatBean
import com.zs.base_library.base.BaseViewModel

class ErpProfileViewModel : BaseViewModel() {

    private val repository: ErpViewModel by lazy {
        ErpViewModel(viewModelScope, errorLiveData)
    }
    val picInfo = MutableLiveData<PicInfoModel.Info>()
    val picList = MutableLiveData<List<String>>()
    val menu = MutableLiveData<MenuBean>()
    val userInfo = MutableLiveData<UserInfoBean>()
    val riskCount = MutableLiveData<RiskCountBean>()
    val userChat = MutableLiveData<ToChatBean.UserInfo>()
    fun uploadPicInfo(filePath: String, type: String) {
        repository.uploadPicture(picInfo, filePath, type)
    }
    fun uploadPicList(filePath: String) {
        repository.uploadPictures(picList, filePath)
    }

    fun loadMenu() {
        repository.loadMenu(menu)
    }
    fun loadUserInfo() {
        repository.loadUserInfo(userInfo)
    }

    fun loadRiskCount() {
        repository.loadRiskCount(riskCount)
    }

    fun loadUserChat(phone:String){
        repository.loadChatUser(phone,userChat)
    }
}
