/*
 * Presenter and view pair for the personal page. It covers fetching user info, requesting cash and
 * listing revenue records, each from a JSON string.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import com.alnolin.app.model.bean.RecordItem
import com.alnolin.app.model.bean.User

class MineContract {
    interface Presenter: IPresenter<View> {
        fun getMineInfo(json: String)
        fun requestCash(json: String)
        fun getRevenueRecords(json: String)
    }
    interface View: IView {
        fun getMineInfoSuccess(user: User)
        /**
         * requestCashSuccess carries no data. Any refreshed balance has to come from a later
         * getMineInfo call.
         */
        fun requestCashSuccess()
        fun getRevenueRecordsSuccess(data: MutableList<RecordItem>)
        fun requestFail()
    }
}
