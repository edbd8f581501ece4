/*
 * Shows the user's profile and balance, and drives withdrawals, revenue records and a banner ad on
 * the "mine" screen. Each server call builds a bean, serializes it with Gson, Base64-encodes it,
 * encrypts it with XXTEA and hands the string to the presenter. The presenter answers through the
 * View callbacks, which fill the views or open dialogs. The user's money and the chosen withdrawal
 * type are kept in fields so the dialog listener and goCash can check and use them later.
 */
package com.alnolin.app.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.google.gson.Gson
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.base.BaseFragment
import com.alnolin.app.event.WxType
import com.alnolin.app.ext.showToast
import com.alnolin.app.model.bean.AncientUser
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.model.bean.Extract
import com.alnolin.app.model.bean.RecordItem
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.MineContract
import com.alnolin.app.mvp.presenter.MinePresenter
import com.alnolin.app.ui.widget.CashTypeDialog
import com.alnolin.app.utils.AdUtils
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.HelperDialog
import com.alnolin.app.utils.ImageLoader
import com.alnolin.app.utils.MathUtils
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.TTAdManagerHolder
import com.alnolin.app.utils.XXTEA
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的
 */
class MineFragment : BaseFragment(), MineContract.View {
    private val TAG = "MineFragment"
    private var mTTAdNative: TTAdNative? = null
    /**
     * Amount sent in the withdrawal request, indexed by cashType.
     */
    private var moneys = arrayListOf(200000, 1200000, 2000000)
    /**
     * Minimum userMoney needed for each cashType, used only by the checks for types 1 and 2 in the
     * dialog listener.
     */
    internal var levelMoneys = arrayListOf(1000000, 1200000, 2000000)
    internal var cashType = 0
    /**
     * Raw money from the last getMineInfoSuccess; it is 0 until that callback has run.
     */
    internal var userMoney = 0
    private val mPresenter: MinePresenter by lazy {
        MinePresenter()
    }

