package com.alnolin.app.ui.activity

import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.base.BaseActivity
import com.alnolin.app.event.DataChange
import com.alnolin.app.utils.CustomToast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 微信登录: asks WeChat for an auth code; WXEntryActivity takes the answer and closes this screen
 * through DataChange once the user is logged in.
 */
class LoginActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_login

    override fun initData() {
    }

    override fun initView() {
        btn_wx_login.setOnClickListener {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_login"
            if (!App.mWxApi.sendReq(req)) {
                CustomToast(this, getString(R.string.wx_not_installed)).show()
            }
        }
    }

    override fun start() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: DataChange) {
        finish()
    }
}
