/*
 * Drives a quiz home screen that shows the user's balance, answer-card count, the current
 * two-choice question, a countdown to the next free card, and reward-video and sharing entry
 * points. Every server request is built the same way: a NetRequestBean pairing a payload with
 * DeviceProperties is turned into JSON by Gson, Base64-encoded, XXTEA-encrypted and handed to a
 * HomePresenter method. The presenter replies through the HomeContract.View callbacks overridden
 * here. getUserInfoSuccess spreads one reply over the video button, question, countdown and
 * onboarding dialogs. The presenter is attached in initView before any request, and detached in
 * onDestroy, where the countdown is also cancelled.
 */
package com.alnolin.app.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bytedance.sdk.openadsdk.TTAdNative
import com.google.gson.Gson
import com.open.hule.library.entity.AppUpdate
import com.open.hule.library.utils.UpdateManager
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.base.BaseFragment
import com.alnolin.app.constant.Constant
import com.alnolin.app.event.ChangeView
import com.alnolin.app.event.DataChange
import com.alnolin.app.ext.showToast
import com.alnolin.app.model.bean.AncientUser
import com.alnolin.app.model.bean.AnswerContent
import com.alnolin.app.model.bean.Card
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.model.bean.DoublePrize
import com.alnolin.app.model.bean.User
import com.alnolin.app.model.bean.UserInfo
import com.alnolin.app.model.bean.UserRelation
import com.alnolin.app.model.bean.VideoReward
import com.alnolin.app.mvp.contract.HomeContract
import com.alnolin.app.mvp.presenter.HomePresenter
import com.alnolin.app.utils.AdUtils
import com.alnolin.app.utils.AppUtils
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.FriendDialog
import com.alnolin.app.utils.HelperDialog
import com.alnolin.app.utils.ImageLoader
import com.alnolin.app.utils.MFGT
import com.alnolin.app.utils.MathUtils
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.NewUserDialog
import com.alnolin.app.utils.SyncMiniProgram
import com.alnolin.app.utils.SyncSuccessDialog
import com.alnolin.app.utils.TTAdManagerHolder
import com.alnolin.app.utils.UUID
import com.alnolin.app.utils.WxShare
import com.alnolin.app.utils.XXTEA

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Desc:首页fragment
 */
class HomeFragment : BaseFragment(), HomeContract.View, View.OnClickListener {

    /**
     * The running countdown, if any. startTimer replaces it, setTimer starts one only when this is
     * null, and onFinish and onDestroy cancel it and set it back to null.
     */
    private var timer: CountDownTimer? = null
    private val TAG = "HomeFragment"
    /**
     * Id of the question now on screen. setTopicInfo sets it, and commitResult sends it with the
     * chosen answer.
     */
    private var ruId = ""
    /**
     * Copied from ruId on a correct answer, before the next question overwrites ruId. The later
     * double-prize request then still names the question that was actually answered.
     */
    private var correctRuId = ""
    /**
     * Seconds left before a card can be claimed. getCard refuses while it is above zero, and each
     * timer tick lowers it by one.
     */
    private var differDate: Int = 0
    /**
     * Created on first use. initView attaches this fragment to it before the first request goes
     * out.
     */
    private val mPresenter by lazy {
        HomePresenter()
    }
    private val newUserDialog by lazy {
        // Confirming in this dialog sends the new-user prize request (flag 25) through
        // getNewUserPrize.
        NewUserDialog(context, object : NewUserDialog.OnItemClickListener {
            override fun getNewUserPrize() {
                this@HomeFragment.getNewUserPrize()
            }
        })
    }
    private val syncSuccessDialog by lazy {
        // Confirming sends the user with isNew set to 3 through syncMiniProgram. userStatus has no
        // case for 3, so a later user-info reply with that status falls through to its
        // update-check branch.
        SyncSuccessDialog(context, object : SyncSuccessDialog.OnItemClickListener {
            override fun onSyncSuccess() {
                val user = User(mUserId)
                user.isNew = 3
                val deviceProperties = DeviceProperties("2.0.1","YOUR_WX_APP_ID")
                val netRequestBean = NetRequestBean<User>(user, deviceProperties)
                val data = Base64.getBase64(Gson().toJson(netRequestBean))
                val dataStr = XXTEA.encryptStr(data)
                mPresenter.syncMiniProgram(dataStr)
            }
        })
    }
    private val syncMiniDialog by lazy {
        SyncMiniProgram(context, object : SyncMiniProgram.OnItemClickListener {
            override fun onSyncMini(type: Int) {
                // Type 0 opens the mini program for this user id. Any other type shows the
                // new-user dialog instead.
                if (type == 0) {
                    MFGT.gotoMiniProgram(mUserId.toString())
                } else {
                    showNewUserDialog()
                }
            }
        })
    }
    private val friendDialog by lazy {
        FriendDialog(context, object : FriendDialog.OnItemClickListener {
            override fun shareFriend() {
                WxShare.getInstance().shareUrl(0, context!!, "https://share.app.example/vdownload.html?userId=" + mUserId)
            }
        })
    }

