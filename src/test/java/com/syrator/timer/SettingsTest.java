/*
 * Exercises the settings dialog reached from a timer's pad: theme, screen, sound, expiry and
 * contact rows, plus the first-start tutorial and the floating add panel. Its static helpers
 * (openSettingsOnFirstStart, tap, idle, top, find and the three-argument click) are shared with
 * PremiumTest. Every step works on the dialog at the end of DialogStack.overlays, taps through
 * dispatched touches or performClick, then idles the main looper so posted work runs before the
 * assertions. Persistence is checked by Device.restart followed by Device.launch, then reading
 * AppContext again.
 */
package com.syrator.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import app.timer.ui.AppContext;
import app.timer.ui.TimerPanel;

import core.DialogStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {
    /**
     * The activity that the instance click and back helpers act on; tests reassign it after a
     * relaunch.
     */
    private TimerActivity activity;

    /** A first start: the tutorial over the pad of the first timer; OK, then the pad's Settings. */
    static TimerActivity openSettingsOnFirstStart() {
        Device.start();
        TimerActivity activity = Device.launch().get();
        click(activity, R.string.dialog_tutorial_title, activity.getString(android.R.string.ok));
        TimerPanel pad = TimerPanel.sharedInstance;
        // Taps the pad at the settings position held in its private settingsX and settingsY
        // fields, which are read by reflection.
        tap(pad, ReflectionHelpers.getField(pad, "settingsX"), ReflectionHelpers.getField(pad, "settingsY"));
        // Finding the overlay-mode row in the top dialog confirms that the tap opened settings.
        assertNotNull(find(top(), activity.getString(R.string.title_overlay_mode)));
        return activity;
    }

    /**
     * Coordinates are local to view, since the events go straight to it. Down and up share one
     * point and are 50 ms apart in event time, well short of a long press, and the idle runs the
     * click the view posts.
     */
    static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The last overlay is the topmost dialog; returns null when none is shown.
     */
    static View top() {
        return DialogStack.overlays.isEmpty() ? null : DialogStack.overlays.get(DialogStack.overlays.size() - 1).getView();
    }

    /** The first view under root whose text, or the subtitle under it, starts with start. */
    static TextView find(View root, String start) {
        // Pre-order search: a view is tested before its children, so the first match in layout
        // order wins. A later line of the text that begins with start also counts.
        String text = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (text != null && (text.startsWith(start) || text.contains("\n" + start))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void click(int dialogTitle, int row) {
        click(dialogTitle, activity.getString(row));
    }

    void click(int dialogTitle, String row) {
        click(activity, dialogTitle, row);
    }

    /** Taps a row or button of the top dialog (the one under the finger), checking its title first. */
    static void click(TimerActivity activity, int dialogTitle, String row) {
        // Checking the title first makes a step that lands in the wrong dialog fail with the
        // dialog's name, rather than with a missing row.
        assertNotNull("dialog " + activity.getString(dialogTitle), find(top(), activity.getString(dialogTitle)));
        View view = find(top(), row);
        assertNotNull("row " + row, view);
        // The matched label may sit inside a row that handles the click, so the loop walks up to
        // the nearest clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void tutorialShowsOnTheFirstStartOnly() {
        Device.start();
        activity = Device.launch().get();
        // On a first launch the tutorial is the only overlay.
        assertEquals(1, DialogStack.overlays.size());
        click(R.string.dialog_tutorial_title, android.R.string.ok);
        assertTrue(DialogStack.overlays.isEmpty());
        assertNotNull(TimerPanel.sharedInstance);
        // Forces a save before the restart, so the relaunch reads what this run stored.
        AppContext.forceSave(true);
        Device.restart();
        activity = Device.launch().get();
        assertTrue(DialogStack.overlays.isEmpty());
        assertNull(TimerPanel.sharedInstance);
    }

    @Test
    public void themeRowSetsTheThemeRecoloursTheTimersAndRecreates() {
        activity = openSettingsOnFirstStart();
        // Colour of the first timer under the starting theme, compared again after the switch to
        // Dark.
        int before = AppContext.timers.get(0).getColor();
        click(R.string.settings, R.string.title_overlay_mode);
        click(R.string.title_overlay_mode, "Dark");
        // Choosing Dark stores theme 1.
        assertEquals(1, AppContext.theme);
        assertNotEquals(before, AppContext.timers.get(0).getColor());
        // Recreated: the dialogs are rebuilt in a new activity of the dark style.
        Object recreated = DialogStack.overlays.get(0).getView().getContext();
        assertNotSame(activity, recreated);
        // getThemeResId is called by reflection to show that the new activity uses the dark style.
        assertEquals(R.style.AppTheme_Dark, (int) ReflectionHelpers.callInstanceMethod(recreated, "getThemeResId"));
        Device.restart();
        activity = Device.launch().get();
        assertEquals(1, AppContext.theme);
        assertEquals(R.style.AppTheme_Dark, (int) ReflectionHelpers.callInstanceMethod(activity, "getThemeResId"));
    }

    @Test
    public void screenRowsSetKeepScreenOnAndTurnScreenOn() {
        activity = openSettingsOnFirstStart();
        View tile = activity.timerLayout.getChildAt(1); // a tap starts its timer
        tap(tile, tile.getWidth() / 2f, tile.getHeight() / 2f);
        // With a timer running and the setting at 3, the grid keeps the screen on.
        assertTrue(activity.timerLayout.getKeepScreenOn());
        assertEquals(3, AppContext.getKeepScreenOn());
        // Captured so that the toggle can be checked whatever the starting value is.
        boolean turnOn = AppContext.turnScreenOn;
        // The turn-on row toggles at once, while the keep-screen-on row opens a dialog of
        // checkboxes.
        click(R.string.settings, R.string.turn_screen_on);
        click(R.string.settings, R.string.keep_screen_on);
        ((CheckBox) find(top(), activity.getString(R.string.keep_screen_on_running))).performClick();
        ((CheckBox) find(top(), activity.getString(R.string.keep_screen_on_paused))).performClick();
        // Back closes the checkbox dialog. Ticking the running and paused boxes turns 3 into 6:
        // the running timer no longer keeps the screen on, and the row's summary lists expired and
        // paused.
        back();
        assertEquals(6, AppContext.getKeepScreenOn());
        assertFalse(activity.timerLayout.getKeepScreenOn());
        assertTrue(find(top(), activity.getString(R.string.keep_screen_on)).getText().toString().contains(
                activity.getString(R.string.keep_screen_on_expired) + ", " + activity.getString(R.string.keep_screen_on_paused)));
        // The second back closes settings before the toggle is checked.
        back();
        assertEquals(!turnOn, AppContext.turnScreenOn);
        Device.restart();
        Device.launch();
        assertEquals(6, AppContext.getKeepScreenOn());
        assertEquals(!turnOn, AppContext.turnScreenOn);
    }

    @Test
    public void soundRowsSetAudioStreamAndGradualVolume() {
        activity = openSettingsOnFirstStart();
        // The row's text before the change, kept to show that its summary is rewritten.
        String streamRow = find(top(), activity.getString(R.string.audioStreamType)).getText().toString();
        click(R.string.settings, R.string.audioStreamType);
        click(R.string.audioStreamType, "Media");
        // Media stores 3, the value of AudioManager.STREAM_MUSIC.
        assertEquals(3, AppContext.audioStreamType);
        assertNotEquals(streamRow, find(top(), activity.getString(R.string.audioStreamType)).getText().toString());
        click(R.string.settings, R.string.gradual_volume);
        // The label is built with the app's own formatter, so the test follows whatever wording it
        // uses for 20 seconds.
        String seconds20 = app.timer.ui.TimerDialogViews.formatDuration(activity, 20);
        click(R.string.gradual_volume, seconds20);
        assertEquals(20, AppContext.gradualVolume);
        assertTrue(find(top(), activity.getString(R.string.gradual_volume)).getText().toString().endsWith(seconds20));
        // The switch is taken to be the last child of the row that holds the label.
        ViewGroup gradualRow = (ViewGroup) find(top(), activity.getString(R.string.gradual_volume)).getParent();
        Switch gradualSwitch = (Switch) gradualRow.getChildAt(gradualRow.getChildCount() - 1);
        assertTrue(gradualSwitch.isChecked());
        gradualSwitch.performClick();
        back();
        // Turning the switch off keeps the 20 seconds but stores them negated.
        assertEquals(-20, AppContext.gradualVolume);
        Device.restart();
        Device.launch();
        assertEquals(3, AppContext.audioStreamType);
        assertEquals(-20, AppContext.gradualVolume);
    }

    @Test
    public void onExpiryRowAsksForTheOverlayPermissionBeforeOpeningTheApp() {
        activity = openSettingsOnFirstStart();
        assertFalse(AppContext.onExpiryLaunchApp);
        click(R.string.settings, R.string.on_expiry);
        click(R.string.on_expiry, "Open the app");
        // Choosing Open the app only asks for the permission; the flag stays off until the
        // permission is granted.
        assertFalse(AppContext.onExpiryLaunchApp);
        click(R.string.permission_title, R.string.open_settings);
        // The Open settings button started the system overlay-permission screen for a result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is 0, RESULT_CANCELED, yet the flag turns on. The app therefore goes by
        // the permission set just before, not by the result code.
        shadowOf(activity).receiveResult(request, 0, null);
        assertTrue(AppContext.onExpiryLaunchApp);
        back();
        Device.restart();
        Device.launch();
        assertTrue(AppContext.onExpiryLaunchApp);
    }

    @Test
    public void contactRowsSendTheirIntentsAndShowLicensesAndVersion() {
        activity = openSettingsOnFirstStart();
        click(R.string.settings, R.string.contact);
        click(R.string.contact, R.string.contact_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a view intent pinned to the store's package.
        assertEquals("com.android.vending", rate.getPackage());
        click(R.string.contact, R.string.contact_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing wraps a send intent in a chooser; the wrapped intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(R.string.contact, R.string.contact_feedback);
        assertEquals("mailto:", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.string.contact, R.string.contact_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        click(R.string.contact, R.string.contact_licenses);
        assertNotNull(find(top(), "Open source licenses"));
        // Back closes the licenses dialog so the contact dialog is on top for the version row.
        back();
        click(R.string.contact, R.string.contact_version);
        assertNotNull(find(top(), "24.10.0"));
    }

    @Test
    public void tapOnTheEmptyGridShowsTheFloatingPanel() {
        Device.start();
        activity = Device.launch().get();
        click(R.string.dialog_tutorial_title, android.R.string.ok);
        back();
        // The count before the tap, used to show that the panel adds exactly one timer.
        int count = AppContext.timers.size();
        // With 12 timers the tiles fill the grid; a tap beside them reaches the grid's click.
        activity.timerLayout.performClick();
        idle();
        // The floating panel is pushed onto the dialog stack, so top returns it.
        assertTrue(top() instanceof app.timer.ui.AddTimerButton);
        top().performClick();
        idle();
        assertEquals(count + 1, AppContext.timers.size());
    }
}
