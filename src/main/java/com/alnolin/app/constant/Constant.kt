package com.alnolin.app.constant

object Constant {
    /**
     * Lines of the home page ticker, shown in this order.
     */
    val SCROLL_MSGS = arrayOf(
        "恭喜用户 138****2561 答对 10 题，获得 2.00 元",
        "恭喜用户 186****0937 提现 20.00 元成功",
        "恭喜用户 159****4410 在答题赛中获得 50.00 元",
        "邀请好友一起答题，每位好友再送 5 张答题卡"
    )

    /** SharedPreferences file and keys of the signed-in user. */
    const val SP_NAME = "user_info"
    const val USER_ID = "user_id"
    const val OPEN_ID = "open_id"
    const val IS_WX_LOGIN = "is_wx_login"
    const val IS_PLAY_MUSIC = "is_play_music"
}