    /**
     * initView sets this to true, and the first update prompt clears it. The update dialog
     * therefore appears at most once per view creation, however often user info is refreshed.
     */
    private var isShowUpdate = false
    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Pull-to-refresh reloads user info (flag 3).
        getCardOrUserInfo(3)
    }

    companion object {
        /**
         * Puts the given id into the arguments Bundle under the key "cid".
         */
        fun getInstance(cid: Int): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getVideoRewardFail() {
        // Every failure of the video-reward request shows the same no-network hint.
        val noNet = resources.getString(R.string.no_network_view_hint)
        showToast(noNet)
    }

    private fun createScrollMsg() {
        val length = Constant.SCROLL_MSGS.size
        // Inflates one row per entry of Constant.SCROLL_MSGS into textSwitcher. It is called once
        // from initView, and calling it again would append a second set of rows.
        for (i in 0 until length) {
            val inflate = View.inflate(context, R.layout.notify_msg_item, null)
            val tvNotifyMsg = inflate.findViewById<TextView>(R.id.tv_notify_msg)
            tvNotifyMsg.text = Constant.SCROLL_MSGS[i]
            textSwitcher.addView(inflate)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
    }

    override fun playVideoComplete(codeId: String) {
        // After a reward video ends, this one code id requests the doubled prize for correctRuId.
        // Any other id asks for the normal video reward (flag 22).
        if (codeId == "926585578") {
            val deviceProperties = DeviceProperties("2.0.1", "YOUR_WX_APP_ID")
            deviceProperties.versionName = AppUtils.instance.getLocalVersionName(context!!)
            val ancientUser = AncientUser(correctRuId)
            val netRequestBean = NetRequestBean<AncientUser>(deviceProperties, ancientUser)
            val data = Base64.getBase64(Gson().toJson(netRequestBean))
            val dataStr = XXTEA.encryptStr(data)
            mPresenter.getDoublePrize(dataStr)
        } else {
            getCardOrUserInfo(22)
        }
    }

    internal fun getNewUserPrize() {
        getCardOrUserInfo(25)
    }

    @SuppressLint("SetTextI18n")
    override fun getNewUserPrizeSuccess(user: User) {
        val success = getString(R.string.get_success_tv)
        showToast(success)
        // The balance gets a "元" suffix here. commitResultSuccess strips it before parsing the
        // text.
        tv_money.text = (MathUtils.division(user.money)).toString() + "元"
        card_num.text = (user.drawNum).toString()
    }


    override fun getFriendListSuccess(userRelationList: MutableList<UserRelation>) {
        Log.i("好友列表","size:"+userRelationList.size)
        // Numbers the friends from 1. Two extra entries carrying only the next indexes are then
        // added: for 3 friends the indexes are 1, 2, 3, then 4 and 5.
        for ((index,relation) in userRelationList.withIndex()) {
            relation.index = index + 1
        }
        val size = userRelationList.size
        userRelationList.add(UserRelation(size + 1))
        userRelationList.add(UserRelation(size + 2))
        showFriendDialog(userRelationList)
    }


    override fun onClick(view: View?) {
        // While isWxLogin is false, a click on any registered view opens the login screen and does
        // nothing else.
        if (!isWxLogin) {
            MFGT.gotoLoginActivity(activity!!)
            return
        }
        when (view?.id) {
            R.id.layout_task_share ->
                //任务分享
                HelperDialog.getInstance().showShareSelectDialog(activity!!, mUserId)
            R.id.layout_answer_contest ->
                //答题比赛
                EventBus.getDefault().post(ChangeView(1))
            R.id.layout_btn_cash ->
                //提现
                EventBus.getDefault().post(ChangeView(3))
            R.id.iv_btn_once_answer ->
                //获取题目
                getCardOrUserInfo(5)
            R.id.iv_btn_get_card,R.id.layout_get_card ->
                //领取答题卡
                getCard()
            R.id.rb_result_a->
                //答题结果
                commitResult("A")
            R.id.rb_result_b ->
                //答题结果
                commitResult("B")
            R.id.btn_video_get_card ->
                //看视频获取答题卡
                AdUtils().loadVideoAd("926585023",mUserId.toString(),mTTAdNative,this,mWeakContext)
            R.id.btn_iv_share_friend ->
                //分享朋友
                WxShare.getInstance().shareUrl(0, context!!, "https://share.app.example/vdownload.html?userId=" + mUserId)
            R.id.iv_invite_friend ->{
                //邀请好友
                val deviceProperties = DeviceProperties("2.0.1", "YOUR_WX_APP_ID")
                deviceProperties.versionName = AppUtils.instance.getLocalVersionName(context!!)
                //进行数据分装和加密
                val netRequestBean = NetRequestBean<UserRelation>(deviceProperties, UserRelation(mUserId.toString()))
                val data = Base64.getBase64(Gson().toJson(netRequestBean))
                val dataStr = XXTEA.encryptStr(data)
                mPresenter.getFriendList(dataStr)
            }
            R.id.iv_music -> {
                //音乐
                setPlayMusic(!isPlayMusic)
                initMusic()
            }
            R.id.iv_complain -> {
                //有奖投诉
                MFGT.gotoComplainKindsActivity(activity!!)
            }

        }
    }

    private fun setListener() {
        // Only views registered here reach onClick. A view added to the when block also has to be
        // added to this list.
        btn_iv_share_friend.setOnClickListener(this)
        layout_task_share.setOnClickListener(this)
        layout_answer_contest.setOnClickListener(this)
        iv_btn_once_answer.setOnClickListener(this)
        layout_get_card.setOnClickListener(this)
        iv_btn_get_card.setOnClickListener(this)
        rb_result_a.setOnClickListener(this)
        rb_result_b.setOnClickListener(this)
        btn_video_get_card.setOnClickListener(this)
        iv_invite_friend.setOnClickListener(this)
        layout_btn_cash.setOnClickListener(this)
        iv_music.setOnClickListener(this)
        iv_complain.setOnClickListener(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        // The presenter must be attached before the request further down, which calls it through
        // getCardOrUserInfo.
        mPresenter.attachView(this)
        isShowUpdate= true
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
        setListener()
        createScrollMsg()
        initAd()
        // User info is requested here only when both openId and access_token are empty. Otherwise
        // this method sends no request, and refresh or a DataChange event loads the data.
        if (TextUtils.isEmpty(App.openId) && TextUtils.isEmpty(App.access_token)) {
            getCardOrUserInfo(3)
        }
        initMusic()
        AdUtils().loadBannerExpressAd("926585737", mTTAdNative, banner_container)
    }

    private fun initMusic() {
        // The icon and the playback both follow isPlayMusic, so this is also the place that
        // applies a toggle.
        if (isPlayMusic) {
            iv_music.setImageResource(R.mipmap.index_music_n)
            AppUtils.instance.playFromRawFile(context!!)
        } else {
            iv_music.setImageResource(R.mipmap.index_music_s)
            AppUtils.instance.stopPlayFromRawFile()
        }
    }

    private fun getCard() {
        // While a countdown is running, the failure dialog is shown locally and no request is
        // sent.
        if (differDate > 0) {
            HelperDialog.getInstance().showGetCardFailDialog(activity!!)
        } else {
            getCardOrUserInfo(4)
        }
    }

    private fun commitResult(path: String) {
        // The card count is read back from the displayed text. At zero or below, the no-card
        // dialog opens instead of sending the answer.
        if (card_num.text.toString().toInt() <= 0) {
            HelperDialog.getInstance().showNoCardDialog(activity!!, this)
            return
        }
        val deviceProperties = DeviceProperties("2.0.1","YOUR_WX_APP_ID")
        deviceProperties.versionName = AppUtils.instance.getLocalVersionName(context!!)
        // The payload carries the current question id, the user id and the chosen letter, "A" or
        // "B".
        val ancientUser = AncientUser(ruId, mUserId, path)
        val netRequestBean = NetRequestBean<AncientUser>(deviceProperties, ancientUser)
        val data = Base64.getBase64(Gson().toJson(netRequestBean))
        val dataStr = XXTEA.encryptStr(data)
        mPresenter.commitResult(dataStr)
    }

    //广告
    private var mTTAdNative: TTAdNative? = null

    /**
     * Holds the activity weakly, so the ad loader does not keep it alive. It captures whatever
     * activity exists on first access and is cleared in onDestroy.
     */
    private val mWeakContext: WeakReference<Activity?> by lazy { WeakReference(activity)}

    /**
     * Must run before any ad load, because the banner load in initView and every video load
     * receive the mTTAdNative created here.
     */
    private fun initAd() {
        //step1:初始化sdk
        val ttAdManager = TTAdManagerHolder.get()
        //step2:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(context)
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(App.context)
    }


    @SuppressLint("SetTextI18n")
    override fun getVideoRewardSuccess(videoReward: VideoReward) {
        // Uses the same 50-view limit as initVideoAd. Reaching it stops the animation and hides
        // the video button.
        if (videoReward.videoNum >= 50) {
            iv_video_ad.clearAnimation()
            btn_video_get_card.visibility = View.GONE
        }
        card_num.text = (videoReward.drawNum).toString()
        val num = videoReward.num
        HelperDialog.getInstance().showGetCardSuccessDialog(num, activity!!)
    }

    /**
     * 网络请求方法
     * flag : 标示
     */
    private fun getCardOrUserInfo(flag: Int) {
        // Every flag sends the same encrypted User payload, and only the presenter method differs.
        // A flag outside 3, 4, 5, 22 and 25 builds the string and sends nothing.
        val deviceProperties = DeviceProperties("2.0.1", "YOUR_WX_APP_ID")
        deviceProperties.versionName = AppUtils.instance.getLocalVersionName(context!!)
        //进行数据分装和加密
        val netRequestBean = NetRequestBean<User>(User(mUserId), deviceProperties)
        val data = Base64.getBase64(Gson().toJson(netRequestBean))
        val dataStr = XXTEA.encryptStr(data)
        when (flag) {
            // 获取用户信息
            3 -> {
                mPresenter.getUserInfo(dataStr)
            }
            // 获取答题卡
            4 -> {
                mPresenter.getAnswerCard(dataStr)
            }
            // 获取题目
            5 -> mPresenter.getTopicInfo(dataStr)
            25 -> {
                mPresenter.getNewUserPrize(dataStr)
            }
            //视频奖励
            22 ->{
                mPresenter.getVideoReward(dataStr)
            }
        }
    }

    override fun onDestroy() {
        // Detaching stops late presenter replies from reaching this view. The timer is cancelled
        // because a CountDownTimer keeps ticking until cancelled.
        super.onDestroy()
        mPresenter.detachView()
        if (null != timer) {
            timer!!.cancel()
            timer = null
        }
        mTTAdNative = null
        mWeakContext.clear()
    }

    override fun showError(errMsg: String) {
        showToast(errMsg)
    }

    override fun showLoading() {
        // The synthetic view reference can be null once the view is gone, so the loading indicator
        // is changed only while it exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout?.isRefreshing = true
        }
    }

    override fun hideLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun syncMiniSuccess() {
        //同步小程序信息成功
    }

    override fun getUserInfoFail() {
        // The next click on any registered view will then go to the login screen.
        isWxLogin = false
    }

    @SuppressLint("SetTextI18n")
    override fun getAnswerCardSuccess(card: Card) {
        // A successful claim always restarts the countdown from the fixed 7200 seconds, ignoring
        // any value from the server. startTimer also sets differDate, so getCard is blocked until
        // it ends.
        startTimer(7200)
        card_num.text = (card.drawNum).toString()
        val num = card.num
        HelperDialog.getInstance().showGetCardSuccessDialog(num, activity!!)
    }

    override fun getAnswerCardFail(card: Card) {
        // A failed claim starts the countdown from the server's remaining seconds.
        startTimer(card.differDate)
        HelperDialog.getInstance().showGetCardFailDialog(activity!!)
    }

    override fun getAnswerCardLimit() {
        HelperDialog.getInstance().showGetCardLimitDialog(activity!!)
    }

    @SuppressLint("SetTextI18n")
    override fun getUserInfoSuccess(userInfo: UserInfo) {
        //设置头像
        ImageLoader.loadCircle(context, userInfo.user.userLogo, iv_avatar)
        // This path shows the balance without the "元" suffix, while other paths add it.
        // removeSuffix in commitResultSuccess accepts both forms.
        tv_money.text = (MathUtils.division(userInfo.user.money)).toString()
        tv_topic_num.text = (userInfo.num).toString()
        card_num.text = (userInfo.user.drawNum).toString()
        tv_time.text = userInfo.gettGame().beginTime
        // openId is stored first because the check below reads it back.
        setOpenId(userInfo.user.openId)
        //openId为纯数字时视为未微信登录
        if (UUID.isInteger(openId)){
            isWxLogin = false
        }
        //设置广告
        initVideoAd(userInfo.videoNum)
        //设置答题内容
        setTopicInfo(userInfo)
        //通知答题时间
        setTimer(userInfo.differDate)
        //新人同步
        userStatus(userInfo.user.isNew,userInfo.user.money,userInfo.isUpdate)
    }

    private fun initVideoAd(videoNum: Int) {
        //看视频次数达到上限，清除动画并隐藏
        if (videoNum >= 50) {
            // Below the limit, the button is shown again and its animation restarted, so a refresh
            // can also bring the button back.
            iv_video_ad.clearAnimation()
            btn_video_get_card.visibility = View.GONE
        } else {
            btn_video_get_card.visibility = View.VISIBLE
            startAnim(iv_video_ad)
        }
    }

    private fun setTopicInfo(userInfo: UserInfo) {
        topic_tv.text = userInfo.question.title
        ruId = userInfo.ruId
        // answerContent arrives as a JSON string and is parsed into AnswerContent. Only exactly
        // two options fill the buttons; any other count leaves their text as it was, while ruId is
        // still updated.
        val answerContent = Gson().fromJson<AnswerContent>(userInfo.question.answerContent, AnswerContent::class.java)
        val arr = answerContent.getArr()
        if (arr.size == 2) {
            rb_result_a.text = arr[0].getContent()
            rb_result_b.text = arr[1].getContent()
        }

    }

    /**
     * 判断用户新旧
     */
    @SuppressLint("SetTextI18n")
    private fun userStatus(status: Int, money: Int, isUpdate: Int) {
        // 0 shows the sync prompt, 1 the sync-success dialog with the amount, and 2 the new-user
        // dialog. Any other status may show the update dialog, only when isUpdate is 1 and it has
        // not been shown yet.
        when (status) {
            0 -> {
                //老用户未同步
                showSyncMiniDialog()
            }
            1 -> {
                showSyncSuccessDialog(money)
            }
            2 -> {
                //新用户抽取
                showNewUserDialog()
            }
            else -> {
                if (isUpdate == 1 && isShowUpdate){
                    isShowUpdate = false
                    // 自定义更新
                    val appUpdate = AppUpdate.Builder()
                            .newVersionUrl("https://files.app.example/answer/apk/release.apk")
                            .updateResourceId(R.layout.update_version_dialog)
                            .build()
                    UpdateManager().startUpdate(activity, appUpdate)
                }
            }
        }
    }

    /**
     * 设置时间定时器
     */
    private fun setTimer(differDate: Int) {
        // With a positive value, a new timer starts only when none is running. A refresh therefore
        // does not restart a running countdown from the server's figure.
        this.differDate = differDate
        if (differDate > 0) {
            if (null == timer) {
                startTimer(differDate)
            }
        } else {
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
            // With zero or less, the display shows the claimable state: no time, full progress and
            // the "get" text.
            tv_card_status_time.text = ""
            time_progress.progress = 100
            tv_card_status.text = resources.getText(R.string.status_get_tv)
        }
    }

    private fun showSyncSuccessDialog(money: Int) {
        // Each show helper does the same steps: a translucent background, show(), then a
        // full-screen window with the shared animation.
        syncSuccessDialog.window?.setBackgroundDrawableResource(R.color.alpha_bg_dialog)
        syncSuccessDialog.show()
        syncSuccessDialog.window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setWindowAnimations(R.style.anim_wx_login)
        }
        // The amount is passed to the dialog after it is shown.
        syncSuccessDialog.setMoney(money)
    }

    private fun showSyncMiniDialog() {
        syncMiniDialog.window?.setBackgroundDrawableResource(R.color.alpha_bg_dialog)
        syncMiniDialog.show()
        syncMiniDialog.window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setWindowAnimations(R.style.anim_wx_login)
        }

    }

    private fun showFriendDialog(userRelationList:MutableList<UserRelation>) {
        friendDialog.window?.setBackgroundDrawableResource(R.color.alpha_bg_dialog)
        friendDialog.show()
        friendDialog.window?.apply {
            val params = attributes
            // Unlike the other dialogs, no gravity is set here, only the full-screen size.
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setWindowAnimations(R.style.anim_wx_login)
        }
        // The cast requires the presenter's list to be an ArrayList; any other MutableList would
        // throw ClassCastException here.
        friendDialog.setDatas(userRelationList as ArrayList<UserRelation>)
    }

    internal fun showNewUserDialog() {
        newUserDialog.window?.setBackgroundDrawableResource(R.color.alpha_bg_dialog)
        newUserDialog.show()
        newUserDialog.window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setWindowAnimations(R.style.anim_wx_login)
        }
    }

    /**
     * 时间倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startTimer(time: Int) {
        // time is in seconds and ticks come once per second, so 7200 gives a two-hour countdown. A
        // new timer cancels and replaces any earlier one.
        differDate = time
        timer?.cancel()
        timer = object : CountDownTimer(time * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,725,000 ms left gives finishD 3725, hour 1, minute (3725 - 3600) / 60
                // = 2 and second 5, shown as "01:02:05".
                val finishD = millisUntilFinished / 1000
                val hour = finishD / (60 * 60)
                val minute = (finishD - hour * 60 * 60) / 60
                val second = finishD % 60
                // Keeps the field in step with the countdown, so getCard allows a claim only once
                // it reaches zero.
                differDate--
                val time = formatTime(hour) + ":" + formatTime(minute) + ":" + formatTime(second)
                // Rebuilding hours, minutes and seconds gives back finishD, which is the total
                // seconds left.
                val finished = hour * 60 * 60 + minute * 60 + second
                // The timer can outlive the fragment's view, so each view is updated only while it
                // still exists.
                if (time_progress != null) {
                    time_progress.progress = (MathUtils.division(finished))
                }
                if (tv_card_status != null) {
                    tv_card_status.text = time
                }
                if (tv_card_status_time != null) {
                    tv_card_status_time.text = time
                }
            }

            override fun onFinish() {
                // Shows the same claimable state as the zero branch of setTimer. App.context
                // supplies the text because the fragment may already be detached.
                differDate = 0
                if (null != timer) {
                    timer!!.cancel()
                    timer = null
                }
                if (time_progress != null) {
                    time_progress.progress = (100)
                }

                if (tv_card_status_time != null) {
                    tv_card_status_time.text = ""
                }
                if (tv_card_status != null) {
                    tv_card_status.text = App.context.getText(R.string.status_get_tv)
                }

            }
        }
        timer!!.start()
    }

    internal fun formatTime(time: Long): String {
        // Pads one-digit values: 5 gives "05" and 12 gives "12". Values of 100 or more are printed
        // in full.
        return if (time < 10) {
            "0$time"
        } else {
            time.toString()
        }
    }

    /**
     * 红包动画
     */
    private fun startAnim(iv: ImageView) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.red_packet_anim)
        animation.interpolator = LinearInterpolator()
        // Reverse mode plays the animation back and forth; the repeat count comes from the
        // animation resource.
        animation.repeatMode = Animation.REVERSE
        iv.startAnimation(animation)
    }

    override fun getTopicInfoSuccess(userInfo: UserInfo) {
        // Replaces only the question text, the options and ruId; counts and balance are left
        // unchanged.
        setTopicInfo(userInfo)
    }
    override fun commitResultSuccess(code: Int, user: User?) {
        // -9 (wrong answer) updates the card count and loads a new question. -8 opens the no-card
        // dialog. -6 (already answered) loads a new question. 0 is a correct answer. Any other
        // code changes nothing, and codes -9 and 0 require a non-null user.
        when (code) {
            -9 -> {
                card_num.text = (user!!.drawNum).toString()
                HelperDialog.getInstance().showAnswerErrorDialog(activity!!)
                getCardOrUserInfo(5)
            }
            -8 -> {
                //无卡
                HelperDialog.getInstance().showNoCardDialog(activity!!, this)
            }
            -6 -> {
                //重复答题
                val repeatedAnswer = resources.getString(R.string.topic_haved_answered)
                showToast(repeatedAnswer)
                getCardOrUserInfo(5)
            }
            0 -> {
                // Must be saved before getCardOrUserInfo(5) below loads a new question, which
                // replaces ruId.
                correctRuId = ruId
                if (user!!.drawNum > 0) {
                    HelperDialog.getInstance().showAnswerCorrectDialog(activity!!, user.drawNum, user.money, this)
                } else {
                    HelperDialog.getInstance().showAnswerCorrectNoCardDialog(activity!!, user.money, mUserId, this)
                }
                card_num.text = (user.drawNum).toString()
                // Turns the shown balance back into the stored scale and adds the reward: a
                // display of "1.5元" plus 300 gives 15300.
                val money = (tv_money.text.toString().removeSuffix("元").toFloat() * 10000 + user.money).toInt()
                tv_money.text = (MathUtils.division(money)).toString()
                getCardOrUserInfo(5)
            }
        }
    }

    /**
     * 二倍奖励
     */
    override fun doublePrize(adId: String) {
        // Loads a video for the given ad id. When it completes, playVideoComplete decides between
        // the doubled prize and the normal reward.
        AdUtils().loadVideoAd(adId,mUserId.toString(),mTTAdNative,this,mWeakContext)
    }

    override fun getDoublePrizeSuccess(doublePrize: DoublePrize) {
        HelperDialog.getInstance().showDoubleDialog(activity!!, doublePrize.doubleMoney)
        // Replaces the balance with the total returned by the server, not with a locally computed
        // sum.
        tv_money.text = (MathUtils.division(doublePrize.money)).toString()
    }

    /**
     * Runs on the main thread so it can update views. Any DataChange event reloads user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: DataChange) {
        getCardOrUserInfo(3)
    }
    override fun lazyLoad() {
    }
}
