/*
 * Presenter and view pair for the ranking list, with one JSON request and a Rank result or a
 * parameterless failure.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import com.alnolin.app.model.bean.Rank

class RankContract {
    interface Presenter: IPresenter<View> {
        fun getRankList(json: String)
    }
    interface View: IView {
        fun getRankListSuccess(rank: Rank)
        fun requestFail()
    }
}
