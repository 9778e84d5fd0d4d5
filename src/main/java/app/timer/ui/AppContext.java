package app.timer.ui;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.syrator.timer.ExpiryService;
import com.syrator.timer.NotifService;
import com.syrator.timer.TimerApplication;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

import overlay.TimerOverlays;

public final class AppContext implements TimerListener {
    /**
     * Stored under the key "raht", not under its own name.
     */
    public static int ratingCount;
    /**
     * Stored under "appFirstRun". The two counters below are stored under "appRunCount" and
     * "activityRunCount".
     */
    public static long firstRunTime;
    public static long appRunCount;
    public static long activityRunCount;
    public static TimerApplication application;
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Values 1 and 2 count as dark in isDarkTheme; forceSave reports 1 as "dark", 2 as "black" and
     * any other value as "light".
     */
    public static int theme;
    /**
     * Holds the 24-bit RGB value of the last generated color, before theme adjustment. It is
     * saved, so the color sequence carries on across restarts.
     */
    public static int previousTimerColor;
    public static boolean turnScreenOn;
    public static boolean onExpiryLaunchApp;
    /**
     * An AudioManager stream constant; forceSave turns ring, music, alarm and notification into
     * readable names.
     */
    public static int audioStreamType;
    public static int gradualVolume;
    /** Bottom padding of the activity's layout (room for a banner; none is shown, so 0). */
    public static int bottomPadding;
    /**
     * Holds a single property reference to keepScreenOn, which getKeepScreenOn passes to the
     * delegate.
     */
    public static final KProperty[] keepScreenOnProperties;
    public static final AppContext INSTANCE;
    public static final Uri defaultRingtoneUri;
    /**
     * keepScreenOn has no plain field; its value is always read through this delegate.
     */
    public static final SettingChangeObserver keepScreenOnDelegate;
    /**
     * These lists hold Function0 callbacks. The Registration classes add and remove them, and the
     * matching setter runs them in list order after the field is updated.
     */
    public static final ArrayList keepScreenOnListeners;
    public static final ArrayList onExpiryListeners;
    public static final ArrayList audioStreamTypeListeners;
    public static final ArrayList gradualVolumeListeners;
    /**
     * Long.MIN_VALUE means no trial has been set.
     */
    public static long trialEndTime;
    /**
     * Sets how many days back from trialEndTime the trial window reaches.
     */
    public static long trialCount;
    public static final ArrayList trialListeners;
    /**
     * A timer's position in this list forms the prefix of its stored keys, so reordering the list
     * changes which keys it is saved under.
     */
    public static final ArrayList<TimerItem> timers;
    public static long lastSaveTime;
    public static final Handler saveHandler;
    public static long lastServiceStartTime;
    public static final Handler serviceHandler;

