/*
 * Tests the contest tab, the second page of MainActivity's ViewPager, for a WeChat-logged-in user.
 * It covers the tab's header and game list, the warnings when no game is running or the user is
 * out, and a game played in ContestActivity through a revival and then elimination. It also covers
 * prize records, sharing, and a reply that arrives after the screen is destroyed. open() must run
 * first because it sets controller, main and uid. show() then selects the page and waits for its
 * load, and answer() checks each question on screen against QuizServer's current question for uid.
 */
package com.alnolin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alnolin.app.constant.Constant;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.ContestActivity;
import com.alnolin.app.ui.activity.MainActivity;
import com.alnolin.app.utils.MFGT;
import com.alnolin.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ContestTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by open() from the stored USER_ID and used to reach this user's data in QuizServer.
     */
    private int uid;

    /** Starts the app as a WeChat user; the contest page is built but not yet shown. */
    private View open() {
        controller = launch();
        main = controller.get();
        wxLogin();
        SharedPreferences sp = main.getSharedPreferences(Constant.SP_NAME, 0);
        // Waiting until the stored open id takes the "wx_" form ensures the WeChat login has
        // replaced the visitor before uid is read.
        waitFor(() -> sp.getString(Constant.OPEN_ID, "").startsWith("wx_"));
        uid = sp.getInt(Constant.USER_ID, 0);
        // Index 1 in the fragment manager's list is taken as the contest page, matching pager item
        // 1, which show() selects.
        return main.getSupportFragmentManager().getFragments().get(1).requireView();
    }

    private void show(View page) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Selecting the page starts its load, and the swipe layout stops refreshing once the reply
        // has been handled.
        waitFor(() -> !refreshing(page.findViewById(R.id.swipeRefreshLayout)));
    }

    private static String text(Object v, int id) {
        // Accepts either a View or an Activity, so one helper can read list rows, the page, a
        // dialog's decor view and ContestActivity.
        View view = v instanceof View ? ((View) v).findViewById(id) : ((android.app.Activity) v).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The latest open common dialog (the pager's ad dialog may be newer) with this title, or null. */
    private static Dialog shown(int title) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walking back from the end finds the newest match first. The list can hold dialogs that
        // are already closed, so isShowing filters those out.
        for (int i = all.size() - 1; i >= 0; i--) {
            TextView t = all.get(i).findViewById(R.id.tv_dialog_title);
            if (all.get(i).isShowing() && t != null && t.getText().toString().equals(App.Companion.getContext().getString(title))) return all.get(i);
        }
        return null;
    }

    private static String waitMsg(int title) {
        waitFor(() -> shown(title) != null);
        // shown() is called again after the wait because the wait only reports that a match
        // exists.
        return text(shown(title).getWindow().getDecorView(), R.id.tv_dialog_msg);
    }

    private Intent started() {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits for question num, checks it against the server's and answers it. */
    private void answer(ContestActivity c, int num, boolean right) {
        // The counter must equal contest_num formatted with num, so the next question has arrived
        // before the server's question is read.
        waitFor(() -> text(c, R.id.tv_contest_num).equals(c.getString(R.string.contest_num, num)));
        String[] q = QuizServer.question(uid);
        assertEquals(q[0], text(c, R.id.tv_contest_title));
        assertEquals(q[1] + q[2], text(c, R.id.btn_answer_a) + text(c, R.id.btn_answer_b));
        // Picks the button by comparing two booleans. When right is true, a key of "A" clicks A
        // and any other key clicks B; when right is false, the choice is reversed.
        c.findViewById(q[3].equals("A") == right ? R.id.btn_answer_a : R.id.btn_answer_b).performClick();
    }

    private static void weChatShared(int type) {
        // The type stored on App decides what WXEntryActivity does with a successful share answer.
        // Type 3 starts a contest and type 5 opens the prize records, as the tests below rely on.
        App.Companion.setType(type);
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new SendMessageToWX.Resp());
    }

    @Test
    public void contestTabShowsUserCurrentGameAndListWithEndedLast() {
        View page = open();
        // Set before show() so the page's load picks it up; 25000 is displayed as "2.5", that is,
        // divided by 10000.
        QuizServer.user(uid).setBonusMoney(25000);
        show(page);
        assertEquals(QuizServer.user(uid).getRealName(), text(page, R.id.tv_nick));
        waitFor(() -> ((ImageView) page.findViewById(R.id.iv_avatar)).getDrawable() != null);
        assertEquals("1", text(page, R.id.resurrection_card_num));
        assertEquals("2.5", text(page, R.id.user_add_money));
        assertEquals("1000", text(page, R.id.current_game_prize));
        RecyclerView list = page.findViewById(R.id.rcl_contest);
        // 1 << 30 is MeasureSpec's EXACTLY mode, so the list is measured at exactly 1000 by 2000
        // and creates its rows before they are read.
        list.measure(1 << 30 | 1000, 1 << 30 | 2000);
        list.layout(0, 0, 1000, 2000);
        // The header's start time must equal the first row's, which is the running game.
        assertEquals(text(list.getChildAt(0), R.id.tv_start_time), text(page, R.id.current_start_time));
        String[] badges = {"进入", "未开始", "已结束"};
        // Rows must come in the order running, not started, ended, so ended games sort last.
        for (int i = 0; i < 3; i++) assertEquals(badges[i], text(list.getChildAt(i), R.id.tv_game_type));
    }

    @Test
    public void enterWithoutRunningGameWarnsAndRuleDialogOpensTheRunningGame() {
        View page = open();
        page.findViewById(R.id.iv_btn_enter_contest).performClick();
        // shown at once: no request is sent
        assertEquals(main.getString(R.string.contest_no_game_msg), text(shown(R.string.contest_tip_title).getWindow().getDecorView(), R.id.tv_dialog_msg));
        // Once the page has loaded, the rule dialog's OK button starts ContestActivity for the
        // running game, whose id is 2.
        show(page);
        page.findViewById(R.id.iv_rule).performClick();
        shown(R.string.contest_rule_title).findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(2, started().getIntExtra(MFGT.GAME_ID, 0));
    }

    @Test
    public void reviveLetsTheGameGoOnAndAWrongAnswerWithoutCardsEndsIt() {
        View page = open();
        show(page);
        page.findViewById(R.id.iv_btn_enter_contest).performClick();
        ContestActivity c = Robolectric.buildActivity(ContestActivity.class, started()).setup().get();
        // Question 1 is answered right and question 2 wrong, so the user is offered a revival
        // whose message carries the number 1.
        answer(c, 1, true);
        answer(c, 2, false);
        assertEquals(c.getString(R.string.contest_revive_msg, 1), waitMsg(R.string.answer_error_title));
        shown(R.string.answer_error_title).findViewById(R.id.btn_dialog_ok).performClick();
        // After the revival, a wrong answer to question 3 ends the game, and the over dialog's OK
        // finishes the activity.
        answer(c, 3, false);
        waitMsg(R.string.contest_over_title);
        shown(R.string.contest_over_title).findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(c.isFinishing());
        // The eliminated user is now refused entry with the out message. That refusal comes after
        // a server reply, hence waitMsg.
        page.findViewById(R.id.iv_btn_enter_contest).performClick();
        assertEquals(main.getString(R.string.contest_out_msg), waitMsg(R.string.contest_tip_title));
    }

    @Test
    public void prizeRecordsOpenFromButtonAndWeChatShareAnswers() {
        View page = open();
        show(page);
        // A successful share answer with type 3 starts the contest activity, which started() then
        // takes.
        weChatShared(3);
        ContestActivity c = Robolectric.buildActivity(ContestActivity.class, started()).setup().get();
        // Five right answers play the game to its end.
        for (int i = 1; i <= 5; i++) answer(c, i, true);
        waitMsg(R.string.contest_over_title);
        page.findViewById(R.id.layout_prize_records).performClick();
        waitFor(() -> shown(R.string.prize_records_title) != null);
        Dialog records = shown(R.string.prize_records_title);
        // The finished game must give exactly one prize record.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rcl_dialog)).getAdapter().getItemCount());
        records.dismiss();
        // A share answer with type 5 reopens the prize records dialog without the button.
        weChatShared(5);
        waitFor(() -> shown(R.string.prize_records_title) != null);
    }

    @Test
    public void shareButtonHandsAWebPageToWeChat() {
        View page = open();
        List<Object> sent = weChatRequests();
        page.findViewById(R.id.layout_get_card).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // Scene 0 is WeChat's chat session scene, and the shared link ends with this user's id.
        assertEquals(0, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("userId=" + uid));
    }

    @Test
    public void leavingWhileTheContestLoadsDropsTheLateReply() throws Exception {
        open();
        List<Throwable> errors = new ArrayList<>();
        // RxJava hands errors it cannot deliver to this handler instead of the default, which
        // would throw; the test expects none.
        RxJavaPlugins.setErrorHandler(errors::add);
        // The page's load is started while the monitor of the object returned by start() is held,
        // and the activity is destroyed before it is released.
        synchronized (QuizServer.start()) { // the reply waits until the screen is gone
            ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
            controller.pause().stop().destroy();
        }
        // Sleeping and then idling lets the late reply arrive and run its main-thread part after
        // destroy.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting before the assertion keeps the handler from staying installed for other tests
        // if the check fails.
        RxJavaPlugins.reset();
        assertEquals(List.of(), errors);
    }
}
