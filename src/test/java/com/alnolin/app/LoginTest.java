/*
 * Tests WeChat login from a visitor session. A locked tab opens LoginActivity, and its button
 * sends an auth request. A successful answer stores the user and unlocks the tabs, while a
 * cancelled or refused answer keeps the visitor and the lock. Helpers assert the bounce back to
 * the home tab and read the toast that WXEntryActivity shows.
 */
package com.alnolin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alnolin.app.constant.Constant;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.LoginActivity;
import com.alnolin.app.ui.activity.MainActivity;
import com.alnolin.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /** Clicks a tab once the 500 ms tab debounce has passed. */
    static void tab(MainActivity a, int id) throws InterruptedException {
        // Sleeping 600 ms clears the debounce, so back-to-back calls in one test are not dropped;
        // idling then runs the tab switch.
        Thread.sleep(600);
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences sp(MainActivity a) {
        return a.getSharedPreferences(Constant.SP_NAME, 0);
    }

    static ViewPager pager(MainActivity a) {
        return a.findViewById(R.id.viewPager);
    }

    static void assertLoginOpened(MainActivity a) {
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertBounced(MainActivity a) {
        // A bounce means the home page is showing, the home tab is checked, the status bar has the
        // home color and login was opened.
        assertEquals(0, pager(a).getCurrentItem());
        assertTrue(((RadioButton) a.findViewById(R.id.home_tab)).isChecked());
        assertEquals(a.getColor(R.color.status_color), a.getWindow().getStatusBarColor());
        assertLoginOpened(a);
    }

    /** Plays WeChat answering the auth request with errCode; returns the message shown. */
    static String answer(int errCode) {
        WXEntryActivity e = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = errCode;
        e.onResp(r);
        waitFor(e::isFinishing);
        // The message is read from tv_prompt in the toast's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_prompt)).getText().toString();
    }

    @Test
    public void weChatLoginStoresTheUserReloadsHomeAndUnlocksTabs() throws Exception {
        MainActivity a = startApp();
        List<Object> sent = weChatRequests();
        // While logged out, the rank tab opens login instead of its page.
        tab(a, R.id.rank_tab);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.btn_wx_login).performClick();
        // The login button must ask WeChat for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        wxLogin();
        assertTrue(login.isFinishing());
        assertTrue(sp(a).getBoolean(Constant.IS_WX_LOGIN, false));
        String openId = QuizServer.user(sp(a).getInt(Constant.USER_ID, 0)).getOpenId();
        // The open id is expected to start with "wx_" followed by the "code" prefix that wxLogin()
        // uses.
        assertTrue(openId.startsWith("wx_code"));
        // The open id is stored only after a later reply, hence the wait.
        waitFor(() -> openId.equals(sp(a).getString(Constant.OPEN_ID, "")));
        tab(a, R.id.rank_tab);
        // After login the rank tab selects page 2 and sets the rank status color.
        assertEquals(2, pager(a).getCurrentItem());
        assertEquals(a.getColor(R.color.rank_status_color), a.getWindow().getStatusBarColor());
        assertTrue(sp(a).getBoolean(Constant.IS_WX_LOGIN, false));
    }

    @Test
    public void cancelledOrRefusedLoginKeepsTabsLocked() throws Exception {
        MainActivity a = startApp();
        int visitor = sp(a).getInt(Constant.USER_ID, 0);
        assertEquals("已取消微信登录", answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("微信登录失败", answer(BaseResp.ErrCode.ERR_OK)); // no code: the server refuses
        assertFalse(sp(a).getBoolean(Constant.IS_WX_LOGIN, false));
        // The failed answers leave the visitor's id in place.
        assertEquals(visitor, sp(a).getInt(Constant.USER_ID, 0));
        tab(a, R.id.mine_tab);
        assertBounced(a);
    }

    @Test
    public void loggedOutSwipeAndHomeClicksOpenLogin() {
        MainActivity a = startApp();
        // Swiping to the contest page while logged out bounces just as a tab click does.
        pager(a).setCurrentItem(1);
        assertBounced(a);
        a.findViewById(R.id.layout_task_share).performClick();
        assertLoginOpened(a);
    }
}
