/*
 * Checks the main screen's two tabs. Each tab has an icon and the first starts selected. A
 * horizontal drag on the pager leaves the page unchanged, and tapping the second tab switches to
 * it.
 */
package com.pellato.sbcn.mhtracker.ui.main.activity;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsChangeThePageAndSwipingDoesNot() throws Exception {
        loggedIn();
        MainActivity activity = open(MainActivity.class);
        assertEquals(2, activity.tablayout.getTabCount());
        TabLayout.Tab game = activity.tablayout.getTabAt(0), mine = activity.tablayout.getTabAt(1);
        assertNotNull(((ImageView) game.getCustomView().findViewById(R.id.iv_tab)).getDrawable());
        assertNotNull(((ImageView) mine.getCustomView().findViewById(R.id.iv_tab)).getDrawable());
        assertTrue(game.getCustomView().isSelected());
        assertFalse(mine.getCustomView().isSelected());

        long now = SystemClock.uptimeMillis();
        // Each step is an action and an x position at y 200: down at 300, moves to 150 and 10, up
        // at 10. That is a leftward drag of 290 pixels that would turn the page if swiping were
        // on.
        int[][] drag = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}};
        for (int[] step : drag) {
            activity.viewpager.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], 200, 0));
        }
        assertEquals(0, activity.viewpager.getCurrentItem());

        ((ViewGroup) activity.tablayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, activity.viewpager.getCurrentItem());
        assertTrue(mine.getCustomView().isSelected());
    }
}
