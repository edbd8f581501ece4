package com.alnolin.app.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alnolin.app.constant.Constant
import com.alnolin.app.utils.CustomToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * Sets the layout, then runs initData, initView and start in that order. Screens with @Subscribe
 * methods receive events while they exist.
 */
abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        try {
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            // this screen has no @Subscribe method
        }
        initData()
        initView()
        start()
    }

    abstract fun attachLayoutRes(): Int
    abstract fun initData()
    abstract fun initView()
    abstract fun start()

    fun isWxLogin(): Boolean =
        getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).getBoolean(Constant.IS_WX_LOGIN, false)

    /** What a screen's presenter shows while a request runs, and a request's error. */
    open fun showLoading() {
    }

    open fun hideLoading() {
    }

    open fun showError(errMsg: String) {
        CustomToast(this, errMsg).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
