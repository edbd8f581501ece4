/*
 * Robolectric test of a fresh start with no login. It checks that the home page opens for a new
 * visitor account and shows that account's money, answer cards and current question as QuizServer
 * holds them.
 */
package com.alnolin.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;
import com.alnolin.app.constant.Constant;
import com.alnolin.app.model.bean.User;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.MainActivity;
import org.junit.Test;

public class VisitorStartTest extends AppTestBase {

    @Test
    public void freshStartShowsTheVisitorsHomePage() {
        MainActivity activity = startApp();
        int id = activity.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).getInt(Constant.USER_ID, 0);
        User user = QuizServer.user(id);
        // Money is shown in yuan, as the stored units divided by 10000.0; for example, 15000 gives
        // "1.5".
        assertEquals(String.valueOf(user.getMoney() / 10000.0), text(activity, R.id.tv_money));
        assertEquals(String.valueOf(user.getDrawNum()), text(activity, R.id.card_num));
        // question returns the title, option A, option B and the right option. The right option is
        // not on screen, so only the first three are checked.
        String[] question = QuizServer.question(id);
        assertEquals(question[0], text(activity, R.id.topic_tv));
        assertEquals(question[1], text(activity, R.id.rb_result_a));
        assertEquals(question[2], text(activity, R.id.rb_result_b));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
