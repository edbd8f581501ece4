/*
 * Model for login. It forwards the JSON string to service.wxLogin and returns the ResponseBody
 * observable after SchedulerUtils.ioToMain().
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * 登录
 */
class LoginModel: BaseModel() {

    fun wxLogin(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.wxLogin(json).compose(SchedulerUtils.ioToMain())
    }
}
