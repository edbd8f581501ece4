/*
 * Robolectric tests of the mine tab. Each test first calls openMine to log in through WeChat and
 * open the tab, then drives the page's views and checks them against the user record in
 * QuizServer. To see the page reload, a test changes that record directly and then pulls to
 * refresh. The helpers text, click and dialog read the page and the dialogs on screen. pull fakes
 * a drag gesture and ends the refresh animation by hand.
 */
package com.alnolin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alnolin.app.constant.Constant;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.MainActivity;
import com.alnolin.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTestBase {
    /**
     * These three fields are set only by openMine: the activity, the root view of the mine
     * fragment, and the WeChat user's id in QuizServer. Every helper below reads page or main, so
     * openMine must run before them.
     */
    MainActivity main;
    View page;
    int id;

    /** From the start: WeChat login, then tab 3 once home has stored the openId. */
    void openMine() throws InterruptedException {
        main = startApp();
        wxLogin();
        // The test waits for the stored openId to take the "wx_" form that the WeChat login gives.
        // That way the USER_ID read next belongs to the WeChat user and not to the numeric-openId
        // visitor account the start created.
        waitFor(() -> main.getSharedPreferences(Constant.SP_NAME, 0).getString(Constant.OPEN_ID, "").startsWith("wx_"));
        id = main.getSharedPreferences(Constant.SP_NAME, 0).getInt(Constant.USER_ID, 0);
        LoginTest.tab(main, R.id.mine_tab);
        // The fragment at index 3 is taken as the mine page, so this depends on the order in which
        // MainActivity adds its tab fragments.
        page = main.getSupportFragmentManager().getFragments().get(3).getView();
        // Waiting for both a nickname and the end of the first refresh means each test starts from
        // a fully loaded page.
        waitFor(() -> text(R.id.tv_nick).length() > 0 && !refreshing(page.findViewById(R.id.swipeRefreshLayout)));
    }

    String text(int viewId) {
        return ((TextView) page.findViewById(viewId)).getText().toString();
    }

    void click(int viewId) {
        page.findViewById(viewId).performClick();
    }

    /** The latest showing dialog that has viewId, with this title when given. */
    Dialog dialog(int viewId, int title) {
        // Null is returned when no dialog matches, so callers check the result with assertNotNull
        // or wrap the call in waitFor.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(viewId);
            // found is overwritten on every match, so the last matching dialog in show order wins.
            // With title 0 the TextView cast is skipped, which lets a dialog be matched by a
            // non-text view such as the cash RadioGroup.
            if (d.isShowing() && v != null && (title == 0 || ((TextView) v).getText().equals(main.getString(title)))) found = d;
        }
        return found;
    }

    /** A pull down on the refresh layout; Robolectric draws no frames, so its spinner animation is ended by hand. */
    void pull() throws Exception {
        View l = page.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // The loop sends DOWN (0) at y 100, MOVE (2) at 500 and 900, then UP (1) at 1300, all at x
        // 100 and time t. That makes a 1200-pixel downward drag.
        for (int i = 0; i < 4; i++) l.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? 0 : i == 3 ? 1 : 2, 100, 100 + i * 400, 0));
        // mRefreshListener is a private androidx field. Its onAnimationEnd is what calls the
        // OnRefreshListener while refreshing. If androidx renames the field, getDeclaredField
        // throws NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        f.setAccessible(true);
        ((Animation.AnimationListener) f.get(l)).onAnimationEnd(null);
    }

    @Test
    public void tabLoadsAndPullReloads() throws Exception {
        openMine();
        assertEquals(QuizServer.user(id).getRealName(), text(R.id.tv_nick));
        // tv_id uses a full-width colon, so the expected text must keep "ID：" exactly.
        assertEquals("ID：" + id, text(R.id.tv_id));
        // Money is held in 1/10000 yuan, so the starting balance of 15000 units shows as 1.5, as
        // MathUtils.division checks in RulesTest.
        assertEquals("1.5", text(R.id.tv_balance));
        // The avatar image loads asynchronously, so the test waits for it instead of asserting at
        // once.
        waitFor(() -> ((android.widget.ImageView) page.findViewById(R.id.iv_my_avatar)).getDrawable() != null);
        // This changes only the server's record. The page keeps showing 1.5 until pull() fetches
        // the user again, and 1234500 / 10000 gives the awaited 123.45.
        QuizServer.user(id).setMoney(1234500);
        pull();
        waitFor(() -> text(R.id.tv_balance).equals("123.45"));
    }

    @Test
    public void revenueRecordsShowTheServersRecords() throws Exception {
        openMine();
        // The new-user dialog is confirmed first. The wait on isNew reaching 3 makes sure the
        // claim got to the server before the records are read.
        dialog(R.id.tv_dialog_title, R.string.new_user_title).findViewById(R.id.btn_dialog_ok).performClick();
        waitFor(() -> QuizServer.user(id).getIsNew() == 3);
        click(R.id.layout_revenue_records);
        waitFor(() -> dialog(R.id.tv_dialog_title, R.string.revenue_records_title) != null);
        RecyclerView list = dialog(R.id.tv_dialog_title, R.string.revenue_records_title).findViewById(R.id.rcl_dialog);
        // The single record is that new-user reward: +0.5 is 5000 units.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("+0.5", ((TextView) list.getChildAt(0).findViewById(R.id.record_money)).getText().toString());
    }

    @Test
    public void cashChecksBalanceAndThresholdsThenRequests() throws Exception {
        openMine();
        click(R.id.layout_btn_cash);
        // With the starting 1.5 balance, the not-enough dialog is there at once with no wait, so
        // this check happens in the client.
        assertNotNull(dialog(R.id.tv_dialog_title, R.string.balance_unenough_title));
        // 1100000 units is 110 yuan, which shows as "110.0" after the reload.
        QuizServer.user(id).setMoney(1100000);
        pull();
        waitFor(() -> text(R.id.tv_balance).equals("110.0"));
        click(R.id.layout_btn_cash);
        // The cash dialog is matched by its RadioGroup with title 0, since no title id is used for
        // it.
        Dialog cash = dialog(R.id.rg_cash_type, 0);
        // Each pair holds an option and the hint its refusal shows. With 110 yuan both options 1
        // and 2 are refused, in a toast whose custom view holds tv_prompt.
        int[][] cases = {{R.id.rb_cash_1, R.string.cash_unenough_hint_one}, {R.id.rb_cash_2, R.string.cash_unenough_hint_two}};
        for (int[] c : cases) {
            cash.findViewById(c[0]).performClick();
            cash.findViewById(R.id.btn_cash_confirm).performClick();
            assertEquals(main.getString(c[1]), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_prompt)).getText());
        }
        // Option 0 goes through: 110.0 falls to 90.0, so it cashes 20 yuan, which is 200000 units,
        // leaving 900000 on the server.
        cash.findViewById(R.id.rb_cash_0).performClick();
        cash.findViewById(R.id.btn_cash_confirm).performClick();
        waitFor(() -> text(R.id.tv_balance).equals("90.0"));
        assertEquals(900000, QuizServer.user(id).getMoney());
        assertNotNull(dialog(R.id.tv_dialog_title, R.string.cash_success_title));
        assertFalse(cash.isShowing());
        // With App type 4 set, a WeChat send response passed to WXEntryActivity shows the hidden
        // cash dialog again. A new SendMessageToWX.Resp carries errCode 0.
        App.Companion.setType(4);
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new SendMessageToWX.Resp());
        assertTrue(cash.isShowing());
    }

    @Test
    public void contactOpensSupportLink() throws Exception {
        openMine();
        click(R.id.layout_concact);
        // Only the action and the https scheme of the started intent are checked, not the address.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https", i.getData().getScheme());
    }
}
