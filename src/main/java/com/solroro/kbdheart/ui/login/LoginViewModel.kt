/*
 * A thin ViewModel that supplies a LoginModel and forwards each login action to it unchanged. It
 * returns the model's per-call LiveData, so the UI observes each request's result directly and the
 * ViewModel holds no result state of its own.
 */
package com.solroro.kbdheart.ui.login

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.UserBean

class LoginViewModel :BaseViewModel<LoginModel>() {
    /**
     * Returns a new LoginModel each time it is invoked. The forwarding methods below call mModel.
     */
    override fun createModel(): LoginModel {
        return LoginModel()
    }

    fun getVerifyCode(mobile :String):MutableLiveData<Int>{
        return mModel.getVerifyCode(mobile)
    }

    fun oauthLogin(token: String):MutableLiveData<UserBean>{
        return mModel.oauthLogin(token)
    }

    fun loginOfMobile(mobile :String,verifyCode :String):MutableLiveData<UserBean>{
        return mModel.loginOfMobile(mobile,verifyCode)
    }

    fun bindPhone(mobile: String, verifyCode: String):MutableLiveData<UserBean>{
        return mModel.bindPhone(mobile,verifyCode)
    }
}
