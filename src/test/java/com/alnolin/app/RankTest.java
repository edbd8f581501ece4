/*
 * Robolectric test of the rank tab after a WeChat login. It waits for the ranking to load, then
 * checks the top four rows against QuizServer's seeded players. It also checks the separate
 * one-row list that holds the user's own rank.
 */
package com.alnolin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alnolin.app.constant.Constant;
import com.alnolin.app.model.bean.User;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.MainActivity;
import org.junit.Test;

public class RankTest extends AppTestBase {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rankTabListsTheRankingInOrderWithTheUsersOwnRow() throws Exception {
        MainActivity a = startApp();
        wxLogin();
        LoginTest.tab(a, R.id.rank_tab);
        RecyclerView list = a.findViewById(R.id.rcl_rank), own = a.findViewById(R.id.rcl_user_rank);
        // The wait is for the user's own row to be bound and for the view two levels above the
        // list to stop refreshing. The cast assumes that nesting of the list inside the refresh
        // layout.
        waitFor(() -> own.getChildCount() == 1 && !refreshing((View) list.getParent().getParent()));
        // These are the seeded players with the highest totals, in descending order: 120, 103, 86,
        // 69.
        String[] top = {"李白", "杜甫", "白居易", "王维"};
        int[] medals = {R.mipmap.icon_first, R.mipmap.icon_second, R.mipmap.icon_three};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(top[i], text(row, R.id.user_nick));
            ImageView medal = row.findViewById(R.id.iv_icon_rank);
            // Ranks 1 to 3 show a medal, checked by the resource it was created from. At rank 4
            // the number is shown instead and the medal is hidden.
            if (i < 3) assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
            else assertEquals("4", text(row, R.id.tv_rank));
            assertEquals(i < 3, medal.getVisibility() == View.VISIBLE);
            // Rows alternate: white at even indices and rank_line_bg at odd ones, so the 2nd and
            // 4th rows are shaded.
            assertEquals(a.getColor(i % 2 == 1 ? R.color.rank_line_bg : R.color.white), ((ColorDrawable) row.getBackground()).getColor());
        }
        User me = QuizServer.user(LoginTest.sp(a).getInt(Constant.USER_ID, 0));
        assertEquals(me.getRealName(), text(own.getChildAt(0), R.id.user_nick));
        // All six seeded players have totals of at least 35, above a fresh WeChat user's, so the
        // user's rank is past 6.
        assertTrue(Integer.parseInt(text(own.getChildAt(0), R.id.tv_rank)) > 6);
    }
}
