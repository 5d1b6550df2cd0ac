/*
 * Checks the game result screen. A record parsed with the app's own Gson is passed as the extra,
 * and the test reads back the time label and the ranking in two views, then waits for the record
 * image to load from the local server.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.content.Intent;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class GameResultActivityTest extends AppTest {

    @Test
    public void showsTimeRankingAndImage() throws Exception {
        // The image path is appended straight after startServer's address, so that address must
        // end in a slash.
        RecordsBean record = RetrofitClient.getGson().fromJson("{\"status\":1,\"winDate\":\"2018-03-05 10:00:00\",\"ranking\":2,"
                + "\"url\":\"" + startServer() + "images/record-1-1.png\"}", RecordsBean.class);
        final GameResultActivity activity = open(GameResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameResultActivity.class).putExtra("extra", record));
        assertEquals("Time:2018-03-05 10:00:00", activity.tvRecordTime.getText().toString());
        assertEquals("Ranking 2", activity.tvRecordRanking.getText().toString());
        assertEquals("2", activity.tvRanking.getText().toString());
        waitFor(() -> activity.ivCode.getDrawable() != null);
    }
}
