/*
 * Model for complaints. It sends image parts or complaint JSON through RetrofitHelper.service and
 * returns raw ResponseBody observables after SchedulerUtils.ioToMain().
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class ComplainModel: BaseModel() {

    /**
     * The parts list is handed to the service unchanged, so an empty list is still sent as a
     * request.
     */
    fun uploadImage(parts: MutableList<MultipartBody.Part>): Observable<ResponseBody> {
        return RetrofitHelper.service.uploadImage(parts).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The model method is commitComplain, while ComplainContract's presenter method is complain.
     */
    fun commitComplain(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.commitComplain(json).compose(SchedulerUtils.ioToMain())
    }
}
