/*
 * Plays one contest game. start fetches a topic, the A and B buttons submit an answer, and each
 * right answer fetches the next topic. gameId comes from the intent, openId from the user prefs
 * and ruId from the latest topic, so an answer refers to the question last shown. A wrong answer
 * offers a revive while reviveNum is above zero. A successful revive fetches a new topic, and any
 * other failure shows a game-over dialog that closes the screen.
 */
package com.alnolin.app.ui.activity

import android.content.Context
import com.alnolin.app.R
import com.alnolin.app.base.BaseActivity
import com.alnolin.app.constant.Constant
import com.alnolin.app.model.bean.AnswerContent
import com.alnolin.app.model.bean.AnswerUser
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.model.bean.HttpResult
import com.alnolin.app.model.bean.Topic
import com.alnolin.app.mvp.contract.ContestContract
import com.alnolin.app.mvp.presenter.ContestPresenter
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.CommonDialog
import com.alnolin.app.utils.MFGT
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.XXTEA
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_contest.*

/**
 * 比赛答题: one question after another until a wrong answer without revive cards or the game's end.
 */
class ContestActivity : BaseActivity(), ContestContract.View {

    private val mPresenter by lazy { ContestPresenter() }
    private var gameId = 0
    private var openId = ""
    // Empty until the first topic arrives, so a tap before then sends no topic's ruId.
    private var ruId = ""

    override fun attachLayoutRes(): Int = R.layout.activity_contest

    override fun initData() {
        mPresenter.attachView(this)
        gameId = intent.getIntExtra(MFGT.GAME_ID, 0)
        // The !! only satisfies the nullable return type; since a default is passed, a missing key
        // yields that default.
        openId = getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).getString(Constant.OPEN_ID, "")!!
    }

    override fun initView() {
        btn_answer_a.setOnClickListener { mPresenter.commitResult(encrypt(AnswerUser(openId, ruId, gameId, "A"))) }
        btn_answer_b.setOnClickListener { mPresenter.commitResult(encrypt(AnswerUser(openId, ruId, gameId, "B"))) }
    }

    override fun start() {
        nextTopic()
    }

    private fun nextTopic() {
        // A topic request carries openId and gameId but no ruId.
        mPresenter.getContestTopic(encrypt(AnswerUser(openId, gameId)))
    }

    private fun encrypt(user: AnswerUser): String =
        XXTEA.encryptStr(Base64.getBase64(Gson().toJson(NetRequestBean(DeviceProperties("2.0.1", "YOUR_WX_APP_ID"), user))))

    override fun getTopicInfoSuccess(topic: Topic) {
        // Kept so the next answer submission refers to this topic.
        ruId = topic.ruId
        tv_contest_num.text = getString(R.string.contest_num, topic.num)
        tv_contest_money.text = getString(R.string.contest_money, topic.gameMoney)
        tv_contest_title.text = topic.question.title
        // answerContent holds its own JSON text; only the first two options are shown, one on each
        // button.
        val arr = Gson().fromJson(topic.question.answerContent, AnswerContent::class.java).arr
        btn_answer_a.text = arr[0].content
        btn_answer_b.text = arr[1].content
    }

    /**
     * The game ends here, whatever the code; the dialog closes the screen.
     */
    override fun getTopicFail(code: Int) {
        CommonDialog(this).set(getString(R.string.contest_over_title), getString(R.string.contest_over_msg),
            getString(R.string.dialog_ok), { finish() }).show()
    }

    override fun answerError(code: Int, reviveNum: Int) {
        // Example: reviveNum 2 shows the revive dialog with the count 2; reviveNum 0 ends the game
        // like any failure to get a topic.
        if (reviveNum > 0) {
            CommonDialog(this).set(getString(R.string.answer_error_title), getString(R.string.contest_revive_msg, reviveNum),
                getString(R.string.contest_revive), { mPresenter.resurrection(encrypt(AnswerUser(openId, gameId))) },
                getString(R.string.contest_give_up), { finish() }).show()
        } else {
            getTopicFail(code)
        }
    }

    override fun answerRight() {
        nextTopic()
    }

    override fun contestResurrection(httpResult: HttpResult) {
        // A failed revive ends the game with the server's code.
        if (httpResult.resultCode == 0) nextTopic() else getTopicFail(httpResult.resultCode)
    }

    override fun requestFail() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the pending request means a late reply cannot open a dialog on the destroyed
        // screen.
        mPresenter.detachView()
    }
}
