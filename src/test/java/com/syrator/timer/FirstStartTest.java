/*
 * Checks the first start on clean state: twelve default timers with fixed durations and names, one
 * grid tile each, and after a forced save and restart the same list comes back rather than a
 * second set of defaults.
 */
package com.syrator.timer;

import static org.junit.Assert.assertEquals;

import app.timer.ui.AppContext;
import app.timer.ui.TimerGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FirstStartTest {

    @Test
    public void firstStartShowsTheTwelveDefaultTimersOnceAndRestartKeepsThem() {
        Device.start();
        TimerActivity activity = Device.launch().get();

        assertEquals(12, AppContext.timers.size());
        // Default durations in seconds, in grid order; times 1000 gives the stored milliseconds,
        // e.g. 3600 s is 3,600,000 ms.
        long[] seconds = {10, 30, 60, 120, 180, 600, 1200, 1800, 3600, 7200, 18000, 43200};
        for (int i = 0; i < 12; i++) {
            assertEquals(seconds[i] * 1000L, AppContext.timers.get(i).duration);
        }
        String[] names = activity.getResources().getStringArray(R.array.timerNames);
        // Names come from the timerNames resource: tile 0 is a symbol, a space and names[0], tile
        // 7 takes names[4], tile 10 is a symbol only, and tile 1 is empty.
        assertEquals("\u23f3 " + names[0], AppContext.timers.get(0).getName());
        assertEquals("\ud83d\udeb5 " + names[4], AppContext.timers.get(7).getName());
        assertEquals("\ud83c\udfa8", AppContext.timers.get(10).getName());
        assertEquals("", AppContext.timers.get(1).getName());
        TimerGridView grid = activity.timerLayout;
        assertEquals(12, grid.getChildCount());

        // The save is forced so the preferences hold the list before restart reloads it; the count
        // staying at 12 shows the defaults are not added again.
        AppContext.forceSave(true);
        Device.restart();
        Device.launch();
        assertEquals(12, AppContext.timers.size());
        assertEquals("\u23f3 " + names[0], AppContext.timers.get(0).getName());
    }
}
