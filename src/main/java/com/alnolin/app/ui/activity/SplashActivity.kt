/*
 * Decides the first screen. When shared preferences already hold a non-zero user id, it opens
 * MainActivity at once. Otherwise it sends a visitor login through SplashPresenter, saves the
 * returned id and then goes on. attachView in initData is paired with detachView in onDestroy.
 */
package com.alnolin.app.ui.activity

import android.content.Context
import android.content.Intent
import com.alnolin.app.R
import com.alnolin.app.base.BaseActivity
import com.alnolin.app.constant.Constant
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.SplashContract
import com.alnolin.app.mvp.presenter.SplashPresenter
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.XXTEA
import com.google.gson.Gson

/**
 * 启动页: a stored user goes straight on; otherwise the visitor login gives a user id first.
 */
class SplashActivity : BaseActivity(), SplashContract.View {

    private val mPresenter by lazy { SplashPresenter() }
    private val sp by lazy { getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE) }

    override fun attachLayoutRes(): Int = R.layout.activity_splash

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
    }

    override fun start() {
        // getInt returns 0 for a missing key, so any stored id other than 0 counts as a known
        // user.
        if (sp.getInt(Constant.USER_ID, 0) != 0) {
            gotoMain()
            return
        }
        // The request carries user id 0, the same value start reads as "no stored user". The body
        // is Gson JSON, then Base64 of that text, then XXTEA.
        val bean = NetRequestBean(User(0), DeviceProperties("2.0.1", "YOUR_WX_APP_ID"))
        mPresenter.visitorLogin(XXTEA.encryptStr(Base64.getBase64(Gson().toJson(bean))))
    }

    override fun visitorLoginSuccess(userId: Int) {
        // The id is saved before leaving so the next start takes the shortcut above. apply writes
        // to disk asynchronously.
        sp.edit().putInt(Constant.USER_ID, userId).apply()
        gotoMain()
    }

    override fun visitorLoginFail() {
        showError(getString(R.string.visitor_login_fail))
    }

    private fun gotoMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish drops the splash from the back stack, so pressing back on the main screen does
        // not return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
