/*
 * Receives WeChat's replies through App.mWxApi, both at creation and when a new intent reaches the
 * running activity. A successful auth reply sends its code to LoginPresenter. On login success it
 * saves the user id and a WeChat-login flag and posts DataChange. A successful share reply posts
 * WxType built from App.type. The login branch finishes from wxLoginSuccess or wxLoginFail; the
 * other branches finish at once.
 */
package com.alnolin.app.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.constant.Constant
import com.alnolin.app.event.DataChange
import com.alnolin.app.event.WxType
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.LoginContract
import com.alnolin.app.mvp.presenter.LoginPresenter
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.CustomToast
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.XXTEA
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's answers: an auth code logs the user in, a finished share is posted as WxType(App.type).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler, LoginContract.View {

    private val mPresenter by lazy { LoginPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        App.mWxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest reply.
        setIntent(intent)
        App.mWxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp) {
        val ok = resp.errCode == BaseResp.ErrCode.ERR_OK
        when {
            // The successful auth case must come before the catch-all auth case below it.
            resp is SendAuth.Resp && ok -> {
                // Here the auth code goes into User in place of a numeric id.
                val bean = NetRequestBean(User(resp.code), DeviceProperties("2.0.1", "YOUR_WX_APP_ID"))
                mPresenter.wxLogin(XXTEA.encryptStr(Base64.getBase64(Gson().toJson(bean))))
            }
            resp is SendAuth.Resp -> {
                // A user cancel gets its own message; any other error code shows the general login
                // failure.
                val msg = if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) R.string.login_cancel else R.string.login_fail
                showError(getString(msg))
                finish()
            }
            else -> {
                // Replies other than auth replies finish without posting anything unless they are
                // a successful share.
                if (resp is SendMessageToWX.Resp && ok) {
                    EventBus.getDefault().post(WxType(App.type))
                }
                finish()
            }
        }
    }

    override fun wxLoginSuccess(userId: Int) {
        getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).edit()
            .putInt(Constant.USER_ID, userId).putBoolean(Constant.IS_WX_LOGIN, true).apply()
        EventBus.getDefault().post(DataChange())
        finish()
    }

    override fun wxLoginFail() {
        showError(getString(R.string.login_fail))
        finish()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(errMsg: String) {
        CustomToast(this, errMsg).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
