/*
 * Presenter and view pair for a contest round. The presenter fetches topics, commits answers and
 * requests resurrection, each from a JSON string, and the view receives the outcomes.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import com.alnolin.app.model.bean.HttpResult
import com.alnolin.app.model.bean.Topic

class ContestContract {
    interface View: IView {
        fun getTopicInfoSuccess(topic: Topic)
        fun getTopicFail(code: Int)
        /**
         * Unlike answerRight, which has no arguments, an error carries both a code and reviveNum.
         */
        fun answerError(code: Int, reviveNum: Int)
        fun answerRight()
        /**
         * Receives the whole HttpResult rather than a parsed bean.
         */
        fun contestResurrection(httpResult: HttpResult)
        fun requestFail()
    }
    interface Presenter: IPresenter<View> {
        fun getContestTopic(json: String)
        fun commitResult(json: String)
        fun resurrection(json: String)
    }
}
