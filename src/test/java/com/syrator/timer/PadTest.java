/*
 * Drives the action pad (TimerPanel) with touch events sent to the activity's timerFrame, in frame
 * coordinates. Tile centres come from the tile, its parent grid and its border square. Pad button
 * centres are read from the pad's private float fields. Back is sent as a key down and up, and
 * dialogs are read from the top of DialogStack. Most tests use launchAgain(), which sets the run
 * count so the first-start tutorial stays closed; the Back test launches as a first start on
 * purpose.
 */
package com.syrator.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.timer.TimerOverlay;
import app.timer.ui.AppContext;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerPanel;
import app.timer.ui.TimerView;

import core.DialogStack;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/** The action pad around a tile, the full-screen timer and the Back order. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PadTest {
    /**
     * Set by each test's launch and used by every helper below.
     */
    private TimerActivity activity;

    /** A later start (not the first, which opens the tutorial and a pad on its own). */
    private void launchAgain() {
        Device.start();
        // Set before launch(), when the first-start tutorial is decided; any count past the first
        // run serves, 3 here.
        AppContext.activityRunCount = 3L;
        activity = Device.launch().get();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so a long press comes only from idling between
        // DOWN and UP.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.timerFrame.dispatchTouchEvent(event);
        event.recycle();
    }

    private void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    private static float x(View v) {
        // Tile left plus the grid's left within the frame plus the square's centre gives the
        // tile's centre in frame coordinates.
        return v.getLeft() + ((View) v.getParent()).getLeft() + ((TimerView) v).getBorderRectF().centerX();
    }

    private static float y(View v) {
        return v.getTop() + ((View) v.getParent()).getTop() + ((TimerView) v).getBorderRectF().centerY();
    }

    /** The pad fills the frame, so its private button centres (set in onLayout) are frame points. */
    private static float at(String field) throws Exception {
        // Reads the named private float from the pad on show. A wrong name throws
        // NoSuchFieldException, and with no pad shown the read throws NullPointerException.
        Field f = TimerPanel.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getFloat(TimerPanel.sharedInstance);
    }

    private void press(String button) throws Exception {
        // A button name maps to a field pair, e.g. plus reads plusX and plusY.
        tap(at(button + "X"), at(button + "Y"));
    }

    private TimerView tile(int index) {
        return (TimerView) activity.timerLayout.getChildAt(index);
    }

    private void swipe(View tile) {
        // Three times the touch slop, so the move counts as a swipe and not as a tap.
        float slop = ViewConfiguration.get(activity).getScaledTouchSlop() * 3;
        touch(MotionEvent.ACTION_DOWN, x(tile), y(tile));
        touch(MotionEvent.ACTION_MOVE, x(tile) + slop, y(tile));
        touch(MotionEvent.ACTION_UP, x(tile) + slop, y(tile));
        idle(1000);
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    private View topDialog() {
        return DialogStack.overlays.get(DialogStack.overlays.size() - 1).getView();
    }

    private static View find(View v, Class<?> type, String text) {
        // The cast assumes type is TextView or a subclass, as every caller passes.
        if (type.isInstance(v) && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void swipeOrLongPressOpensThePadAndATapOutsideClosesIt() throws Exception {
        launchAgain();
        // A swipe opens the pad round tile 2, attached to timerFrame.
        swipe(tile(2));
        TimerPanel pad = TimerPanel.sharedInstance;
        assertNotNull(pad);
        assertSame(tile(2), pad.getTimerView());
        assertSame(activity.timerFrame, pad.getParent());

        // A point at the pad's centre x and 2 px from the frame's top closes the pad and detaches
        // it.
        tap(at("centerX"), 2);
        assertNull(TimerPanel.sharedInstance);
        assertNull(pad.getParent());

        touch(MotionEvent.ACTION_DOWN, x(tile(4)), y(tile(4)));
        // Held past the long-press timeout, the tile opens the pad instead of starting, so no
        // timer runs.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        touch(MotionEvent.ACTION_UP, x(tile(4)), y(tile(4)));
        idle(1000);
        assertSame(tile(4), TimerPanel.sharedInstance.getTimerView());
        assertTrue(TimerItem.runningTimers.isEmpty());
    }

    @Test
    public void minusAndPlusShiftTheRemainingTimeAndAHoldDoesOneStep() throws Exception {
        launchAgain();
        TimerItem timer = tile(3).getTimer();
        long duration = timer.duration;
        swipe(tile(3));
        // Each plus or minus press moves the remaining time by 30,000 ms: plus, minus, minus gives
        // duration − 30,000.
        press("plus");
        assertEquals(duration + 30000L, timer.getRemaining(System.currentTimeMillis()));
        press("minus");
        press("minus");
        assertEquals(duration - 30000L, timer.getRemaining(System.currentTimeMillis()));

        touch(MotionEvent.ACTION_DOWN, at("plusX"), at("plusY"));
        // Held past the long-press timeout, the button has stepped once, back to the full
        // duration; three more seconds and the release add nothing.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        assertEquals(duration, timer.getRemaining(System.currentTimeMillis()));
        idle(3000);
        touch(MotionEvent.ACTION_UP, at("plusX"), at("plusY"));
        idle(1000);
        assertEquals(duration, timer.getRemaining(System.currentTimeMillis()));
    }

    @Test
    public void editAndSettingsOpenTheirDialogs() throws Exception {
        launchAgain();
        TimerItem timer = tile(0).getTimer();
        swipe(tile(0));
        // The centre button opens the edit dialog with the timer's name in its EditText. Back
        // closes it and leaves the pad for the settings button.
        press("center");
        assertEquals(1, DialogStack.overlays.size());
        assertNotNull(find(topDialog(), EditText.class, timer.getName()));
        back();
        press("settings");
        assertEquals(1, DialogStack.overlays.size());
        assertEquals("settingsDialog", topDialog().getTag());
    }

    @Test
    public void fullScreenShowsTheBigTimerAndHidesAgain() throws Exception {
        launchAgain();
        TimerItem timer = tile(5).getTimer();
        swipe(tile(5));
        press("fullScreen");
        // The big timer sits in overlayContainer inside timerFrame and is more than twice the
        // tile's width.
        assertTrue(TimerOverlay.isShowing(timer));
        TimerView big = TimerOverlay.currentOverlayView();
        assertSame(activity.timerFrame, TimerView.overlayContainer.getParent());
        assertTrue(big.getBorderRectF().width() > tile(5).getBorderRectF().width() * 2);
        // The pad moves round the big timer; its button hides the big timer again.
        assertSame(big, TimerPanel.sharedInstance.getTimerView());
        // The same button hides it, drops the container and puts the pad back round tile 5.
        press("fullScreen");
        assertFalse(TimerOverlay.isShowing(timer));
        assertNull(TimerView.overlayContainer);
        assertSame(tile(5), TimerPanel.sharedInstance.getTimerView());

        // A tap outside the pad closes it; then a click on the dim area hides the big timer.
        press("fullScreen");
        // (4, 4) is near the frame's top-left corner; with the pad open, the first such tap closes
        // only the pad.
        tap(4, 4);
        assertNull(TimerPanel.sharedInstance);
        assertTrue(TimerOverlay.isShowing(timer));
        TimerView.overlayContainer.performClick();
        idle(1000);
        assertNull(TimerView.overlayContainer);
        // And a tap outside the big timer's square hides it too.
        swipe(tile(5));
        press("fullScreen");
        tap(4, 4);
        assertTrue(TimerOverlay.isShowing(timer));
        // With no pad open, a tap there hides the big timer.
        tap(4, 4);
        assertFalse(TimerOverlay.isShowing(timer));
        assertNull(TimerView.overlayContainer);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so a squeezed button wraps
    public void duplicateAndAddInsertBeforeAndDeleteAsksFirstAndLasts() throws Exception {
        launchAgain();
        TimerItem original = AppContext.timers.get(6);
        original.setName("Tea");
        original.setDuration(240000L);
        swipe(tile(6));
        press("more");
        // The more row has to be open before its duplicate, add and delete buttons are pressed.
        assertTrue(TimerPanel.sharedInstance.moreShowing);
        press("duplicate");
        // The copy goes in before the original at place 6 with name, duration and colour copied.
        // The original moves to 7, and the edit dialog opens on the copy while the pad follows to
        // tile 6.
        assertEquals(13, AppContext.timers.size());
        TimerItem copy = AppContext.timers.get(6);
        assertSame(original, AppContext.timers.get(7));
        assertEquals("Tea", copy.getName());
        assertEquals(240000L, copy.duration);
        assertEquals(original.getColor(), copy.getColor());
        assertSame(copy, tile(6).getTimer());
        assertNotNull(find(topDialog(), EditText.class, "Tea"));
        assertSame(tile(6), TimerPanel.sharedInstance.getTimerView());
        back();
        back();

        // The original is now tile 7: add puts a blank timer before it, moves it to 8 and opens
        // one dialog.
        swipe(tile(7));
        press("more");
        press("add");
        assertEquals(14, AppContext.timers.size());
        assertSame(original, AppContext.timers.get(8));
        assertEquals("", AppContext.timers.get(7).getName());
        assertEquals(1, DialogStack.overlays.size());
        back();
        back();

        swipe(tile(8));
        press("more");
        press("delete");
        // Delete asks first: the count stays at 14, and Cancel closes the dialog without deleting.
        assertEquals(14, AppContext.timers.size());
        find(topDialog(), TextView.class, activity.getString(android.R.string.cancel)).performClick();
        idle(1000);
        assertEquals(0, DialogStack.overlays.size());
        assertEquals(14, AppContext.timers.size());
        press("delete");
        TextView delete = (TextView) find(topDialog(), TextView.class, activity.getString(R.string.delete));
        assertEquals(1, delete.getLineCount());
        // Confirming removes the original and its tile, and closes the pad.
        delete.performClick();
        idle(1000);
        assertEquals(0, DialogStack.overlays.size());
        assertEquals(13, AppContext.timers.size());
        assertFalse(AppContext.timers.contains(original));
        assertEquals(13, activity.timerLayout.getChildCount());
        assertNull(TimerPanel.sharedInstance);

        activity.finish();
        Device.restart();
        // The saved list comes back as places 0 to 5 defaults, 6 the Tea copy at 240,000 ms, 7 the
        // blank timer, and 8 the default that was at place 7 (1,800 s).
        assertEquals(13, AppContext.timers.size());
        assertEquals("Tea", AppContext.timers.get(6).getName());
        assertEquals("", AppContext.timers.get(7).getName());
        assertEquals(240000L, AppContext.timers.get(6).duration);
        assertEquals(1800000L, AppContext.timers.get(8).duration);
    }

    @Test
    public void backClosesDialogMorePadFullScreenThenTheActivity() throws Exception {
        Device.start();
        activity = Device.launch().get();
        // The first start opens the tutorial over a pad on the first tile.
        assertEquals(1, DialogStack.overlays.size());
        assertNotNull(TimerPanel.sharedInstance);
        // Back closes the tutorial dialog, then the pad.
        back();
        assertEquals(0, DialogStack.overlays.size());
        back();
        assertNull(TimerPanel.sharedInstance);

        swipe(tile(1));
        // Full screen, the more row and the delete dialog stack four layers, and each Back removes
        // the topmost: dialog, more row, pad, big timer, then the activity finishes.
        press("fullScreen");
        press("more");
        press("delete");
        assertEquals(1, DialogStack.overlays.size());
        back();
        assertEquals(0, DialogStack.overlays.size());
        assertTrue(TimerPanel.sharedInstance.moreShowing);
        back();
        assertFalse(TimerPanel.sharedInstance.moreShowing);
        back();
        assertNull(TimerPanel.sharedInstance);
        assertTrue(TimerOverlay.isShowing(null));
        assertFalse(activity.isFinishing());
        back();
        assertFalse(TimerOverlay.isShowing(null));
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
        // Dismissing the delete dialog by Back deleted nothing, so all twelve timers remain.
        assertEquals(12, AppContext.timers.size());
    }
}
