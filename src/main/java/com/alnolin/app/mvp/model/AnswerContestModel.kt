/*
 * Wraps three answer-contest endpoints of RetrofitHelper.service. Each passes the JSON string
 * straight through and returns the observable after SchedulerUtils.ioToMain(). The body stays a
 * raw ResponseBody, so parsing is left to the subscriber.
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class AnswerContestModel: BaseModel() {
    /**
     * 获取答题大赛信息
     */
    fun getAnswerContestInfo(json: String): Observable<ResponseBody> {
        // Retrofit observables are cold, so no request is sent until something subscribes to the
        // returned value.
        return RetrofitHelper.service.getAnswerContestInfo(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 是否参与过该答题大赛
     */
    fun isJoinContest(json: String): Observable<ResponseBody> {
        // Subscribing twice to the returned observable sends the request twice.
        return RetrofitHelper.service.isJoinContest(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 获奖记录
     */
    fun getPrizeRecords(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getPrizeRecords(json).compose(SchedulerUtils.ioToMain())
    }
}
