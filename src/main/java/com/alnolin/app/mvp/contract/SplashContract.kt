/*
 * Presenter and view pair for visitor login on the splash screen. It hands back a user id on
 * success or calls visitorLoginFail.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import java.io.IOException

class SplashContract {
    interface Presenter: IPresenter<View> {
        fun visitorLogin(json: String)
    }
    interface View: IView {
        @Throws(IOException::class)
        fun visitorLoginSuccess(userId: Int)
        fun visitorLoginFail()
    }
}
