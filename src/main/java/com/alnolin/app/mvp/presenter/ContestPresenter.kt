/*
 * Drives one contest game through ContestModel: getContestTopic fetches a question, commitResult
 * reports an answer, and resurrection spends a revive card. Topic failures and most answer
 * failures reach getTopicFail with the server's code, which the view treats as game over. For
 * resurrection, the whole HttpResult goes to the view to decide.
 */
package com.alnolin.app.mvp.presenter

import com.alnolin.app.base.BasePresenter
import com.alnolin.app.model.bean.ContestError
import com.alnolin.app.model.bean.Topic
import com.alnolin.app.mvp.contract.ContestContract
import com.alnolin.app.mvp.model.ContestModel

/**
 * 比赛答题: questions, answers and resurrection inside one game.
 */
class ContestPresenter : BasePresenter<ContestContract.View>(), ContestContract.Presenter {

    private val model: ContestModel by lazy { ContestModel() }

    override fun getContestTopic(json: String) {
        request(model.getContestTopic(json)) { view, bean ->
            if (bean.resultCode == 0) view.getTopicInfoSuccess(parse(bean, Topic::class.java)) else view.getTopicFail(bean.resultCode)
        }
    }

    /**
     * A wrong answer carries the revive cards left; any other failure ends the game.
     */
    override fun commitResult(json: String) {
        request(model.commitContestResult(json)) { view, bean ->
            when (bean.resultCode) {
                // Example: code 0 tells the view the answer was right, and the view moves on. Code
                // -9 parses data as ContestError so the view can offer a revive. Any other code,
                // such as 5, ends the game.
                0 -> view.answerRight()
                -9 -> view.answerError(bean.resultCode, parse(bean, ContestError::class.java).reviveNum)
                else -> view.getTopicFail(bean.resultCode)
            }
        }
    }

    override fun resurrection(json: String) {
        request(model.contestResurrection(json)) { view, bean -> view.contestResurrection(bean) }
    }
}
