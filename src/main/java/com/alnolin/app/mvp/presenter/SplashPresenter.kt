/*
 * Logs a visitor in with the encrypted JSON. It has no model: it calls RetrofitHelper.service
 * directly and applies ioToMain itself, so replies arrive on the main thread. Code 0 passes the
 * parsed User id to the view; any other code calls visitorLoginFail.
 */
package com.alnolin.app.mvp.presenter

import com.alnolin.app.base.BasePresenter
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.SplashContract
import com.alnolin.app.rx.SchedulerUtils

/**
 * 游客登录: a visitor gets a user id from the server.
 */
class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.Presenter {

    override fun visitorLogin(json: String) {
        request(RetrofitHelper.service.visitorLogin(json).compose(SchedulerUtils.ioToMain())) { view, bean ->
            if (bean.resultCode == 0) {
                view.visitorLoginSuccess(parse(bean, User::class.java).id)
            } else {
                view.visitorLoginFail()
            }
        }
    }
}
