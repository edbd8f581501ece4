/*
 * Presenter and view pair for answering a topic. getTopicInfo and commitResult each take a JSON
 * string, and their outcomes come back through the view callbacks below.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import com.alnolin.app.model.bean.CommitPrize
import com.alnolin.app.model.bean.Topic

class AnswerContract {
    interface Presenter: IPresenter<View> {
        fun getTopicInfo(json: String)
        fun commitResult(json: String)
    }
    interface View: IView {
        fun getTopicInfoSuccess(topic: Topic)
        fun commitResultSuccess(commitPrize: CommitPrize)
        /**
         * commitResultError and requestFail take no arguments, so the view learns only that
         * something failed, not why.
         */
        fun commitResultError()
        fun requestFail()
    }
}
