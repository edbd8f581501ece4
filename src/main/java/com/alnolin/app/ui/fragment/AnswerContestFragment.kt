/*
 * Runs the answer-contest screen. Every request is built as JSON, Base64-encoded, XXTEA-encrypted
 * and handed to AnswerContestPresenter, which answers through the View callbacks below. Loading
 * and swipe refresh fetch the contest info, which fills the user header and the game list that the
 * adapter shows. Entering a contest goes startAnswer, then isJoinCurrentContest (which stores
 * gameId), then the presenter, then isJoinContest, which reads that stored gameId back. EventBus
 * WxType events can also start entering or the prize-record lookup.
 */
package com.alnolin.app.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bytedance.sdk.openadsdk.TTAdNative
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.adapter.ContestAdapter
import com.alnolin.app.base.BaseFragment
import com.alnolin.app.event.WxType
import com.alnolin.app.ext.showToast
import com.alnolin.app.model.bean.AncientUser
import com.alnolin.app.model.bean.AnswerContest
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.model.bean.Game
import com.alnolin.app.model.bean.RecordItem
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.AnswerContestContract
import com.alnolin.app.mvp.presenter.AnswerContestPresenter
import com.alnolin.app.utils.AdUtils
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.ClickListener
import com.alnolin.app.utils.HelperDialog
import com.alnolin.app.utils.ImageLoader
import com.alnolin.app.utils.MFGT
import com.alnolin.app.utils.MathUtils
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.TTAdManagerHolder
import com.alnolin.app.utils.WxShare
import com.alnolin.app.utils.XXTEA

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerContestFragment : BaseFragment(), AnswerContestContract.View {

    companion object {
        /**
         * Builds the fragment with the contest id stored in its arguments under the key "cid".
         */
        fun getInstance(cid: Int): AnswerContestFragment {

            val fragment = AnswerContestFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle

            return fragment
        }
    }

    private val mPresenter by lazy { AnswerContestPresenter() }
    /**
     * The adapter gets this list at construction, so updates change its contents in place and then
     * call notifyDataSetChanged.
     */
    private val datas = mutableListOf<Game>()
    private val mAdapter by lazy { ContestAdapter(datas) }

    /**
     * Set by isJoinCurrentContest just before the join request and read by isJoinContest when the
     * reply arrives; it stays 0 until the first join attempt.
     */
    private var gameId = 0
    private var mTTAdNative: TTAdNative? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_answer_contest
    }

    // contest item click listener
    private val onContestItemClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, i ->
        if (view.id == R.id.layout_game_type) {
            // Type 0 is shown as not started, 1 as running and 2 as ended. Tapping a running item
            // calls startAnswer, which joins the first type 1 game in datas, not necessarily item
            // i.
            when (datas[i].type) {
                0 -> showToast(this, getString(R.string.current_contest_no_start))
                1 -> startAnswer()
                2 -> showToast(this, getString(R.string.current_contest_end))
            }
        }
    }

    // set up views, listeners and banner ad
    @SuppressLint("WrongConstant")
    override fun initView() {

        // Attached before any request so presenter callbacks reach this view; onDestroy detaches
        // it.
        mPresenter.attachView(this)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {

            // The spinner shows at once and stays until the presenter calls hideLoading.
            isRefreshing = true
            setOnRefreshListener(onRefreshListener)
        }

        requireView().findViewById<RecyclerView>(R.id.rcl_contest).apply {

            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = mAdapter
            setHasFixedSize(true)
        }

        mAdapter.setOnItemChildClickListener(onContestItemClickListener)

        requireView().findViewById<View>(R.id.iv_rule).setOnClickListener {

            HelperDialog.getInstance().showContestRuleDialog(activity!!, object : ClickListener {
                override fun click() {
                    startAnswer()
                }
            })
        }

        // share get answer contest card
        requireView().findViewById<RelativeLayout>(R.id.layout_get_card).setOnClickListener {

            WxShare.getInstance().shareUrl(
                0,
                context!!,
                "https://share.example/vdownload.html?userId=${getMUserId()}"
            )
        }

        // start answer click
        requireView().findViewById<ImageView>(R.id.iv_btn_enter_contest).setOnClickListener { startAnswer() }

        // get user prize records
        requireView().findViewById<RelativeLayout>(R.id.layout_prize_records)
            .setOnClickListener { getPrizeRecords() }

        // init csj ad
        initAd()

        // Must come after initAd, which sets mTTAdNative; earlier it would still be null.
        AdUtils().loadBannerExpressAd(
                "YOUR_BANNER_AD_SLOT_ID",
                mTTAdNative,
                requireView().findViewById(R.id.banner_container)
        )
    }

    private fun initAd() {

        val ttAdManager = TTAdManagerHolder.get()

        // request permission if necessary
        TTAdManagerHolder.get().requestPermissionIfNecessary(context)
        // create TTAdNative
        mTTAdNative = ttAdManager.createAdNative(App.context)
    }

    // start answer
    fun startAnswer() {

        // Picks the id of the first game with type 1. For types [0,1,2] it takes the second game's
        // id. If no game is running, cid stays 0 and isJoinCurrentContest shows a dialog without
        // sending anything.
        var cid = 0
        for (i in 0 until datas.size) {
            if (datas[i].type == 1) {
                cid = datas[i].id
                break
            }
        }
        isJoinCurrentContest(cid)
    }

    override fun lazyLoad() {

        // 14 is the only flag getAnswerContestList acts on.
        getAnswerContestList(14)
    }

    // get answer contest list
    private fun getAnswerContestList(flag: Int) {

        // User id and device info are serialized by Gson, Base64-encoded, then XXTEA-encrypted;
        // the join and prize-record requests use the same steps.
        val sendData = NetRequestBean(
            User(getMUserId()),
            DeviceProperties("2.0.1", "YOUR_WX_APP_ID")
        )

        val data = Base64.getBase64(Gson().toJson(sendData))
        val encryptData = XXTEA.encryptStr(data)

        // refresh
        val refresh = 14
        // Any flag other than 14 builds the payload but sends nothing.
        when (flag) {
            refresh -> mPresenter.getAnswerContestInfo(encryptData)
        }
    }

    override fun requestFail() {

    }

    override fun showError(errMsg: String) {

        showToast(this, errMsg)
    }

    override fun showLoading() {

        // Must be called while the fragment's view exists, since requireView throws otherwise.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
            true
    }

    override fun hideLoading() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
            false
    }

    // refresh listener
    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Swipe refresh reuses lazyLoad, so a refresh sends the same request as the first load.
        lazyLoad()
    }

    override fun getAnswerContestInfoSuccess(answerContest: AnswerContest) {

        ImageLoader.loadCircle(
            context,
            answerContest.getUser().userLogo,
            requireView().findViewById(R.id.iv_avatar)
        )
        requireView().findViewById<TextView>(R.id.tv_nick)
            .text = answerContest.getUser().realName
        requireView().findViewById<TextView>(R.id.resurrection_card_num)
            .text = answerContest.getUser().reviveNum.toString()
        // bonusMoney goes through MathUtils.division before it is shown.
        requireView().findViewById<TextView>(R.id.user_add_money).text =
            MathUtils.division(answerContest.getUser().bonusMoney).toString()
        requireView().findViewById<TextView>(R.id.current_game_prize)
            .text = answerContest.gettGame().money.toString()
        requireView().findViewById<TextView>(R.id.current_start_time)
            .text = answerContest.gettGame().beginTime

        Log.i("AnswerContest", "size = " + answerContest.getGameLists().size)
        // An empty list leaves datas and the adapter unchanged, so the previous entries stay on
        // screen.
        if (answerContest.getGameLists().isEmpty()) {

        } else {

            datas.clear()
            // Splits the games into two groups that each keep server order: games that have not
            // ended come first and ended ones (type 2) go last. For server types [2,0,1,2] the
            // result is [0,1,2,2].
            val openGames = mutableListOf<Game>()
            val endedGames = mutableListOf<Game>()
            for (i in 0 until answerContest.getGameLists().size) {

                if (answerContest.getGameLists()[i].type == 2) {
                    endedGames.add(answerContest.getGameLists()[i])
                } else {
                    openGames.add(answerContest.getGameLists()[i])
                }
            }

            datas.addAll(openGames)
            datas.addAll(endedGames)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun isJoinContest(code: Int) {

        // Code 0 opens the contest using the gameId stored at request time; the listed negative
        // codes show a dialog for that code; any other code shows the network hint.
        when (code) {
            0 -> MFGT.gotoContestActivity(activity!!, gameId)
            -4, -5, -9, -10, -11 -> HelperDialog.getInstance()
                    .showPeopleEnoughDialog(activity!!, code)
            else -> showError(getText(R.string.no_network_view_hint).toString())
        }
    }

    // check is join contest
    private fun isJoinCurrentContest(game: Int) {

        // 0 means startAnswer found no running game, so the -4 dialog is shown locally and no
        // request is sent.
        if (game == 0) {
            HelperDialog.getInstance().showPeopleEnoughDialog(activity!!, -4)
        } else {

            gameId = game

            val sendData = NetRequestBean(
                DeviceProperties("2.0.1", "YOUR_WX_APP_ID"),
                AncientUser(getMUserId(), gameId)
            )

            val data = Base64.getBase64(Gson().toJson(sendData))
            val encryptData = XXTEA.encryptStr(data)

            mPresenter.isJoinContest(encryptData)
        }
    }

    /**
     * Delivered on the main thread because both branches lead to dialogs and view updates; type 3
     * enters the contest, type 5 opens prize records, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: WxType) {

        when {
            event.getType() == 3 -> startAnswer()
            event.getType() == 5 -> getPrizeRecords()
        }
    }

    // get prize records
    private fun getPrizeRecords() {

        // Unlike the join request, AncientUser here gets the openId and a fixed 1 rather than the
        // user id and a game id.
        val sendData = NetRequestBean(
            DeviceProperties("2.0.1", "YOUR_WX_APP_ID"),
            AncientUser(getOpenId(), 1)
        )

        val data = Base64.getBase64(Gson().toJson(sendData))
        val encryptData = XXTEA.encryptStr(data)

        mPresenter.getPrizeRecords(encryptData)
    }

    override fun getPrizeRecordsSuccess(mutableList: MutableList<RecordItem>) {

        Log.i("奖金记录", "size == " + mutableList.size)
        // Shows the returned records in a dialog, passing a fixed 1 as its last argument.
        HelperDialog.getInstance().showRevenueRecordsDialog(activity!!, mutableList, 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops later presenter replies from reaching a destroyed fragment; the ad
        // client reference is dropped as well.
        mPresenter.detachView()

        mTTAdNative = null
    }
}
