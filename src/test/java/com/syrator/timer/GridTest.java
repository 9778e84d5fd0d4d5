/*
 * Drives the timer grid with synthetic touch events placed on each tile's border square, then
 * checks timer states and the static running, paused and expired sets. Time moves through
 * elapse(), which shifts a timer's start and pause stamps back instead of advancing a clock. So
 * remaining time is read against the real System.currentTimeMillis, with a small tolerance where a
 * timer runs. Each test begins with Device.start() and launch(). Restart checks read what the
 * settings preferences kept, after the main looper has idled long enough for the save to run.
 */
package com.syrator.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.timer.ui.AppContext;
import app.timer.ui.TimerGridView;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerState;
import app.timer.ui.TimerView;

import core.DialogStack;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen: taps, the paused reset button, the exact-alarm gate, drag, keep-screen-on, saving. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GridTest {

    @Test
    public void tapStartsPausesResumesAndResetsATile() {
        Device.start();
        TimerGridView grid = Device.launch().get().timerLayout;
        // Tile 2 is the 60 s default.
        TimerItem timer = AppContext.timers.get(2);
        tap(grid, 2, .5f, .5f);
        assertEquals(TimerState.RUNNING, TimerItem.getCurrentState(timer));
        assertTrue(TimerItem.runningTimers.contains(timer));
        elapse(timer, 10000);
        tap(grid, 2, .5f, .5f);
        assertEquals(TimerState.PAUSED, TimerItem.getCurrentState(timer));
        // 10 s of the 60 s have passed, so 50,000 ms remain; 300 ms allows for real time spent
        // between steps.
        assertEquals(50000, timer.getRemaining(System.currentTimeMillis()), 300);
        assertTrue(TimerItem.pausedTimers.contains(timer) && !TimerItem.runningTimers.contains(timer));
        // Shifting a paused timer's start and pause stamps by the same 30 s leaves its remaining
        // time at 50 s, as the check after resuming shows.
        elapse(timer, 30000);
        tap(grid, 2, .5f, .5f);
        assertEquals(TimerState.RUNNING, TimerItem.getCurrentState(timer));
        assertEquals(50000, timer.getRemaining(System.currentTimeMillis()), 300);
        assertTrue(TimerItem.runningTimers.contains(timer) && !TimerItem.pausedTimers.contains(timer));
        // 60 s is more than the 50 s left, so the timer reads as expired, and a tap on an expired
        // tile resets it to idle.
        elapse(timer, 60000);
        assertEquals(TimerState.EXPIRED, TimerItem.getCurrentState(timer));
        tap(grid, 2, .5f, .5f);
        assertEquals(TimerState.IDLE, TimerItem.getCurrentState(timer));
        assertTrue(TimerItem.runningTimers.isEmpty() && TimerItem.expiredTimers.isEmpty());

        // The reset button at the bottom left of a paused tile resets it.
        tap(grid, 2, .5f, .5f);
        // On the running tile this tap at the reset corner pauses it like any tap; only the second
        // tap, on the paused tile, resets it.
        tap(grid, 2, .15f, .88f);
        assertEquals(TimerState.PAUSED, TimerItem.getCurrentState(timer));
        tap(grid, 2, .15f, .88f);
        assertEquals(TimerState.IDLE, TimerItem.getCurrentState(timer));
        assertTrue(TimerItem.pausedTimers.isEmpty());
    }

    @Test
    public void withoutExactAlarmPermissionStartAndResumeOpenTheExactAlarmDialog() {
        Device.start();
        TimerActivity activity = Device.launch().get();
        TimerGridView grid = activity.timerLayout;
        TimerItem paused = AppContext.timers.get(3);
        tap(grid, 3, .5f, .5f);
        tap(grid, 3, .5f, .5f);
        // The user comes back from the exact-alarm setting without allowing it.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Request code 8 is the one the exact-alarm request uses, as checked below; coming back
        // denied shows the denial toast.
        activity.onActivityResult(8, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.exact_alarm_denied), ShadowToast.getTextOfLatestToast());
        // Counted after the return, so the checks below compare against whatever dialogs that step
        // left.
        int dialogs = DialogStack.overlays.size();

        // Resuming the paused tile is refused: it stays paused and one dialog is pushed, which
        // Cancel pops again.
        tap(grid, 3, .5f, .5f);
        assertEquals(TimerState.PAUSED, TimerItem.getCurrentState(paused));
        assertEquals(dialogs + 1, DialogStack.overlays.size());
        click(activity, activity.getString(android.R.string.cancel));
        assertEquals(dialogs, DialogStack.overlays.size());

        // Starting an idle tile is refused the same way. Open settings closes the dialog and
        // starts the system exact-alarm screen for this package with request code 8.
        tap(grid, 0, .5f, .5f);
        assertEquals(TimerState.IDLE, TimerItem.getCurrentState(AppContext.timers.get(0)));
        click(activity, activity.getString(R.string.open_settings));
        assertEquals(dialogs, DialogStack.overlays.size());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", request.intent.getAction());
        assertEquals("package:com.syrator.timer", request.intent.getDataString());
        assertEquals(8, request.requestCode);

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The result reaches the activity with the permission now granted, after which a tap
        // starts tile 0.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        tap(grid, 0, .5f, .5f);
        assertEquals(TimerState.RUNNING, TimerItem.getCurrentState(AppContext.timers.get(0)));
    }

    @Test
    public void longPressThenMoveDragsATileToItsNewPlace() {
        Device.start();
        TimerGridView grid = Device.launch().get().timerLayout;
        ArrayList<TimerItem> before = new ArrayList<>(AppContext.timers);
        // A drag the system cancels leaves the order and the tile as they were.
        drag(grid, 0, 4, MotionEvent.ACTION_CANCEL);
        // After the cancel nothing has moved and the tile's translation is back at 0.
        assertEquals(before, AppContext.timers);
        assertEquals(0f, grid.getChildAt(0).getTranslationY(), 0f);
        // Tile 0 is dropped over tile 4 (next row): it takes place 4, tiles 1-4 move back one.
        drag(grid, 0, 4, MotionEvent.ACTION_UP);
        assertEquals(before.get(0), AppContext.timers.get(4));
        assertEquals(before.get(1), AppContext.timers.get(0));
        assertEquals(before.get(4), AppContext.timers.get(3));
        assertEquals(before.get(0), ((TimerView) grid.getChildAt(4)).getTimer());
        // Tile 8 dropped over tile 1 takes place 1, and tiles 1-7 move on one.
        TimerItem moved = AppContext.timers.get(8);
        drag(grid, 8, 1, MotionEvent.ACTION_UP);
        // After the first drag the order is 1,2,3,4,0,5,6,7,8,…; moving old tile 8 to place 1
        // gives 1,8,2,3,…, so place 0 is still before[1] and place 2 is before[2].
        assertEquals(moved, AppContext.timers.get(1));
        assertEquals(before.get(1), AppContext.timers.get(0));
        assertEquals(before.get(2), AppContext.timers.get(2));
        assertEquals(moved, ((TimerView) grid.getChildAt(1)).getTimer());
        ArrayList<String> names = names();

        // Six seconds on the main looper let the delayed save run, so the restart reads the new
        // order. names() compares name and duration per place.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Device.restart();
        Device.launch();
        assertEquals(names, names());
    }

    @Test
    public void keepScreenOnFollowsTheSettingsStates() {
        Device.start();
        TimerGridView grid = Device.launch().get().timerLayout;
        // With the settings' starting value the screen stays on while a timer runs: tile 1 running
        // turns it on and pausing turns it off.
        assertFalse(grid.getKeepScreenOn());
        tap(grid, 1, .5f, .5f);
        assertTrue(grid.getKeepScreenOn());
        tap(grid, 1, .5f, .5f);
        assertFalse(grid.getKeepScreenOn());
        // Keep screen on: running 1, expired 2, paused 4 (the setting's check boxes).
        AppContext.keepScreenOnDelegate.setValue(AppContext.INSTANCE, AppContext.keepScreenOnProperties[0], 4);
        // Mask 4 covers paused and tile 1 is paused, so it is on. Mask 2 covers only expired, so
        // it goes off.
        assertTrue(grid.getKeepScreenOn());
        AppContext.keepScreenOnDelegate.setValue(AppContext.INSTANCE, AppContext.keepScreenOnProperties[0], 2);
        assertFalse(grid.getKeepScreenOn());
        // Resuming under mask 2 keeps it off, since running is not in the mask.
        tap(grid, 1, .5f, .5f);
        assertFalse(grid.getKeepScreenOn());
        // The timer's alarm starts ExpiryService, which files it as expired.
        elapse(AppContext.timers.get(1), 60000);
        // 60 s passes the 30 s tile's end, and after the service run the expired timer matches
        // mask 2.
        Robolectric.buildService(ExpiryService.class).create().startCommand(0, 1);
        assertTrue(grid.getKeepScreenOn());
    }

    @Test
    public void changesAreSavedAndComeBackAfterARestart() {
        Device.start();
        TimerGridView grid = Device.launch().get().timerLayout;
        // Tile 5 runs. Tile 6 runs 5 s, then pauses. The running end time and the paused remainder
        // are recorded for comparison after the restart.
        tap(grid, 5, .5f, .5f);
        tap(grid, 6, .5f, .5f);
        elapse(AppContext.timers.get(6), 5000);
        tap(grid, 6, .5f, .5f);
        long running = AppContext.timers.get(5).getEndTime();
        long pausedLeft = AppContext.timers.get(6).getRemaining(System.currentTimeMillis());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Preference keys carry the timer's place as a prefix: place 5 has a start time and place
        // 6 a pause time.
        assertTrue(settings().contains("5_startTime"));
        assertTrue(settings().contains("6_pauseTime"));

        Device.restart();
        Device.launch();
        assertEquals(12, AppContext.timers.size());
        assertEquals(TimerState.RUNNING, TimerItem.getCurrentState(AppContext.timers.get(5)));
        assertEquals(running, AppContext.timers.get(5).getEndTime());
        assertEquals(TimerState.PAUSED, TimerItem.getCurrentState(AppContext.timers.get(6)));
        // Exact equality holds here because a paused timer's remaining time does not move with the
        // clock.
        assertEquals(pausedLeft, AppContext.timers.get(6).getRemaining(System.currentTimeMillis()));
        assertTrue(TimerItem.runningTimers.contains(AppContext.timers.get(5)));
        assertTrue(TimerItem.pausedTimers.contains(AppContext.timers.get(6)));
    }

    @Test
    public void aLegacyInstallIsMigrated() {
        Context app = Device.start();
        // Old-format files are written: settings with a keepScreenOn boolean and rows/columns, a
        // stats file, and a timers file with i_period and i_name per timer.
        settings().edit().clear().putBoolean("keepScreenOn", false).putInt("rows", 2).putInt("columns", 2)
                .commit();
        app.getSharedPreferences("stats", 0).edit().putLong("appFirstRun", 1234L)
                .putLong("activityRunCount", 7L).commit();
        SharedPreferences.Editor timers = app.getSharedPreferences("timers", 0).edit();
        for (int i = 0; i < 5; i++) {
            timers.putLong(i + "_period", (i + 1) * 60000L).putString(i + "_name", "T" + i);
        }
        // Timer 1 (period 120,000 ms) started at 1000 and paused at 31000, so 30,000 ms had run
        // and 90,000 ms remain after migration.
        timers.putLong("1_startTime", 1000L).putLong("1_pauseTime", 31000L).commit();
        File prefs = new File(app.getFilesDir().getParent(), "shared_prefs");
        assertTrue(new File(prefs, "timers.xml").exists());

        Device.restart();
        // Of five legacy timers four come back, with rows and columns both 2. The false
        // keepScreenOn becomes mask 0, the stats values move into settings, and version is set to
        // 1. The rows key and the old files are gone.
        assertEquals(4, AppContext.timers.size());
        assertEquals("T3", AppContext.timers.get(3).getName());
        assertEquals(90000, AppContext.timers.get(1).getRemaining(System.currentTimeMillis()));
        assertEquals(0, AppContext.getKeepScreenOn());
        assertEquals(1234L, AppContext.firstRunTime);
        assertEquals(2L, AppContext.appRunCount);
        assertEquals(1, settings().getInt("version", 0));
        assertEquals(7L, settings().getLong("activityRunCount", 0));
        assertEquals(4 * 60000L, settings().getLong("3_period", 0));
        assertFalse(settings().contains("rows"));
        assertFalse(new File(prefs, "timers.xml").exists());
        assertFalse(new File(prefs, "stats.xml").exists());

        // A second restart with launch keeps the four timers and mask 0, so the migrated state
        // holds on later starts.
        Device.restart();
        Device.launch();
        assertEquals(4, AppContext.timers.size());
        assertEquals(0, AppContext.getKeepScreenOn());
    }

    private static SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE; the app's main preferences are in the file named settings.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    private static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        for (TimerItem timer : AppContext.timers) {
            // Name and duration are joined into one string per place, so comparing two lists
            // checks both order and content.
            names.add(timer.getName() + timer.duration);
        }
        return names;
    }

    /** The clock moves on by ms for this timer: its start and pause times lie ms further back. */
    private static void elapse(TimerItem timer, long ms) {
        // A stamp at Long.MAX_VALUE is skipped and keeps that value, so a running timer's pause
        // stamp is not moved.
        if (timer.startTime != Long.MAX_VALUE) timer.startTime -= ms;
        if (timer.pausedAt != Long.MAX_VALUE) timer.pausedAt -= ms;
    }

    /** A finger's tap on tile i of the grid, at the fractions fx, fy of the tile's square. */
    private static void tap(TimerGridView grid, int i, float fx, float fy) {
        float[] at = point(grid, i, fx, fy);
        // DOWN and UP share one down time and follow with no looper time between, so the grid sees
        // a tap and not a long press. Idling then runs what the tap posted.
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(grid, down, MotionEvent.ACTION_UP, at[0], at[1]);
        ShadowLooper.idleMainLooper();
    }

    /** Long press on tile from, move its centre just past tile to's centre, then end (up or cancel). */
    private static void drag(TimerGridView grid, int from, int to, int end) {
        float[] start = point(grid, from, .5f, .5f);
        float[] at = point(grid, to, .5f, .5f);
        // The drop point is 2 px past the target's centre on x in the direction of the move: +2
        // when to > from.
        at[0] += to > from ? 2 : -2;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, start[0], start[1]);
        // One second of held finger passes the long-press timeout, so the moves that follow drag
        // the tile.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int step = 1; step <= 4; step++) {
            // Four MOVE events each go a quarter of the way, the last one landing on the drop
            // point.
            touch(grid, down, MotionEvent.ACTION_MOVE, start[0] + (at[0] - start[0]) * step / 4,
                    start[1] + (at[1] - start[1]) * step / 4);
        }
        touch(grid, down, end, at[0], at[1]);
        ShadowLooper.idleMainLooper();
    }

    private static float[] point(TimerGridView grid, int i, float fx, float fy) {
        TimerView tile = (TimerView) grid.getChildAt(i);
        // The border square is given inside the tile, so the tile's left and top are added to get
        // grid coordinates; fractions of 0.5 give the centre.
        RectF square = tile.getBorderRectF();
        return new float[] {tile.getLeft() + square.left + square.width() * fx,
            tile.getTop() + square.top + square.height() * fy};
    }

    private static void touch(View grid, long down, int action, float x, float y) {
        // Metastate 0. The event is recycled after dispatch, as events from MotionEvent.obtain are
        // meant to be.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Clicks the view showing text in the topmost dialog on the activity's dialog stack. */
    private static void click(TimerActivity activity, String text) {
        // The last entry of DialogStack.overlays is the topmost dialog.
        View button = find(DialogStack.overlays.get(DialogStack.overlays.size() - 1).getView(), text);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // Depth-first: the first TextView whose text equals text is returned, or null when none
        // does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
