/*
 * Model for the personal page. It forwards JSON to the info, cash and revenue-record endpoints and
 * returns raw ResponseBody observables composed with SchedulerUtils.ioToMain(), leaving parsing to
 * the subscriber.
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class MineModel: BaseModel() {
    fun getMineInfo(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getMineInfo(json).compose(SchedulerUtils.ioToMain())
    }

    fun requestCash(json: String): Observable<ResponseBody> {
        // Each subscription sends a new request, so subscribing twice would submit the cash
        // request twice.
        return RetrofitHelper.service.requestCash(json).compose(SchedulerUtils.ioToMain())
    }

    fun getRevenueRecords(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getRevenueRecords(json).compose(SchedulerUtils.ioToMain())
    }
}
