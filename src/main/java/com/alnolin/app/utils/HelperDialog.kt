/*
 * Builds the app's small message dialogs on CommonDialog through one private show helper, which
 * resolves string resources, shows the dialog and returns it. Each public method picks a title, a
 * formatted message and, where needed, button actions. An action may share to WeChat through
 * WxShare, ask the home view for a reward video by slot id, or call a caller's listener. Amounts
 * are formatted with MathUtils.division. Callers reach the methods through the shared instance,
 * since the constructor is private.
 */
package com.alnolin.app.utils

import android.app.Activity
import com.alnolin.app.R
import com.alnolin.app.adapter.RecordAdapter
import com.alnolin.app.model.bean.RecordItem
import com.alnolin.app.mvp.contract.HomeContract

/**
 * The small dialogs of the home, contest and mine pages.
 */
class HelperDialog private constructor() {

    /**
     * ok defaults to the plain OK label with no action. other is a resource id that becomes a null
     * label when absent, which hides the second button in CommonDialog.
     */
    private fun show(activity: Activity, title: Int, msg: CharSequence, ok: Int = R.string.dialog_ok, onOk: (() -> Unit)? = null,
                     other: Int? = null, onOther: (() -> Unit)? = null): CommonDialog {
        val dialog = CommonDialog(activity).set(activity.getString(title), msg, activity.getString(ok), onOk,
            other?.let { activity.getString(it) }, onOther)
        dialog.show()
        return dialog
    }

    /**
     * 任务分享: to a chat (scene 0) or the moments (scene 1).
     */
    fun showShareSelectDialog(activity: Activity, userId: Int) {
        // The user id is formatted into the share link, so each user shares a different link.
        val url = activity.getString(R.string.share_url, userId)
        show(activity, R.string.share_select_title, activity.getString(R.string.share_select_msg),
            R.string.share_session, { WxShare.getInstance().shareUrl(0, activity, url) },
            R.string.share_timeline, { WxShare.getInstance().shareUrl(1, activity, url) })
    }

    fun showGetCardSuccessDialog(num: Int, activity: Activity) {
        show(activity, R.string.get_card_success_title, activity.getString(R.string.get_card_success_msg, num))
    }

    fun showGetCardFailDialog(activity: Activity) {
        show(activity, R.string.get_card_fail_title, activity.getString(R.string.get_card_fail_msg))
    }

    fun showGetCardLimitDialog(activity: Activity) {
        show(activity, R.string.get_card_fail_title, activity.getString(R.string.get_card_limit_msg))
    }

    /**
     * 无答题卡: offers a video that gives a card.
     */
    fun showNoCardDialog(activity: Activity, view: HomeContract.View) {
        // The second button has only the cancel label and no action, so it just closes the dialog.
        show(activity, R.string.no_card_title, activity.getString(R.string.no_card_msg),
            R.string.video_get_card, { view.doublePrize(CARD_VIDEO_ID) }, R.string.dialog_cancel)
    }

    fun showAnswerErrorDialog(activity: Activity) {
        show(activity, R.string.answer_error_title, activity.getString(R.string.answer_error_msg))
    }

    /**
     * 回答正确: offers the video that doubles this prize.
     */
    fun showAnswerCorrectDialog(activity: Activity, drawNum: Int, money: Int, view: HomeContract.View) {
        // money is converted for display before formatting: 15000 becomes "1.5". drawNum fills the
        // second placeholder.
        show(activity, R.string.answer_correct_title,
            activity.getString(R.string.answer_correct_msg, MathUtils.division(money).toString(), drawNum),
            R.string.double_prize, { view.doublePrize(DOUBLE_VIDEO_ID) }, R.string.dialog_cancel)
    }

    /**
     * 回答正确但没有答题卡了: doubling by video, or sharing to friends for more cards.
     */
    fun showAnswerCorrectNoCardDialog(activity: Activity, money: Int, userId: Int, view: HomeContract.View) {
        // Sharing from this dialog goes to a chat, scene 0, with the same per-user link.
        show(activity, R.string.answer_correct_title,
            activity.getString(R.string.answer_correct_no_card_msg, MathUtils.division(money).toString()),
            R.string.double_prize, { view.doublePrize(DOUBLE_VIDEO_ID) },
            R.string.share_get_card, { WxShare.getInstance().shareUrl(0, activity, activity.getString(R.string.share_url, userId)) })
    }

    fun showDoubleDialog(activity: Activity, doubleMoney: Int) {
        show(activity, R.string.double_prize_title, activity.getString(R.string.double_prize_msg, MathUtils.division(doubleMoney).toString()))
    }

    fun showBalanceUnenoughDialog(activity: Activity) {
        show(activity, R.string.balance_unenough_title, activity.getString(R.string.balance_unenough_msg))
    }

    /**
     * type 1 lists contest prizes, 2 the revenue records.
     */
    fun showRevenueRecordsDialog(activity: Activity, list: MutableList<RecordItem>, type: Int) {
        // An empty list gives the "records empty" text. Otherwise the message is blank, and the
        // rows come from RecordAdapter in the list that setList shows.
        show(activity, if (type == 1) R.string.prize_records_title else R.string.revenue_records_title,
            if (list.isEmpty()) activity.getString(R.string.records_empty) else "").setList(RecordAdapter(list))
    }

    fun showCashSuccessDialog(activity: Activity) {
        show(activity, R.string.cash_success_title, activity.getString(R.string.cash_success_msg))
    }

    fun showContestRuleDialog(activity: Activity, listener: ClickListener) {
        show(activity, R.string.contest_rule_title, activity.getString(R.string.contest_rule_msg),
            R.string.start_answer, { listener.click() }, R.string.dialog_cancel)
    }

    /**
     * The reason a game can't be joined, by the server's code.
     */
    fun showPeopleEnoughDialog(activity: Activity, code: Int) {
        // Codes -5, -9, -10 and -11 each pick their own message. Any other code falls to the
        // no-game text.
        val msg = when (code) {
            -5 -> R.string.contest_out_msg
            -9 -> R.string.contest_full_msg
            -10 -> R.string.contest_done_msg
            -11 -> R.string.contest_need_login_msg
            else -> R.string.contest_no_game_msg
        }
        show(activity, R.string.contest_tip_title, activity.getString(msg))
    }

    companion object {
        /** Reward video slot that gives an answer card. */
        const val CARD_VIDEO_ID = "926585023"
        /** Reward video slot that doubles the last prize. */
        const val DOUBLE_VIDEO_ID = "926585578"

        @JvmField
        val instance = HelperDialog()

        fun getInstance() = instance
    }
}
