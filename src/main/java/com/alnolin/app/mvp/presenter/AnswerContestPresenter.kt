/*
 * Presenter for the contest screen. Each call sends the caller's encrypted JSON through
 * AnswerContestModel and BasePresenter.request, then routes the decoded HttpResult by resultCode.
 * Code 0 parses data into the expected bean. Any other code shows resultInfo and calls
 * requestFail, except in isJoinContest, which hands the raw code to the view.
 */
package com.alnolin.app.mvp.presenter

import com.alnolin.app.base.BasePresenter
import com.alnolin.app.model.bean.AnswerContest
import com.alnolin.app.model.bean.Record
import com.alnolin.app.mvp.contract.AnswerContestContract
import com.alnolin.app.mvp.model.AnswerContestModel

/**
 * 答题大赛: contest info, joining a game and prize records.
 */
class AnswerContestPresenter : BasePresenter<AnswerContestContract.View>(), AnswerContestContract.Presenter {

    /**
     * Created at the first request, so a presenter that never sends a request builds no model.
     */
    private val model: AnswerContestModel by lazy { AnswerContestModel() }

    override fun getAnswerContestInfo(json: String) {
        request(model.getAnswerContestInfo(json)) { view, bean ->
            if (bean.resultCode == 0) view.getAnswerContestInfoSuccess(parse(bean, AnswerContest::class.java)) else fail(view, bean.resultInfo)
        }
    }

    /**
     * Every code goes to the view, which tells the cases apart.
     */
    override fun isJoinContest(json: String) {
        request(model.isJoinContest(json)) { view, bean -> view.isJoinContest(bean.resultCode) }
    }

    override fun getPrizeRecords(json: String) {
        request(model.getPrizeRecords(json)) { view, bean ->
            if (bean.resultCode == 0) {
                // A reply with no list gives the view an empty list instead of null.
                view.getPrizeRecordsSuccess(parse(bean, Record::class.java).ancientUserList ?: mutableListOf())
            } else {
                fail(view, bean.resultInfo)
            }
        }
    }

    private fun fail(view: AnswerContestContract.View, info: String) {
        view.showError(info)
        view.requestFail()
    }
}
