/*
 * Model for rankings. It forwards the JSON string to service.getRankList and returns the
 * ResponseBody observable after SchedulerUtils.ioToMain().
 */
package com.alnolin.app.mvp.model

import com.alnolin.app.base.BaseModel
import com.alnolin.app.http.RetrofitHelper
import com.alnolin.app.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class RankModel: BaseModel() {

    fun getRankList(json: String): Observable<ResponseBody> {
        return RetrofitHelper.service.getRankList(json).compose(SchedulerUtils.ioToMain())
    }
}
