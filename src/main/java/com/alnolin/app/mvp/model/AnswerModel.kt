/*
 * Model for the answer screen. It forwards JSON to the topic and commit endpoints and returns raw
 * ResponseBody observables composed with SchedulerUtils.ioToMain().
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class AnswerModel: BaseModel() {
    fun getTopicInfo(json: String): Observable<ResponseBody> {
        // Uses the same service call as HomeModel.getTopicInfo.
        return RetrofitHelper.service.getTopicInfo(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Uses the same service call as HomeModel.commitResult.
     */
    fun commitResult(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.commitResult(json).compose(SchedulerUtils.ioToMain())
    }
}
