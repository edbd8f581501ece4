package com.alnolin.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.MainActivity;
import com.alnolin.app.ui.activity.SplashActivity;
import com.alnolin.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app against the server stand-in. Replies come on OkHttp's threads, so tests idle the
 * main looper until what they wait for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() {
        QuizServer.start();
    }

    protected static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** The launcher's way in: the splash screen logs in as a visitor and opens MainActivity. */
    protected static MainActivity startApp() {
        return launch().get();
    }

    protected static ActivityController<MainActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        waitFor(() -> !refreshing(controller.get().findViewById(R.id.swipeRefreshLayout)));
        return controller;
    }

    /** Plays WeChat: the entry activity gets an auth answer with a new code and logs that user in. */
    protected static void wxLogin() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code" + System.nanoTime();
        entry.onResp(resp);
        waitFor(entry::isFinishing);
    }

    /** Plays the WeChat app: records each request the app hands to WeChat. */
    protected static List<Object> weChatRequests() {
        List<Object> sent = new ArrayList<>();
        App.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, args) -> m.getName().equals("sendReq") && sent.add(args[0]));
        return sent;
    }

    protected static boolean refreshing(View layout) {
        return ((SwipeRefreshLayout) layout).isRefreshing();
    }
}
