package com.pellato.sbcn.mhtracker.ui.mine.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.CodeResult;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.pellato.sbcn.mhtracker.model.bean.UpdateGameRecord;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.model.service.GameRecordApi;
import com.pellato.sbcn.mhtracker.ui.game.activity.GameResultActivity;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RecordsActivityTest extends AppTest {

    private RecordsActivity activity;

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
            api.saveGameRecord(UserSession.getToken(), record).toBlocking().first();
        }
        CodeResult code = new CodeResult();
        code.setId("finish-lake");
        api.stopGameRecord(UserSession.getToken(), 47.3769, 8.5417, user.getId(), code).toBlocking().first();

        activity = open(RecordsActivity.class);
        waitForRows(10);
        assertEquals("Not finished", ranking(0));
        activity.rlRecordsList.scrollBy(0, 10000);
        waitForRows(12);
        activity.rlRecordsList.scrollBy(0, 10000);
        waitForToast("No more data");

        pull(activity.swipeLayout);
        waitForRows(10);

        row(activity.rlRecordsList, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Ranking:1", ranking(7));
        row(activity.rlRecordsList, 7).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, ((RecordsBean) result.getSerializableExtra("extra")).getRanking());
    }
}
