/*
 * Sends the encrypted WeChat login JSON through LoginModel. On code 0 it parses data as User and
 * gives the view only its id; any other code calls wxLoginFail without a message.
 */
package com.alnolin.app.mvp.presenter

import com.alnolin.app.base.BasePresenter
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.LoginContract
import com.alnolin.app.mvp.model.LoginModel

/**
 * 微信登录: the WeChat auth code is exchanged for the user's id.
 */
class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    private val model: LoginModel by lazy { LoginModel() }

    override fun wxLogin(json: String) {
        request(model.wxLogin(json)) { view, bean ->
            if (bean.resultCode == 0) {
                view.wxLoginSuccess(parse(bean, User::class.java).id)
            } else {
                view.wxLoginFail()
            }
        }
    }
}