    companion object {
        /**
         * Builds the fragment with cid stored in its arguments bundle.
         */
        fun getInstance(cid: Int): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created on first use, so the fragment's context must be available when showCashTypeDialog
     * first runs.
     */
    private val cashTypeDialog: CashTypeDialog by lazy {
        CashTypeDialog(context, object : CashTypeDialog.OnItemClickListener {
            override fun onCashType(`val`: Int) {
                // A value of 3 confirms the withdrawal, and any other value selects the type. For
                // example, with cashType 1 and userMoney 1100000, which is below 1200000, the
                // first hint is toasted and no request is sent.
                if (`val` == 3) {
                    if (cashType == 1 && userMoney < levelMoneys[cashType]) {
                        showToast(this@MineFragment, getString(R.string.cash_unenough_hint_one))
                        return
                    }
                    if (cashType == 2 && userMoney < levelMoneys[cashType]) {
                        showToast(this@MineFragment, getString(R.string.cash_unenough_hint_two))
                        return
                    }
                    goCash()
                } else {
                    cashType = `val`
                }
            }
        })
    }

    private fun showCashTypeDialog() {
        cashTypeDialog.window?.setBackgroundDrawableResource(R.color.alpha_bg_dialog)
        cashTypeDialog.show()
        // The window attributes are read back after show(), set to centered full-screen, and
        // written back to the window.
        val window = cashTypeDialog.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.CENTER
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        window?.setWindowAnimations(R.style.anim_wx_login)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        mPresenter.attachView(this)
        // The spinner is switched on at once and stays on until hideLoading clears it. Pulling the
        // list to refresh reruns lazyLoad.
        val refreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout.isRefreshing = true
        refreshLayout.setOnRefreshListener(onRefreshListener)
        view!!.findViewById<RelativeLayout>(R.id.layout_btn_cash).setOnClickListener {
            val tvBalance = view!!.findViewById<TextView>(R.id.tv_balance)
            // The balance is taken from the displayed text, which holds the formatted value from
            // getMineInfoSuccess, not the raw userMoney.
            val balance = tvBalance.text.toString().toFloat()
            if (balance < 100) {
                HelperDialog.instance.showBalanceUnenoughDialog(activity!!)
            } else {
                showCashTypeDialog()
            }
        }
        view!!.findViewById<RelativeLayout>(R.id.layout_revenue_records).setOnClickListener {
            // Unlike lazyLoad, this request passes the device properties first and the user second
            // to NetRequestBean.
            val user = AncientUser(mUserId.toString(), 1)
            val deviceProperties = DeviceProperties("2.0.1", "YOUR_WX_APP_ID")
            val bean = NetRequestBean(deviceProperties, user)
            val value = Gson().toJson(bean)
            val requestStr = XXTEA.encryptStr(Base64.getBase64(value))
            mPresenter.getRevenueRecords(requestStr)
        }
        view!!.findViewById<RelativeLayout>(R.id.layout_concact).setOnClickListener {
            val uri = Uri.parse("https://support.example/s/contact")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        // initAd must run first, because mTTAdNative is passed by value to the banner loader.
        initAd()
        AdUtils().loadBannerExpressAd("YOUR_BANNER_CODE_ID", mTTAdNative, view!!.findViewById<FrameLayout>(R.id.banner_container))
    }

    private fun initAd() {
        val ttAdManager = TTAdManagerHolder.get()
        //request the permissions the ad SDK needs
        TTAdManagerHolder.get().requestPermissionIfNecessary(context)
        mTTAdNative = ttAdManager.createAdNative(App.context)
    }

    override fun lazyLoad() {
        // Serializes the request to JSON, Base64-encodes it, then XXTEA-encrypts it. The same
        // pipeline is used for the revenue records and withdrawal requests.
        val bean = NetRequestBean(User(mUserId), DeviceProperties("2.0.1", "YOUR_WX_APP_ID"))
        val value = Gson().toJson(bean)
        val requestStr = XXTEA.encryptStr(Base64.getBase64(value))
        mPresenter.getMineInfo(requestStr)
    }

    override fun requestFail() {

    }

    override fun showError(errMsg: String) {
        showToast(this, errMsg)
    }

    override fun showLoading() {
        val refreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        val refreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout.isRefreshing = false
    }

    /**
     * A pull-to-refresh simply reloads the profile.
     */
    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        lazyLoad()
    }

    @SuppressLint("SetTextI18n")
    override fun getMineInfoSuccess(user: User) {
        ImageLoader.loadCircle(context, user.userLogo, view!!.findViewById<ImageView>(R.id.iv_my_avatar))
        view!!.findViewById<TextView>(R.id.tv_nick).text = user.realName
        view!!.findViewById<TextView>(R.id.tv_id).text = resources.getText(R.string.default_id).toString() + mUserId
        // Only this callback updates userMoney, so the withdrawal thresholds compare against the
        // most recently loaded value.
        userMoney = user.money
        view!!.findViewById<TextView>(R.id.tv_balance).text = MathUtils.division(user.money).toString()
    }

    override fun getRevenueRecordsSuccess(mutableList: MutableList<RecordItem>) {
        Log.i("Mine", "size == " + mutableList.size)
        HelperDialog.instance.showRevenueRecordsDialog(activity!!, mutableList, 2)
    }

    override fun requestCashSuccess(){
        HelperDialog.instance.showCashSuccessDialog(activity!!)
        // Reloads the profile so the balance and userMoney reflect the withdrawal.
        lazyLoad()
    }

    /**
     * Delivered on the main thread, so opening the dialog from here is allowed. Only events of
     * type 4 react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: WxType) {
        if (event.type == 4){
            showCashTypeDialog()
        }
    }

    private fun goCash() {
        // Closes the dialog before sending the request. The amount comes from moneys at the
        // currently selected cashType, for example 1200000 for type 1.
        cashTypeDialog.dismiss()
        val deviceProperties = DeviceProperties("2.0.1", "YOUR_WX_APP_ID")
        val extract = Extract(moneys[cashType], openId)
        val bean = NetRequestBean(deviceProperties, extract)
        val value = Gson().toJson(bean)
        val requestStr = XXTEA.encryptStr(Base64.getBase64(value))
        mPresenter.requestCash(requestStr)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so later callbacks don't reach this destroyed view.
        mPresenter.detachView()
        mTTAdNative = null
    }
}
