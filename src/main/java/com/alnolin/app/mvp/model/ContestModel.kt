/*
 * Model for contest rounds. It forwards JSON to the topic, commit and resurrection endpoints and
 * returns raw ResponseBody observables composed with SchedulerUtils.ioToMain().
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class ContestModel: BaseModel() {
    fun getContestTopic(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getContestTopic(json).compose(SchedulerUtils.ioToMain())
    }

    fun commitContestResult(json: String): Observable<ResponseBody> {
        // Calls commitContestResult, not the commitResult endpoint that AnswerModel and HomeModel
        // use.
        return RetrofitHelper.service.commitContestResult(json).compose(SchedulerUtils.ioToMain())
    }

    fun contestResurrection(json: String): Observable<ResponseBody> {
        // The method is named contestResurrection, but the service method it calls is
        // resurrection.
        return RetrofitHelper.service.resurrection(json).compose(SchedulerUtils.ioToMain())
    }
}
