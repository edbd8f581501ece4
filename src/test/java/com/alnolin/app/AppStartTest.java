/*
 * Robolectric tests of the main screen. They check the four tabs and pages in order, the music
 * released when the screen stops, back closing it, and a tab tap right after a page change leaving
 * tab and page matched.
 */
package com.alnolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewpager.widget.ViewPager;
import com.alnolin.app.ui.activity.MainActivity;
import com.alnolin.app.ui.fragment.AnswerContestFragment;
import com.alnolin.app.ui.fragment.HomeFragment;
import com.alnolin.app.ui.fragment.MineFragment;
import com.alnolin.app.ui.fragment.RankFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class AppStartTest extends AppTestBase {

    @Test
    public void mainActivityOpensWithFourTabsAndPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, ((RadioGroup) activity.findViewById(R.id.radioGroup)).getChildCount());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The fragment manager is expected to list the pages in tab order: home, contest, rank,
        // mine.
        Class<?>[] pages = {HomeFragment.class, AnswerContestFragment.class, RankFragment.class, MineFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], activity.getSupportFragmentManager().getFragments().get(i).getClass());
        }
        assertNotNull(activity.findViewById(R.id.topic_tv));
    }

    @Test
    public void leavingTheMainScreenStopsTheMusicAndBackClosesIt() {
        // Each player gets a 1000 ms media with no preparation delay. The create listener collects
        // every new MediaPlayer so the test can inspect the first.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        ActivityController<MainActivity> main = launch();
        assertTrue(players.get(0).isPlaying());
        main.pause().stop();
        // Stopping the activity must release the player, which leaves its shadow in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        main.restart().start().resume();
        main.get().onBackPressed();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void aTabTappedRightAfterASwipeKeepsTabAndPageTogether() {
        MainActivity a = startApp();
        wxLogin();
        // The page moves to rank, index 2, and the mine tab is clicked straight after.
        LoginTest.pager(a).setCurrentItem(2);
        a.findViewById(R.id.mine_tab).performClick();
        // Idling the main looper runs whatever the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager stays on page 2, and the rank tab, not the mine tab, is the checked one.
        assertEquals(2, LoginTest.pager(a).getCurrentItem());
        assertTrue(((RadioButton) a.findViewById(R.id.rank_tab)).isChecked());
    }
}
