package com.alnolin.app.utils

import android.content.Context
import com.alnolin.app.R

/**
 * 老用户同步: 0 goes to the mini program to sync, 1 carries on as a new user.
 */
class SyncMiniProgram(context: Context?, listener: OnItemClickListener) : CommonDialog(context!!) {

    interface OnItemClickListener {
        fun onSyncMini(type: Int)
    }

    init {
        set(context!!.getString(R.string.sync_mini_title), context.getString(R.string.sync_mini_msg),
            context.getString(R.string.sync_mini_go), { listener.onSyncMini(0) },
            context.getString(R.string.sync_mini_new), { listener.onSyncMini(1) })
    }
}
