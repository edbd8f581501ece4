/*
 * A CommonDialog that lists friends through FriendAdapter and sends its single button to
 * shareFriend. setDatas replaces the list contents and notifies the adapter.
 */
package com.alnolin.app.utils

import android.content.Context
import com.alnolin.app.R
import com.alnolin.app.adapter.FriendAdapter
import com.alnolin.app.model.bean.UserRelation

/**
 * 我的好友: the invited friends and empty slots; its button shares the invitation.
 */
class FriendDialog(context: Context?, listener: OnItemClickListener) : CommonDialog(context!!) {

    interface OnItemClickListener {
        fun shareFriend()
    }

    private val datas = ArrayList<UserRelation>()
    /**
     * The adapter is built over datas itself, so refills of that list show after notify.
     */
    private val adapter = FriendAdapter(context!!, datas)

    init {
        set(context!!.getString(R.string.friend_title), context.getString(R.string.friend_msg),
            context.getString(R.string.share_friend), { listener.shareFriend() })
        setList(adapter)
    }

    fun setDatas(list: ArrayList<UserRelation>) {
        datas.clear()
        datas.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
