/*
 * Declares the presenter and view pair for the answer-contest screen. Each of the three presenter
 * requests takes a JSON string, and the view has one result callback per request plus a
 * parameterless requestFail.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import com.alnolin.app.model.bean.AnswerContest
import com.alnolin.app.model.bean.RecordItem

class AnswerContestContract {
    interface Presenter: IPresenter<View> {
        fun getAnswerContestInfo(json: String)
        fun isJoinContest(json: String)
        fun getPrizeRecords(json: String)
    }
    interface View: IView {
        fun getAnswerContestInfoSuccess(answerContest: AnswerContest)
        /**
         * The view gets the bare Int code, so it must interpret that value itself.
         */
        fun isJoinContest(code: Int)
        fun getPrizeRecordsSuccess(data: MutableList<RecordItem>)
        fun requestFail()
    }
}
