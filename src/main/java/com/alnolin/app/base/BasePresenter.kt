package com.alnolin.app.base

import android.text.TextUtils
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.http.exception.ExceptionHandle
import com.alnolin.app.http.function.RetryWithDelay
import com.alnolin.app.model.bean.HttpResult
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.XXTEA
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

/**
 * Holds the view while it is attached; every subscription is cleared on detach.
 */
open class BasePresenter<T : IView> : IPresenter<T> {

    var mView: T? = null
        private set

    private val compositeDisposable = CompositeDisposable()

    override fun attachView(mRootView: T) {
        this.mView = mRootView
    }

    override fun detachView() {
        mView = null
        compositeDisposable.clear()
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * HomePresenter's pattern in one place: show loading, decrypt and decode the body, parse the
     * HttpResult, hand it to onResult, hide loading; failures reach showError.
     */
    protected fun request(source: Observable<ResponseBody>, onResult: (T, HttpResult) -> Unit) {
        mView?.showLoading()
        addSubscription(source.retryWhen(RetryWithDelay()).subscribe({ body ->
            mView?.let {
                val result = body.string()
                if (!TextUtils.isEmpty(result)) {
                    val s = Base64.getFromBase64(XXTEA.decryptStr(result))
                    onResult(it, Gson().fromJson(s, HttpResult::class.java))
                } else {
                    it.showError(App.context.resources.getString(R.string.no_network_view_hint))
                }
                it.hideLoading()
            }
        }, { t ->
            mView?.let {
                it.hideLoading()
                it.showError(ExceptionHandle.handleException(t))
            }
        }))
    }

    /**
     * data carries the payload as JSON text, parsed a second time into the class the call expects.
     */
    protected fun <D> parse(bean: HttpResult, cls: Class<D>): D = Gson().fromJson("${bean.data}", cls)
}
