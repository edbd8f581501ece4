/*
 * Shows the ranking list and, in a second list, the current user's own row, both filled by one
 * RankPresenter request. initView attaches the presenter, turns the refresh spinner on and binds
 * each RecyclerView to its adapter. lazyLoad sends the encrypted request, and a pull to refresh
 * calls it again. getRankListSuccess refills both backing lists in place and notifies their
 * adapters.
 */
package com.alnolin.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alnolin.app.R
import com.alnolin.app.adapter.RankAdapter
import com.alnolin.app.base.BaseFragment
import com.alnolin.app.ext.showToast
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.model.bean.Rank
import com.alnolin.app.model.bean.RankItem
import com.alnolin.app.model.bean.User
import com.alnolin.app.mvp.contract.RankContract
import com.alnolin.app.mvp.presenter.RankPresenter
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.XXTEA
import com.google.gson.Gson

/**
 * 排行榜: the ranking, and below it the user's own row.
 */
class RankFragment : BaseFragment(), RankContract.View {

    companion object {
        /**
         * The id travels in the arguments bundle under "cid", which the framework keeps when it
         * re-creates the fragment.
         */
        fun getInstance(cid: Int): RankFragment {
            val fragment = RankFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mPresenter by lazy { RankPresenter() }
    /**
     * These lists are the adapters' own data, so each update clears and refills them and then
     * notifies.
     */
    private val datas = mutableListOf<RankItem>()
    private val userRank = mutableListOf<RankItem>()
    /**
     * lazy defers requireContext until first use in initView, when the fragment is attached.
     */
    private val mAdapter by lazy { RankAdapter(requireContext(), datas) }
    private val mUserAdapter by lazy { RankAdapter(requireContext(), userRank) }

    override fun attachLayoutRes(): Int = R.layout.fragment_rank

    override fun initView() {
        mPresenter.attachView(this)
        refreshLayout().apply {
            // The spinner shows before any data arrives; hideLoading turns it off.
            isRefreshing = true
            setOnRefreshListener { lazyLoad() }
        }
        requireView().findViewById<RecyclerView>(R.id.rcl_rank).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rcl_user_rank).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mUserAdapter
        }
    }

    override fun lazyLoad() {
        // Body chain: Gson JSON of the user id and device properties, Base64 of that text, then
        // XXTEA.
        val bean = NetRequestBean(User(mUserId), DeviceProperties("2.0.1", "YOUR_WX_APP_ID"))
        mPresenter.getRankList(XXTEA.encryptStr(Base64.getBase64(Gson().toJson(bean))))
    }

    /**
     * Looked up on each call instead of cached; requireView throws when the fragment has no view.
     */
    private fun refreshLayout() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    override fun getRankListSuccess(rank: Rank) {
        datas.clear()
        // A null list leaves the ranking empty. For example, a reply with 3 ranked items and no
        // userRank shows 3 rows above and none below.
        rank.rankList?.let { datas.addAll(it) }
        mAdapter.notifyDataSetChanged()
        userRank.clear()
        // The single user entry is wrapped in a one-element list so the same adapter type can show
        // it.
        rank.userRank?.let { userRank.add(it) }
        mUserAdapter.notifyDataSetChanged()
    }

    override fun requestFail() {
    }

    override fun showError(errMsg: String) {
        showToast(errMsg)
    }

    override fun showLoading() {
        refreshLayout().isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout().isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
