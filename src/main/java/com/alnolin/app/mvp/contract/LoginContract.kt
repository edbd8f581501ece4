/*
 * Presenter and view pair for login. wxLogin takes a JSON string, and the view gets either a user
 * id or a parameterless failure.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import java.io.IOException

class LoginContract {
    interface Presenter: IPresenter<View> {
        fun wxLogin(json: String)
    }
    interface View: IView {
        @Throws(IOException::class)
        fun wxLoginSuccess(userId: Int)
        fun wxLoginFail()
    }
}
