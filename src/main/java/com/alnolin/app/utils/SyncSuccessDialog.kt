package com.alnolin.app.utils

import android.content.Context
import android.widget.TextView
import com.alnolin.app.R

/**
 * 同步成功: shows the money brought over from the mini program; its button confirms the sync.
 */
class SyncSuccessDialog(context: Context?, listener: OnItemClickListener) : CommonDialog(context!!) {

    interface OnItemClickListener {
        fun onSyncSuccess()
    }

    init {
        set(context!!.getString(R.string.sync_success_title), "", context.getString(R.string.dialog_ok), { listener.onSyncSuccess() })
    }

    fun setMoney(money: Int) {
        findViewById<TextView>(R.id.tv_dialog_msg).text =
            context.getString(R.string.sync_success_msg, MathUtils.division(money).toString())
    }
}
