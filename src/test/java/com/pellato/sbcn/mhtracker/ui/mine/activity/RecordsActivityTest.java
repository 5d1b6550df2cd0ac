/*
 * Tests the records list. It saves twelve records for games 1 to 12 through the API, finishes one
 * with a finish code at a fixed position, and then opens the screen. It checks paging in tens,
 * that a second bottom event while a page is loading asks for nothing more, the no-more toast, and
 * paging again after a refresh. It also checks which rows open the result screen and that a reused
 * row clears its time.
 */
package com.pellato.sbcn.mhtracker.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseViewHolder;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.CodeResult;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.pellato.sbcn.mhtracker.model.bean.UpdateGameRecord;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.model.service.GameRecordApi;
import com.pellato.sbcn.mhtracker.ui.game.activity.GameResultActivity;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RecordsActivityTest extends AppTest {

    private RecordsActivity activity;

    /**
     * Also requires a laid-out child, so row() can read views.
     */
    private void waitForRows(final int count) throws Exception {
        waitFor(() -> activity.rlRecordsList.getAdapter() != null && activity.rlRecordsList.getAdapter().getItemCount() == count
                && activity.rlRecordsList.getChildCount() > 0);
    }

    private String ranking(int position) throws Exception {
        return ((TextView) row(activity.rlRecordsList, position).findViewById(R.id.tv_record_ranking)).getText().toString();
    }

    @Test
    public void pagesRefreshesAndOpensFinishedRecords() throws Exception {
        UserInfo user = loggedIn();
        GameRecordApi api = RetrofitClient.getInstance().getGameRecordApi();
        for (int game = 1; game <= 12; game++) {
            UpdateGameRecord record = new UpdateGameRecord();
            record.setGameId(game);
            record.setUserId(user.getId());
            // Each save blocks until the server answers, so all twelve records exist before the
            // screen opens.
            api.saveGameRecord(UserSession.getToken(), record).toBlocking().first();
        }
        CodeResult code = new CodeResult();
        code.setId("finish-lake");
        // The stop call finishes one record, which shows on row 7 with ranking 1.
        api.stopGameRecord(UserSession.getToken(), 47.3769, 8.5417, user.getId(), code).toBlocking().first();

        activity = open(RecordsActivity.class);
        waitForRows(10);
        assertEquals("Not finished", ranking(0));
        // A second scroll event at the bottom while page 2 is on its way asks for no other page.
        activity.rlRecordsList.scrollBy(0, 10000);
        activity.rlRecordsList.scrollBy(0, -1);
        activity.rlRecordsList.scrollBy(0, 1);
        Field pageNum = RecordsActivity.class.getDeclaredField("pageNum");
        pageNum.setAccessible(true);
        // pageNum is private, so it is read by reflection. A value of 2 means the second bottom
        // event did not move it on to 3.
        assertEquals(2, pageNum.getInt(activity));
        waitForRows(12);
        // Twelve is every record, so reaching the bottom again gives the no-more toast.
        activity.rlRecordsList.scrollBy(0, 10000);
        waitForToast("No more data");

        // After a refresh, paging starts again. Page 1 may leave the list at its bottom, and then
        // page 2 is asked for at once, so the scroll below can find it already there.
        pull(activity.swipeLayout);
        waitFor(() -> !activity.swipeLayout.isRefreshing());
        activity.rlRecordsList.scrollBy(0, 10000);
        // Whether page 2 came from the refresh or from this scroll, the list ends at all 12 rows.
        waitForRows(12);

        row(activity.rlRecordsList, 0).performClick();
        // An unfinished record opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Ranking:1", ranking(7));
        row(activity.rlRecordsList, 7).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, ((RecordsBean) result.getSerializableExtra("extra")).getRanking());

        // A row that showed the finished record, rebound to an unfinished one, shows no time.
        RecyclerView.Adapter<BaseViewHolder> adapter = activity.rlRecordsList.getAdapter();
        // A fresh holder of view type 0 is bound twice by hand, first to the finished row and then
        // to the unfinished one, to reproduce reuse.
        BaseViewHolder holder = adapter.createViewHolder(activity.rlRecordsList, 0);
        adapter.bindViewHolder(holder, 7);
        adapter.bindViewHolder(holder, 0);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_record_time)).getText().toString());
    }
}
