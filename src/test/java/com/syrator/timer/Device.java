/*
 * Resets the app's static state so each test behaves like a fresh process, then hands back the
 * Robolectric application or drives the activity. A test calls start() or restart() first, then
 * launch(). newProcess() runs before the application is fetched or reloaded. Otherwise the static
 * lists and fields would still hold the previous test's or run's timers, listeners, dialogs and
 * overlays. The same application object serves a whole test, so restart() reloads it in place
 * rather than making a new one.
 */
package com.syrator.timer;

import app.timer.TimerOverlay;
import app.timer.ui.AppContext;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerPanel;
import app.timer.ui.TimerView;

import core.DialogStack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part for tests (classes marked @LazyApplication(ON)): a test JVM keeps the app's
 * statics from one test to the next, where a device would start a new process. start() clears
 * them and lets Robolectric create TimerApplication; restart() does the same over the
 * preferences the last run saved, as a new process after the app was stopped.
 */
final class Device {
    private Device() {
    }

    static TimerApplication start() {
        newProcess();
        return (TimerApplication) RuntimeEnvironment.getApplication();
    }

    static TimerApplication restart() {
        // Within a test the application already exists after start(), so getApplication returns
        // that same object. onCreate is then called again by hand to load the saved preferences
        // into the just-cleared statics.
        newProcess();
        TimerApplication application = (TimerApplication) RuntimeEnvironment.getApplication();
        application.onCreate();
        return application;
    }

    static ActivityController<TimerActivity> launch() {
        // setup() takes the activity through create, start, post-create, resume and visible.
        // Idling the main looper then runs what those steps posted, so tiles are laid out before a
        // test measures them.
        ActivityController<TimerActivity> controller =
                Robolectric.buildActivity(TimerActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void newProcess() {
        // Every static the app's timers, listeners, dialogs and overlays use goes back to its
        // starting value: collections emptied, singletons and callbacks nulled, save and service
        // times zeroed, flags and counters reset. A static left out here would carry over from one
        // test into the next.
        AppContext.timers.clear();
        AppContext.keepScreenOnListeners.clear();
        AppContext.onExpiryListeners.clear();
        AppContext.audioStreamTypeListeners.clear();
        AppContext.gradualVolumeListeners.clear();
        AppContext.trialListeners.clear();
        AppContext.lastSaveTime = 0L;
        AppContext.lastServiceStartTime = 0L;
        TimerItem.runningTimers.clear();
        TimerItem.pausedTimers.clear();
        TimerItem.expiredTimers.clear();
        TimerItem.globalListeners.clear();
        DialogStack.overlays.clear();
        TimerPanel.sharedInstance = null;
        TimerOverlay.instance = null;
        TimerView.overlayContainer = null;
        TimerActivity.pickerCallback = null;
        app.timer.ui.Scheduler.listeners.clear();
        // Scheduler's state goes back to PurchaseStatus.NONE through ReflectionHelpers rather than
        // a plain assignment.
        org.robolectric.util.ReflectionHelpers.setStaticField(app.timer.ui.Scheduler.class, "state", core.PurchaseStatus.NONE);
        app.timer.ui.TimerAlarmReceiver.registered = false;
        TimerActivity.windowFocused = false;
        app.timer.ui.AlarmNotifier.vibratingCount = 0;
    }
}
