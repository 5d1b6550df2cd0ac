/*
 * Tests the game list tab inside the main activity. It covers paging five rows at a time up to
 * twelve, pull to refresh, and reloads set off by a push. It also covers the expired-token dialog
 * and what each row's button and the rules and scan entries open. Helpers open the list, wait for
 * a given row count with rows laid out, read a row's text, and scroll to the bottom to load the
 * next page.
 */
package com.pellato.sbcn.mhtracker.ui.game.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.model.bean.GameListBean;
import com.pellato.sbcn.mhtracker.ui.game.activity.GameRulesActivity;
import com.pellato.sbcn.mhtracker.ui.game.activity.GoogleMapActivity;
import com.pellato.sbcn.mhtracker.ui.game.activity.ScanActivity;
import com.pellato.sbcn.mhtracker.ui.main.activity.MainActivity;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameFragmentTest extends AppTest {

    private MainActivity main;
    private GameFragment fragment;

    private void openList() throws Exception {
        main = open(MainActivity.class);
        fragment = fragment(main, GameFragment.class);
        waitForRows(5);
    }

    /**
     * The child-count check makes sure rows are laid out, so row() has views to read.
     */
    private void waitForRows(final int count) throws Exception {
        waitFor(() -> fragment.rlGameList.getAdapter() != null && fragment.rlGameList.getAdapter().getItemCount() == count
                && fragment.rlGameList.getChildCount() > 0);
    }

    private String text(int position, int id) throws Exception {
        return ((TextView) row(fragment.rlGameList, position).findViewById(id)).getText().toString();
    }

    private void loadMore(int rows) throws Exception {
        // Scrolling 10000 pixels goes well past the bottom, which asks for the next page.
        fragment.rlGameList.scrollBy(0, 10000);
        waitForRows(rows);
    }

    @Test
    public void showsPage1ThenNextPagesThenNoMoreData() throws Exception {
        loggedIn();
        openList();
        assertEquals("Harbour Run", text(0, R.id.tv_game_name));
        assertEquals("2018-03-05 09:07", text(0, R.id.tv_game_start_time));
        assertEquals("2018-03-05 11:30", text(0, R.id.tv_game_end_time));
        // A game without times shows none, not the row before's.
        assertEquals("", text(1, R.id.tv_game_start_time));
        assertEquals("", text(1, R.id.tv_game_end_time));
        // Row 0 is a running game and row 3 an ended one, as the button toasts in the last test
        // show, and the end sign follows that.
        assertEquals(View.GONE, row(fragment.rlGameList, 0).findViewById(R.id.iv_end_sign).getVisibility());
        assertEquals(View.VISIBLE, row(fragment.rlGameList, 3).findViewById(R.id.iv_end_sign).getVisibility());

        // Pages hold five games: 5 rows, then 10, then 12 once the third page brings the last two.
        loadMore(10);
        loadMore(12);
        // One more scroll at the end asks again and gets the no-more toast, leaving the count at
        // 12.
        fragment.rlGameList.scrollBy(0, 10000);
        waitForToast("No more data");
        assertEquals(12, fragment.rlGameList.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsPage1AndPagesAgain() throws Exception {
        loggedIn();
        openList();
        loadMore(10);
        loadMore(12);
        fragment.rlGameList.scrollBy(0, 10000);
        waitForToast("No more data");
        // After the end was reached, a refresh returns to page 1 and scrolling loads page 2 again.
        pull(fragment.swipeLayout);
        waitForRows(5);
        waitFor(() -> !fragment.swipeLayout.isRefreshing());
        loadMore(10);
    }

    @Test
    public void pushAfterAFailedFirstLoadLoadsTheList() throws Exception {
        UserSession.saveToken("ended");
        main = open(MainActivity.class);
        fragment = fragment(main, GameFragment.class);
        // The first load fails with the expired-token dialog. After logging in, a push with status
        // 1 is what loads the list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        loggedIn();
        push(main, 1);
        waitForRows(5);
    }

    @Test
    public void pushWhileMainIsOnTopReloadsPage1() throws Exception {
        loggedIn();
        openList();
        loadMore(10);
        // A status 1 push drops the loaded pages and shows page 1 again, so 10 rows fall back to
        // 5.
        push(main, 1);
        waitForRows(5);
    }

    @Test
    public void deadTokenShowsErrorDialog() throws Exception {
        UserSession.saveToken("ended");
        open(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Your login has expired, please log in again",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void gameButtonsOpenTheMapOrTellTheStatus() throws Exception {
        loggedIn();
        openList();
        row(fragment.rlGameList, 0).findViewById(R.id.btn_game).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(GoogleMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the tapped row's game, and row 0 has id 1.
        assertEquals(1, ((GameListBean) map.getSerializableExtra("extra")).getId().intValue());

        // Row 2 has not started yet and row 3 has ended, each with its own toast.
        row(fragment.rlGameList, 2).findViewById(R.id.btn_game).performClick();
        waitForToast("Sorry,it is not the time yet!");
        row(fragment.rlGameList, 3).findViewById(R.id.btn_game).performClick();
        waitForToast("Sorry,The game is over!");
    }

    @Test
    public void rulesAndScanOpenTheirScreens() throws Exception {
        loggedIn();
        openList();
        fragment.getView().findViewById(R.id.ll_rules).performClick();
        assertEquals(GameRulesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> true);
        fragment.getView().findViewById(R.id.ll_scan).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
