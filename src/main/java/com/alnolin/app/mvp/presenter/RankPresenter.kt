/*
 * Fetches the ranking through RankModel. Code 0 parses data as Rank for the view; any other code
 * shows resultInfo and then calls requestFail.
 */
package com.alnolin.app.mvp.presenter

import com.alnolin.app.base.BasePresenter
import com.alnolin.app.model.bean.Rank
import com.alnolin.app.mvp.contract.RankContract
import com.alnolin.app.mvp.model.RankModel

/**
 * 排行榜
 */
class RankPresenter : BasePresenter<RankContract.View>(), RankContract.Presenter {

    private val model: RankModel by lazy { RankModel() }

    override fun getRankList(json: String) {
        request(model.getRankList(json)) { view, bean ->
            if (bean.resultCode == 0) {
                view.getRankListSuccess(parse(bean, Rank::class.java))
            } else {
                view.showError(bean.resultInfo)
                view.requestFail()
            }
        }
    }
}