    static {
        KProperty[] kPropertyArr = new KProperty[1];
        kPropertyArr[0] = new MutablePropertyReference1Impl(AppContext.class, "keepScreenOn", "getKeepScreenOn()I", 0);
        keepScreenOnProperties = kPropertyArr;
        // INSTANCE is the receiver handed to the keepScreenOn delegate, and it is the
        // TimerListener whose onTimersChanged saves and reschedules.
        INSTANCE = new AppContext();
        Uri DEFAULT_RINGTONE_URI = Settings.System.DEFAULT_RINGTONE_URI;
        Intrinsics.checkNotNullExpressionValue(DEFAULT_RINGTONE_URI, "DEFAULT_RINGTONE_URI");
        defaultRingtoneUri = DEFAULT_RINGTONE_URI;
        keepScreenOnDelegate = new SettingChangeObserver(3);
        keepScreenOnListeners = new ArrayList();
        onExpiryListeners = new ArrayList();
        audioStreamTypeListeners = new ArrayList();
        gradualVolumeListeners = new ArrayList();
        trialEndTime = Long.MIN_VALUE;
        trialCount = 1L;
        trialListeners = new ArrayList();
        timers = new ArrayList();
        // Starting 6000 ms in the past, more than the 5000 ms throttle, lets the first deferred
        // save write at once.
        lastSaveTime = SystemClock.elapsedRealtime() - 6000L;
        saveHandler = new Handler(Looper.getMainLooper());
        // Starting 1000 ms in the past, more than the 500 ms spacing, lets the first service start
        // go ahead without delay.
        lastServiceStartTime = SystemClock.elapsedRealtime() - 1000L;
        serviceHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Long.MAX_VALUE for start and pause time means not started and not paused. With a one-minute
     * period (60000 ms) and sound duration 60, a new timer matches the defaults forceSave leaves
     * out, so only its period and color get stored.
     */
    public static void addDefaultTimer(int index) {
        // nextColor also advances previousTimerColor, so every added timer moves the color
        // sequence on.
        int color = nextColor();
        String speechText = timerCompleteMessage("");
        // index must be between 0 and the list size, or ArrayList throws. Inserting shifts every
        // later timer up one place, so those timers are saved under new index keys on the next
        // save.
        timers.add(index, new TimerItem("", Long.MAX_VALUE, 60000L, Long.MAX_VALUE, color, true, defaultRingtoneUri, false, speechText, false, 60));
    }

    /**
     * forceSave compares each timer's speech text with this result, so changing the wording
     * changes which texts count as default and go unsaved.
     */
    public static String timerCompleteMessage(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // An empty name selects "T" and any other name selects " t" before "imer has completed".
        return x1_2.j(new StringBuilder().append(name), name.equals("") ? "T" : " t", "imer has completed");
    }

    /**
     * Throws until application is assigned, so saving and scheduling must wait for that.
     */
    public static Application getApplication() {
        TimerApplication app = AppContext.application;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        return app;
    }

    /**
     * Throws while firebaseAnalytics is unassigned, and that stops forceSave after its
     * editor.apply() and stops every Analytics.logEvent call.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        FirebaseAnalytics firebaseAnalytics = AppContext.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        return firebaseAnalytics;
    }

    /**
     * getTrialRemainingMillis returns either -1 or a value of at least 1, so this amounts to
     * checking that it did not return -1.
     */
    public static boolean isTrialActive() {
        return getTrialRemainingMillis() > 0L;
    }

    public static int getKeepScreenOn() {
        // The delegate's value is cast to Number and narrowed to int.
        return ((Number) keepScreenOnDelegate.getValue(INSTANCE, keepScreenOnProperties[0])).intValue();
    }

    /**
     * Returns -1 when no trial is set (Long.MIN_VALUE) or the clock is outside [end - trialCount
     * days, end). A clock set back before the trial start also gives -1.
     */
    public static long getTrialRemainingMillis() {
        if (trialEndTime == Long.MIN_VALUE) {
            return -1L;
        }
        long aroundTime = System.currentTimeMillis();
        // With trialCount 2 and end E, the trial is active from E - 172800000 up to E - 1.
        if (aroundTime < trialEndTime - (trialCount * 86400000L) || aroundTime >= trialEndTime) {
            return -1L;
        }
        // With end E and the clock at E - 3600000, the result is 3600000, one hour.
        return trialEndTime - aroundTime;
    }

    public static boolean isDarkTheme() {
        // Returns true only for theme 1 or 2.
        return ArraysKt.indexOf(new int[]{1, 2}, theme) >= 0;
    }

    /**
     * prefKey("period", 2) gives "2_period", so a key depends on the timer's list position.
     */
    public static String prefKey(String name, int index) {
        return index + "_" + name;
    }

    public static int nextColor() {
        // Step the hue by the golden ratio fraction so consecutive timers get well-spread colors.
        int hue = (int) (((Math.sqrt(5.0d) + 1.0d) / 2.0d - 1.0d) * 16777216);
        // The mask wraps the sum to 24 bits, and the OR below sets alpha to 0xFF.
        previousTimerColor = (previousTimerColor + hue) & 16777215;
        // previousTimerColor keeps the value before ColorUtils.adjustForTheme runs, so the
        // sequence is the same whatever the theme.
        return ColorUtils.adjustForTheme(previousTimerColor | -16777216);
    }

    /**
     * If immediately is false and less than 5 s have passed since the last write,
     * StartupRunnable(0) is posted for the rest of the interval and nothing is written now. For
     * example, 2000 ms after the last write it is posted with a 3000 ms delay. An immediate call
     * always writes.
     */
    public static void forceSave(boolean immediately) {
        long now = SystemClock.elapsedRealtime();
        Handler handler = saveHandler;
        // Drops any queued deferred save, so at most one is pending and an immediate save replaces
        // it.
        handler.removeCallbacksAndMessages(null);
        if (!immediately) {
            // Throttle saves to at most one every 5 seconds.
            long elapsed = now - lastSaveTime;
            if (elapsed < 5000L) {
                handler.postDelayed(new StartupRunnable(0), 5000L - elapsed);
                return;
            }
        }
        // Only a real write updates the timestamp, so deferred calls do not push back the next
        // allowed write.
        lastSaveTime = now;
        SharedPreferences.Editor editor = getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        // Everything is rewritten after clear(), so keys for removed or shifted timers never
        // linger. A missing per-timer key must be read as that field's default.
        editor.clear();
        editor.putInt("version", 1);
        editor.putInt("theme", theme);
        editor.putInt("previousTimerColor", previousTimerColor);
        editor.putInt("keepScreenOn", getKeepScreenOn());
        editor.putBoolean("turnScreenOn", turnScreenOn);
        editor.putBoolean("onExpiryLaunchApp", onExpiryLaunchApp);
        editor.putInt("audioStreamType", audioStreamType);
        editor.putInt("gradualVolume", gradualVolume);
        // An expired trial is not written back, so it disappears from storage on the next save.
        if (isTrialActive()) {
            editor.putLong("trialEndTime", trialEndTime);
            editor.putLong("trialCount", trialCount);
        }
        editor.putInt("raht", ratingCount);
        editor.putLong("appFirstRun", firstRunTime);
        editor.putLong("appRunCount", appRunCount);
        editor.putLong("activityRunCount", activityRunCount);
        // For each timer, fields that hold their default value are removed rather than written: an
        // empty name, not started, not paused, sound on, the default ringtone, speech off, the
        // default speech text, vibration off and a sound duration of 60. Period and color are
        // always written.
        int size = timers.size();
        for (int index = 0; index < size; index++) {
            if (Intrinsics.areEqual(timers.get(index).getName(), "")) {
                editor.remove(prefKey("name", index));
            } else {
                editor.putString(prefKey("name", index), timers.get(index).getName());
            }
            if (timers.get(index).startTime == Long.MAX_VALUE) {
                editor.remove(prefKey("startTime", index));
            } else {
                editor.putLong(prefKey("startTime", index), timers.get(index).startTime);
            }
            editor.putLong(prefKey("period", index), timers.get(index).duration);
            if (timers.get(index).pausedAt == Long.MAX_VALUE) {
                editor.remove(prefKey("pauseTime", index));
            } else {
                editor.putLong(prefKey("pauseTime", index), timers.get(index).pausedAt);
            }
            editor.putInt(prefKey("color", index), timers.get(index).getColor());
            // This flag is inverted compared with the others: it is stored only as false, because
            // the default is true.
            if (timers.get(index).soundEnabled) {
                editor.remove(prefKey("alarmSoundEnabled", index));
            } else {
                editor.putBoolean(prefKey("alarmSoundEnabled", index), false);
            }
            // The ringtone is compared by its string form, so any Uri whose text matches the
            // default ringtone's counts as the default.
            String ringtoneUri = timers.get(index).getSoundUri().toString();
            Intrinsics.checkNotNullExpressionValue(ringtoneUri, "toString(...)");
            if (ringtoneUri.equals(defaultRingtoneUri.toString())) {
                editor.remove(prefKey("alarmSound", index));
            } else {
                editor.putString(prefKey("alarmSound", index), ringtoneUri);
            }
            if (timers.get(index).getSpeechEnabled()) {
                editor.putBoolean(prefKey("speechEnabled", index), true);
            } else {
                editor.remove(prefKey("speechEnabled", index));
            }
            // The default is built from the timer's current name. A timer named "Tea" whose text
            // is timerCompleteMessage("Tea") stores nothing, but after a rename the old text no
            // longer matches and is written.
            if (Intrinsics.areEqual(timers.get(index).getSpeechText(), timerCompleteMessage(timers.get(index).getName()))) {
                editor.remove(prefKey("speechText", index));
            } else {
                editor.putString(prefKey("speechText", index), timers.get(index).getSpeechText());
            }
            if (timers.get(index).vibrationEnabled) {
                editor.putBoolean(prefKey("vibrationEnabled", index), true);
            } else {
                editor.remove(prefKey("vibrationEnabled", index));
            }
            if (timers.get(index).getSoundDuration() == 60) {
                editor.remove(prefKey("alarmSoundDuration", index));
            } else {
                editor.putInt(prefKey("alarmSoundDuration", index), timers.get(index).getSoundDuration());
            }
        }
        // apply() commits to memory at once and writes to disk in the background, so the analytics
        // calls below do not wait for the disk write.
        editor.apply();
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
        // User properties are updated only on a real write, not when the save is deferred.
        firebaseAnalytics.setUserProperty("totalTimers", String.valueOf(timers.size()));
        // Theme 1 is reported as dark, theme 2 as black and anything else as light.
        firebaseAnalytics.setUserProperty("theme", theme != 1 ? theme != 2 ? "light" : "black" : "dark");
        firebaseAnalytics.setUserProperty("keepScreenOn", String.valueOf(getKeepScreenOn()));
        firebaseAnalytics.setUserProperty("turnScreenOn", String.valueOf(turnScreenOn));
        firebaseAnalytics.setUserProperty("onExpiryLaunchApp", String.valueOf(onExpiryLaunchApp));
        // STREAM_RING is reported as "ringtone", STREAM_MUSIC as "media", STREAM_ALARM as "alarm"
        // and STREAM_NOTIFICATION as "notification"; any other stream, say 7, is reported as
        // "other:7".
        firebaseAnalytics.setUserProperty("audioStreamType", audioStreamType != AudioManager.STREAM_RING ? audioStreamType != AudioManager.STREAM_MUSIC ? audioStreamType != AudioManager.STREAM_ALARM ? audioStreamType != AudioManager.STREAM_NOTIFICATION ? "other:" + audioStreamType : "notification" : "alarm" : "media" : "ringtone");
        firebaseAnalytics.setUserProperty("gradualVolume", String.valueOf(gradualVolume));
        // Passing null clears this user property.
        firebaseAnalytics.setUserProperty("grid_size", null);
    }

    /**
     * The field is set before the listeners run, so they see the new value.
     */
    public static void setGradualVolume(int value) {
        AppContext.gradualVolume = value;
        // Listeners run in order on the calling thread. A listener must not add to or remove from
        // this list while it runs, because the ArrayList iterator would throw. Nothing is saved
        // here.
        Iterator it = gradualVolumeListeners.iterator();
        while (it.hasNext()) {
            ((Function0) it.next()).invoke();
        }
    }

    /**
     * Sets the flag, then runs onExpiryListeners; it does not save the flag.
     */
    public static void setOnExpiryLaunchApp(boolean value) {
        AppContext.onExpiryLaunchApp = value;
        Iterator it = onExpiryListeners.iterator();
        while (it.hasNext()) {
            ((Function0) it.next()).invoke();
        }
    }

    /**
     * Sorts the three TimerItem status lists, sets or cancels the one expiry alarm, and then
     * starts or stops the notification service, depending on TimerOverlays.getHasPendingItems().
     */
    public static void refreshSchedule() {
        ArrayList pendingTimers = TimerItem.runningTimers;
        // Lists of zero or one timer are already ordered.
        if (pendingTimers.size() > 1) {
            java.util.Collections.sort(pendingTimers, new SortComparator(0));
        }
        ArrayList finishedTimers = TimerItem.expiredTimers;
        if (finishedTimers.size() > 1) {
            java.util.Collections.sort(finishedTimers, new SortComparator(1));
        }
        ArrayList pausedTimers = TimerItem.pausedTimers;
        if (pausedTimers.size() > 1) {
            java.util.Collections.sort(pausedTimers, new SortComparator(2));
        }
        int sdk = Build.VERSION.SDK_INT;
        // FLAG_IMMUTABLE exists only from API 23. Same request code, intent and
        // FLAG_UPDATE_CURRENT give the same PendingIntent, so a new alarm replaces the old one and
        // cancel() hits it.
        int flags = (sdk >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code 1 and the ExpiryService intent identify the only expiry alarm this code
        // schedules.
        PendingIntent service = PendingIntent.getService(getApplication(), 1, new Intent(getApplication(), ExpiryService.class), flags);
        AlarmManager alarmManager = getApplication().getSystemService(AlarmManager.class);
        // If there is no AlarmManager, the alarm is skipped but the service is still handled
        // below.
        if (alarmManager != null) {
            if (pendingTimers.isEmpty()) {
                alarmManager.cancel(service);
            } else {
                // Only the first pending timer is scheduled, so that list must hold the soonest
                // expiry first.
                long expiryTime = ((TimerItem) pendingTimers.get(0)).getEndTime();
                // On API 31 and 32, exact alarms need permission. Without it this falls back to an
                // inexact alarm.
                if (sdk >= 31 && sdk < 33 && !alarmManager.canScheduleExactAlarms()) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, expiryTime, service);
                } else if (sdk >= 23) {
                    // This branch covers API 23 to 30, API 31 and 32 when exact alarms are
                    // allowed, and all of API 33 and up. On API 33 the permission check is skipped
                    // entirely.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(expiryTime, null), service);
                } else {
                    // Only below API 23 is setExact used.
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, expiryTime, service);
                }
            }
        }
        Handler handler = serviceHandler;
        // Cancels a deferred service start so at most one stays queued.
        handler.removeCallbacksAndMessages(null);
        // The same intent serves both the start and the stop of NotifService.
        Intent intent = new Intent(getApplication(), NotifService.class);
        if (TimerOverlays.getHasPendingItems()) {
            // The flag stops double registration and unregistering a receiver that was never
            // registered. TIME_SET matters because expiry times are wall-clock (RTC) times.
            if (!TimerAlarmReceiver.registered) {
                getApplication().registerReceiver(TimerAlarmReceiver.instance, new IntentFilter("android.intent.action.TIME_SET"));
                TimerAlarmReceiver.registered = true;
            }
            // Start the notification service at most once every 500 ms.
            long elapsed = SystemClock.elapsedRealtime() - lastServiceStartTime;
            if (elapsed < 500L) {
                // For example, a start 200 ms ago gives a 300 ms delay. The receiver has already
                // been registered by this point.
                handler.postDelayed(new MainRunnable(intent, 0), 500L - elapsed);
                // The posted task starts the service later, so nothing more is done now.
                return;
            }
            startNotifService(intent);
        } else {
            if (TimerAlarmReceiver.registered) {
                getApplication().unregisterReceiver(TimerAlarmReceiver.instance);
                TimerAlarmReceiver.registered = false;
            }
            // When the service is not wanted, all of this app's notifications are cleared and the
            // service is stopped.
            NotificationManager notificationManager = getApplication().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            getApplication().stopService(intent);
        }
    }

    /**
     * Any attempt to start the service, whether direct or deferred, should go through here so the
     * 500 ms spacing sees it.
     */
    public static final void startNotifService(Intent intent) {
        // The time is recorded before the attempt, so failed starts also count toward the 500 ms
        // spacing.
        lastServiceStartTime = SystemClock.elapsedRealtime();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            try {
                getApplication().startForegroundService(intent);
            } catch (Throwable e) {
                // A failed start on API 26+ is reported and not rethrown, so the caller carries
                // on.
                TimerDialogViews.wrapException(e);
            }
        } else {
            // Below API 26 nothing catches a failure here, so it reaches the caller.
            getApplication().startService(intent);
        }
    }

    @Override
    public final void onTimersChanged() {
        // The save may be deferred by the throttle, but rescheduling always runs at once.
        forceSave(false);
        refreshSchedule();
    }

    /**
     * Sets the trial end and runs the trial listeners (the premium dialog's expiry label).
     */
    public static void setTrialEndTime(long value) {
        // Nothing is saved here. The new end reaches storage on the next forceSave, and only while
        // isTrialActive() is true.
        AppContext.trialEndTime = value;
        Iterator it = trialListeners.iterator();
        while (it.hasNext()) {
            ((Function0) it.next()).invoke();
        }
    }
}
