/*
 * Tests MainActivity's home page for a WeChat-logged-in user. It covers refresh and the logout of
 * an unknown id, card claims and the claim countdown, questions and answers with their dialogs,
 * video rewards, the friend list, the new-user prize and mini-program sync, background music, and
 * the shortcut buttons. Each test sets data in QuizServer, triggers a load through refresh() or
 * click(), and reads views and dialogs once the swipe layout stops refreshing. dlg() waits for a
 * dialog of this activity that contains a given text, and msg() closes a dialog and reads its
 * message. Money is shown divided by 10000, so 123400 appears as "12.34".
 */
package com.alnolin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.alnolin.app.adapter.FriendAdapter;
import com.alnolin.app.constant.Constant;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.ComplainKindsActivity;
import com.alnolin.app.ui.activity.LoginActivity;
import com.alnolin.app.ui.activity.MainActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void pullToRefreshReloadsAndUnknownUserIsLoggedOut() {
        MainActivity a = login();
        // Set after login, so only the refresh below can bring the new amount to the screen.
        QuizServer.user(id(a)).setMoney(123400);
        refresh(a);
        assertEquals("12.34", t(a, R.id.tv_money));
        // An id that QuizServer has no user for makes the next refresh clear the WeChat login
        // flag. After that, a protected button opens LoginActivity.
        sp(a).edit().putInt(Constant.USER_ID, 999999).apply();
        refresh(a);
        assertFalse(sp(a).getBoolean(Constant.IS_WX_LOGIN, true));
        click(a, R.id.iv_btn_once_answer);
        assertStarted(a, LoginActivity.class);
    }

    @Test
    public void claimCardCountdownAndRefusals() {
        MainActivity a = login();
        int id = id(a);
        // A first count of 5 brings the daily-limit refusal, and the later calls keep it below
        // that.
        QuizServer.setCards(id, 5, 0);
        click(a, R.id.iv_btn_get_card);
        assertEquals("今天的答题卡已经领完了，明天再来吧", msg(dlg(a, "领取失败")));
        // With 1000 seconds left the claim is refused and the countdown reads 00:16:40. The
        // progress of 86 matches 6200 of a 7200-second (two-hour) wait having passed, which the
        // two-hour idle below also relies on.
        QuizServer.setCards(id, 0, 1000);
        click(a, R.id.layout_get_card);
        dlg(a, "领取失败").dismiss();
        assertTrue(t(a, R.id.tv_card_status_time).startsWith("00:16:"));
        assertEquals(86, ((ProgressBar) a.findViewById(R.id.time_progress)).getProgress());
        // No wait left makes the card claimable. The claim lifts the card count from 3 to 4 and
        // restarts the countdown above 01:59 with progress back at 0.
        QuizServer.setCards(id, 0, 0);
        refresh(a);
        assertEquals("可领取", t(a, R.id.tv_card_status));
        click(a, R.id.iv_btn_get_card);
        assertEquals("获得 1 张答题卡", msg(dlg(a, "领取成功")));
        assertEquals("4", t(a, R.id.card_num));
        assertTrue(t(a, R.id.tv_card_status_time).compareTo("01:59") > 0);
        assertEquals(0, ((ProgressBar) a.findViewById(R.id.time_progress)).getProgress());
        // A claim during the countdown is refused without a request, so the layout never starts
        // refreshing.
        a.findViewById(R.id.iv_btn_get_card).performClick();
        assertFalse(refreshing(a.findViewById(R.id.swipeRefreshLayout)));
        dlg(a, "领取失败").dismiss();
        // An ended countdown, then a cancelled one, each lets the server's next cooldown show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        // Idling two hours of main-looper time runs the countdown out, which brings back the
        // claimable status.
        assertEquals("可领取", t(a, R.id.tv_card_status));
        // The first pass follows an ended countdown and the second follows one cut short by a
        // no-wait refresh. Each pass must show a fresh 1000-second wait again.
        for (int i = 0; i < 2; i++) {
            QuizServer.setCards(id, 1, 1000);
            refresh(a);
            assertTrue(t(a, R.id.tv_card_status_time).startsWith("00:16:"));
            QuizServer.setCards(id, 1, 0);
            refresh(a);
            assertEquals("可领取", t(a, R.id.tv_card_status));
        }
    }

    @Test
    public void nextQuestionReplacesQuestionAndAnswers() {
        MainActivity a = login();
        String old = t(a, R.id.topic_tv);
        click(a, R.id.iv_btn_once_answer);
        // The question is read from QuizServer after the click, so it must be a different question
        // from the one shown before.
        String[] q = QuizServer.question(id(a));
        assertNotEquals(old, q[0]);
        assertEquals(q[0], t(a, R.id.topic_tv));
        assertEquals(q[1], t(a, R.id.rb_result_a));
        assertEquals(q[2], t(a, R.id.rb_result_b));
    }

    @Test
    public void answersAndTheirDialogs() {
        MainActivity a = login();
        // A wrong answer uses one of the three starting cards, leaving 2.
        answer(a, false);
        dlg(a, "回答错误").dismiss();
        assertEquals("2", t(a, R.id.card_num));
        // With no cards on the server, an answer opens the no-cards dialog, and its OK claims one
        // card.
        QuizServer.user(id(a)).setDrawNum(0);
        click(a, R.id.rb_result_a);
        click(a, dlg(a, "没有答题卡了").findViewById(R.id.btn_dialog_ok));
        dlg(a, "领取成功").dismiss();
        assertEquals("1", t(a, R.id.card_num));
        // A right answer pays 0.2, lifting money from 1.5 to 1.7 and using the last card.
        answer(a, true);
        assertEquals("获得 0.2 元，答题卡用完了，分享好友可得答题卡", msg(dlg(a, "回答正确")));
        assertEquals("1.7", t(a, R.id.tv_money));
        assertEquals("0", t(a, R.id.card_num));
        // With zero cards the click is refused locally: no request runs and only the dialog
        // appears.
        a.findViewById(R.id.rb_result_b).performClick();
        assertFalse(refreshing(a.findViewById(R.id.swipeRefreshLayout)));
        dlg(a, "没有答题卡了").dismiss();
        // After the refresh there are two cards, so a right answer leaves one and lifts money to
        // 1.9.
        QuizServer.user(id(a)).setDrawNum(2);
        refresh(a);
        answer(a, true);
        assertEquals("获得 0.2 元，还剩 1 张答题卡", msg(dlg(a, "回答正确")));
        assertEquals("1.9", t(a, R.id.tv_money));
        // Clicking both answers in a row sends the second click to a question that is already
        // answered, which is reported by toast.
        a.findViewById(R.id.rb_result_a).performClick();
        a.findViewById(R.id.rb_result_b).performClick();
        waitFor(() -> toast().equals("这道题已经答过了"));
    }

    @Test
    public void videoGivesCardsUntilFifty() {
        MainActivity a = login();
        // Each video click adds one card, so 50 clicks take the count from 3 to 53. After that the
        // last claim's dialog is read and the button must be hidden.
        for (int i = 1; i <= 50; i++) {
            click(a, R.id.btn_video_get_card);
            assertEquals(String.valueOf(3 + i), t(a, R.id.card_num));
        }
        assertEquals("获得 1 张答题卡", msg(dlg(a, "领取成功")));
        assertEquals(View.GONE, a.findViewById(R.id.btn_video_get_card).getVisibility());
    }

    @Test
    public void rightAnswerPrizeDoublesByVideo() {
        MainActivity a = login();
        answer(a, true);
        // OK on the right-answer dialog plays the video and pays the same 0.2 again, taking money
        // from 1.7 to 1.9.
        click(a, dlg(a, "回答正确").findViewById(R.id.btn_dialog_ok));
        assertEquals("额外获得 0.2 元", msg(dlg(a, "翻倍成功")));
        assertEquals("1.9", t(a, R.id.tv_money));
    }

    @Test
    public void inviteFriendsListAndShare() {
        MainActivity a = login();
        // One friend is added, yet the dialog lists three rows: the added friend first, ranked 1
        // to 3, each showing 5.
        QuizServer.addFriend(id(a), "张三");
        List<Object> sent = weChatRequests();
        click(a, R.id.iv_invite_friend);
        Dialog d = dlg(a, "我的好友");
        RecyclerView rv = d.findViewById(R.id.rcl_dialog);
        // measure(0, 0) uses UNSPECIFIED in both directions, and the layout to 1000 by 2000 makes
        // the rows exist as children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(3, rv.getChildCount());
        assertEquals("张三", ((FriendAdapter) rv.getAdapter()).getData().get(0).getuRealName());
        for (int i = 0; i < 3; i++) {
            View row = rv.getChildAt(i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.tv_rank)).getText().toString());
            assertEquals("5", ((TextView) row.findViewById(R.id.tv_rmb)).getText().toString());
        }
        // OK shares a page link for this user to scene 0, the chat session.
        click(a, d.findViewById(R.id.btn_dialog_ok));
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(0, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("userId=" + id(a)));
    }

    @Test
    public void newUserPrizeMiniProgramAndSync() {
        MainActivity a = login();
        int id = id(a);
        // The prize dialog appears after login, and claiming it gives 2.0 and 5 cards.
        claimNewUserPrize(a, "2.0元", "5");
        // isNew 0 brings the sync dialog on refresh, and its OK launches the mini program on a
        // path that carries the user id.
        QuizServer.user(id).setIsNew(0);
        refresh(a);
        List<Object> sent = weChatRequests();
        click(a, dlg(a, "同步小程序").findViewById(R.id.btn_dialog_ok));
        assertEquals("pages/index/index?userId=" + id, ((WXLaunchMiniProgram.Req) sent.get(0)).path);
        refresh(a);
        // The other button offers the new-user prize again instead, this time 2.5 and 7 cards.
        click(a, dlg(a, "同步小程序").findViewById(R.id.btn_dialog_other));
        claimNewUserPrize(a, "2.5元", "7");
        // isNew 1 shows the sync-success dialog with 2.5, and its OK makes QuizServer store isNew
        // 3.
        QuizServer.user(id).setIsNew(1);
        refresh(a);
        Dialog d = dlg(a, "同步成功");
        assertEquals("已从小程序同步 2.5 元", ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString());
        click(a, d.findViewById(R.id.btn_dialog_ok));
        assertEquals(3, QuizServer.user(id).getIsNew());
    }

    @Test
    public void musicToggleAndLoggedOutClick() {
        // Every player reports a 1000 ms duration and prepares with no delay. Each created player
        // is recorded so that state() reads the newest one.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        MainActivity a = startApp();
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players));
        // While logged out, the music button opens login and leaves playback running.
        click(a, R.id.iv_music);
        assertStarted(a, LoginActivity.class);
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players));
        wxLogin();
        click(a, R.id.iv_music);
        // Once logged in, one toggle ends the player, and the next toggle creates a second player
        // that starts.
        assertEquals(ShadowMediaPlayer.State.END, state(players));
        click(a, R.id.iv_music);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players));
    }

    @Test
    public void shortcutsShareComplainAndUpdate() {
        MainActivity a = login();
        int id = id(a);
        // isNew 3 keeps the new-user and sync dialogs away, and version 9.0 makes this refresh
        // show the update dialog. Version 1.0.8 is set back before any later load.
        QuizServer.user(id).setIsNew(3);
        QuizServer.setLatestVersion("9.0");
        refresh(a);
        QuizServer.setLatestVersion("1.0.8");
        dlg(a, "发现新版本");
        List<Object> sent = weChatRequests();
        click(a, R.id.layout_task_share);
        // The task-share dialog's other button shares to scene 1, WeChat's timeline.
        click(a, dlg(a, "任务分享").findViewById(R.id.btn_dialog_other));
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(1, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("userId=" + id));
        click(a, R.id.iv_complain);
        assertStarted(a, ComplainKindsActivity.class);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The contest shortcut selects pager item 1 and the cash button selects item 3.
        click(a, R.id.layout_answer_contest);
        assertEquals(1, pager.getCurrentItem());
        click(a, R.id.layout_btn_cash);
        assertEquals(3, pager.getCurrentItem());
    }

    private static MainActivity login() {
        MainActivity a = startApp();
        wxLogin();
        // The login reloads the home page, so the wait lets that reply land before the test reads
        // anything.
        waitFor(() -> !refreshing(a.findViewById(R.id.swipeRefreshLayout)));
        return a;
    }

    private static SharedPreferences sp(Activity a) {
        return a.getSharedPreferences(Constant.SP_NAME, 0);
    }

    private static int id(Activity a) {
        return sp(a).getInt(Constant.USER_ID, 0);
    }

    private static String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity a, View v) {
        v.performClick();
        // Idling first runs the work the click posted; the wait then also covers replies that come
        // back on other threads.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !refreshing(a.findViewById(R.id.swipeRefreshLayout)));
    }

    private static void click(MainActivity a, int id) {
        click(a, a.findViewById(id));
    }

    /** Plays the pull gesture's end: the layout hands the pull to its listener. */
    private static void refresh(MainActivity a) {
        try {
            // mListener is SwipeRefreshLayout's private field holding the listener the app set, so
            // calling it runs the app's own refresh handler.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> !refreshing(a.findViewById(R.id.swipeRefreshLayout)));
    }

    /** Answers the question on screen and waits for the next one. */
    private static void answer(MainActivity a, boolean right) {
        // The question is read before the click so the wait can tell the old question from the
        // next one.
        String[] q = QuizServer.question(id(a));
        // Picks the button by comparing two booleans: the key's button when right is true, the
        // other button when it is false.
        click(a, q[3].equals("A") == right ? R.id.rb_result_a : R.id.rb_result_b);
        waitFor(() -> !t(a, R.id.topic_tv).equals(q[0]));
    }

    /** The newest dialog over a showing this text. */
    private static Dialog dlg(Activity a, String text) {
        Dialog[] found = {null};
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                ArrayList<View> v = new ArrayList<>();
                // Only dialogs whose base context is this activity count. findViewsWithText
                // matches views that contain the text, ignoring case. The loop never stops early,
                // so the last match in the shown list wins.
                if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == a) {
                    d.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
                }
                if (!v.isEmpty()) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message of a common dialog, which is closed. */
    private static String msg(Dialog d) {
        d.dismiss();
        // The dialog's views can still be read after dismiss.
        return ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    /** Takes the prize in the showing new-user dialog; the home page then shows money and cards. */
    private static void claimNewUserPrize(MainActivity a, String money, String cards) {
        click(a, dlg(a, "新人红包").findViewById(R.id.btn_dialog_ok));
        assertEquals("领取成功", toast());
        assertEquals(money, t(a, R.id.tv_money));
        assertEquals(cards, t(a, R.id.card_num));
    }

    private static void assertStarted(Activity a, Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The newest toast's text; the outside SDKs' plain toasts give "". */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns "" when no toast has been shown, as well as for plain toasts.
        return t == null || t.getView() == null ? "" : ((TextView) t.getView().findViewById(R.id.tv_prompt)).getText().toString();
    }

    private static ShadowMediaPlayer.State state(List<MediaPlayer> players) {
        // The newest recorded player is the one the app is using now.
        return shadowOf(players.get(players.size() - 1)).getState();
    }
}
