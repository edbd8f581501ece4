/*
 * Model for the home screen with nine pass-through calls. Each forwards its JSON string to the
 * service method of the same name and returns a ResponseBody observable after
 * SchedulerUtils.ioToMain(). The one exception is getDoublePrize, which calls getDoubleReward.
 * Parsing, and deciding success or failure, is left to whoever subscribes.
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * 首页
 */
class HomeModel: BaseModel() {
    /**
     * The body comes back unparsed, and turning it into a UserInfo happens outside this model.
     */
    fun getUserInfo(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getUserInfo(json).compose(SchedulerUtils.ioToMain())
    }

    fun getAnswerCard(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getAnswerCard(json).compose(SchedulerUtils.ioToMain())
    }

    fun getNewUserPrize(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getNewUserPrize(json).compose(SchedulerUtils.ioToMain())
    }

    fun syncMiniProgram(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.syncMiniProgram(json).compose(SchedulerUtils.ioToMain())
    }

    fun getVideoReward(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getVideoReward(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Shares its service call with AnswerModel.getTopicInfo, so both screens hit the same
     * endpoint.
     */
    fun getTopicInfo(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getTopicInfo(json).compose(SchedulerUtils.ioToMain())
    }

    fun commitResult(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.commitResult(json).compose(SchedulerUtils.ioToMain())
    }

    fun getFriendList(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getFriendList(json).compose(SchedulerUtils.ioToMain())
    }

    fun getDoublePrize(json: String): Observable<ResponseBody> {
        // The names differ here: getDoublePrize here maps to service.getDoubleReward, so renaming
        // either side needs care.
        return RetrofitHelper.service.getDoubleReward(json).compose(SchedulerUtils.ioToMain())
    }
}
