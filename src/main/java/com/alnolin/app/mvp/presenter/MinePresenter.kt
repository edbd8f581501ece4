/*
 * Serves the mine screen through MineModel: user info, cash requests and revenue records, each
 * sent through BasePresenter.request. Code 0 parses data into the bean the view expects; any other
 * code goes to fail.
 */
package com.alnolin.app.mvp.presenter

import com.alnolin.app.base.BasePresenter
import com.alnolin.app.model.bean.Record
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.MineContract
import com.alnolin.app.mvp.model.MineModel

/**
 * 我的: user info, cash requests and revenue records.
 */
class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {

    private val model: MineModel by lazy { MineModel() }

    override fun getMineInfo(json: String) {
        request(model.getMineInfo(json)) { view, bean ->
            if (bean.resultCode == 0) view.getMineInfoSuccess(parse(bean, User::class.java)) else fail(view, bean.resultInfo)
        }
    }

    override fun requestCash(json: String) {
        request(model.requestCash(json)) { view, bean ->
            if (bean.resultCode == 0) view.requestCashSuccess() else fail(view, bean.resultInfo)
        }
    }

    override fun getRevenueRecords(json: String) {
        request(model.getRevenueRecords(json)) { view, bean ->
            if (bean.resultCode == 0) {
                // A reply with no list becomes an empty mutable list, so the view never gets null.
                view.getRevenueRecordsSuccess(parse(bean, Record::class.java).ancientUserList ?: mutableListOf())
            } else {
                fail(view, bean.resultInfo)
            }
        }
    }

    /**
     * Shared failure path: the error is shown first, then requestFail is called.
     */
    private fun fail(view: MineContract.View, info: String) {
        view.showError(info)
        view.requestFail()
    }
}
