/*
 * A one-button CommonDialog whose button closes it and then calls getNewUserPrize on the listener.
 */
package com.alnolin.app.utils

import android.content.Context
import com.alnolin.app.R

/**
 * 新人红包: its button claims the new user's prize.
 */
class NewUserDialog(context: Context?, listener: OnItemClickListener) : CommonDialog(context!!) {

    interface OnItemClickListener {
        fun getNewUserPrize()
    }

    init {
        set(context!!.getString(R.string.new_user_title), context.getString(R.string.new_user_msg),
            context.getString(R.string.get_now), { listener.getNewUserPrize() })
    }
}
