/*
 * Runs once when the process starts and loads saved state into the static fields of AppContext
 * before any screen is shown. It sets up analytics and the Scheduler, then reads settings, trial,
 * run-count and per-timer preferences. Older installs that kept stats and timers in separate files
 * are migrated into "settings", and those files are deleted. On the first run it creates twelve
 * preset timers, then registers AppContext as a global timer listener.
 */
package com.syrator.timer;

import scope.ScopeHolder;

import app.animation.ComponentProvider;

import app.timer.ui.AppContext;
import app.timer.ui.Callback;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.Scheduler;
import app.timer.ui.TimerItem;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import overlay.TimerOverlays;

import kotlin.Result;
import kotlin.jvm.functions.Function0;

public final class TimerApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        AppContext appContext = AppContext.INSTANCE;
        // This must be assigned before any getApplication() call below.
        AppContext.application = this;

        // setDefaultEventParameters attaches the version number, SDK level, brand and model to
        // every event logged afterwards.
        AppContext.firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getApplication());
        AppContext.getFirebaseAnalytics().setAnalyticsCollectionEnabled(true);

        Bundle bundle = new Bundle();
        bundle.putLong("Version", 31L);
        bundle.putLong("SDK", Build.VERSION.SDK_INT);
        bundle.putString("Brand", Build.BRAND);
        bundle.putString("Model", Build.MODEL);
        AppContext.getFirebaseAnalytics().setDefaultEventParameters(bundle);

        Scheduler scheduler = Scheduler.INSTANCE;
        // The provider must be in place before schedule() is called on the next line.
        Scheduler.provider = new ScopeHolder(AppContext.getApplication(), new ComponentProvider(4));
        Scheduler.getInstance().schedule(new Callback(0));

        SharedPreferences sharedPreferences = AppContext.getApplication().getSharedPreferences("settings", MODE_PRIVATE);
        // Determine version: settings key "version" if present, otherwise migration from old keys.
        // versionNum 0 = legacy settings that need migration, -1 = no saved settings
        int versionNum = sharedPreferences.contains("version") ? sharedPreferences.getInt("version", 1)
                : sharedPreferences.contains("keepScreenOn") ? 0
                : -1;

        // Without a saved theme, the current system night mode picks the default: 1 when night
        // mode is on, otherwise 0.
        AppContext.theme = sharedPreferences.getInt("theme",
                (AppContext.getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES ? 1 : 0);

        // The default is a random 24-bit RGB value in the range 0 to 0xFFFFFF inclusive.
        AppContext.previousTimerColor = sharedPreferences.getInt("previousTimerColor",
                java.util.concurrent.ThreadLocalRandom.current().nextInt(0xFFFFFF + 1));

        int keepScreenOn;
        try {
            // getInt throws if "keepScreenOn" was saved as a boolean, so the catch below maps true
            // to 3 and false to 0.
            keepScreenOn = sharedPreferences.getInt("keepScreenOn", 3);
        } catch (Exception e) {
            // Fall back to reading the setting as a boolean
            Object keepScreenValue;
            try {
                keepScreenValue = sharedPreferences.getBoolean("keepScreenOn", true) ? 3 : 0;
            } catch (Throwable e1) {
                keepScreenValue = TimerDialogViews.wrapException(e1);
            }
            // If the boolean read also failed, the wrapped Result.Failure is replaced by 3, the
            // same default as an absent key.
            keepScreenOn = ((Number) (keepScreenValue instanceof Result.Failure ? 3 : keepScreenValue)).intValue();
        }
        AppContext.keepScreenOnDelegate.setValue(AppContext.INSTANCE, AppContext.keepScreenOnProperties[0], keepScreenOn);
        AppContext.turnScreenOn = sharedPreferences.getBoolean("turnScreenOn", true);
        AppContext.setOnExpiryLaunchApp(sharedPreferences.getBoolean("onExpiryLaunchApp", false));
        AppContext.audioStreamType = sharedPreferences.getInt("audioStreamType", AudioManager.STREAM_ALARM);
        // Each audio stream listener runs after the new stream type is assigned, so it reads the
        // loaded value.
        for (Object callback : AppContext.audioStreamTypeListeners) {
            ((Function0) callback).invoke();
        }
        AppContext.setGradualVolume(sharedPreferences.getInt("gradualVolume", 5));
        AppContext.setTrialEndTime(sharedPreferences.getLong("trialEndTime", Long.MIN_VALUE));
        AppContext.trialCount = sharedPreferences.getLong("trialCount", 1L);
        // An expired or unset trial is reset to its defaults: end time Long.MIN_VALUE and count 1.
        if (!AppContext.isTrialActive()) {
            AppContext.setTrialEndTime(Long.MIN_VALUE);
            AppContext.trialCount = 1L;
        }
        AppContext.ratingCount = sharedPreferences.getInt("raht", 0);
        SharedPreferences statsPreferences = sharedPreferences;
        // Legacy installs kept the run statistics in a separate "stats" file, which is read only
        // for this migration.
        if (versionNum == 0) {
            statsPreferences = AppContext.getApplication().getSharedPreferences("stats", MODE_PRIVATE);
        }
        AppContext.firstRunTime = statsPreferences.getLong("appFirstRun", System.currentTimeMillis());
        AppContext.appRunCount = statsPreferences.getLong("appRunCount", 0L);
        AppContext.activityRunCount = statsPreferences.getLong("activityRunCount", 0L);
        // A stored app count of 0 alongside a nonzero activity count gets an extra increment, so 0
        // becomes 2 after the next line rather than 1.
        if (AppContext.appRunCount == 0L && AppContext.activityRunCount != 0L) {
            AppContext.appRunCount = AppContext.appRunCount + 1L;
        }
        AppContext.appRunCount = AppContext.appRunCount + 1L;

        SharedPreferences timerPreferences = sharedPreferences;
        if (versionNum == 0) {
            timerPreferences = AppContext.getApplication().getSharedPreferences("timers", MODE_PRIVATE);
        }
        int timerIndex = 0;
        // keys: period, name, startTime, pauseTime, color, alarmSoundEnabled, alarmSound, speechEnabled, speechText, vibrationEnabled, alarmSoundDuration
        while (timerPreferences.contains(AppContext.prefKey("period", timerIndex))) {
            String name = timerPreferences.getString(AppContext.prefKey("name", timerIndex), "");
            long startTime = timerPreferences.getLong(AppContext.prefKey("startTime", timerIndex), Long.MAX_VALUE);
            long period = timerPreferences.getLong(AppContext.prefKey("period", timerIndex), 60000L);
            long pauseTime = timerPreferences.getLong(AppContext.prefKey("pauseTime", timerIndex), Long.MAX_VALUE);
            // The contains check is needed because 0 is itself a valid color, so getInt's default
            // could not show that the key is missing.
            int color = timerPreferences.contains(AppContext.prefKey("color", timerIndex))
                    ? timerPreferences.getInt(AppContext.prefKey("color", timerIndex), 0) : AppContext.nextColor();
            boolean alarmSoundEnabled = timerPreferences.getBoolean(AppContext.prefKey("alarmSoundEnabled", timerIndex), true);
            Uri alarmSound = timerPreferences.contains(AppContext.prefKey("alarmSound", timerIndex))
                    ? Uri.parse(timerPreferences.getString(AppContext.prefKey("alarmSound", timerIndex), "")) : AppContext.defaultRingtoneUri;
            boolean speechEnabled = timerPreferences.getBoolean(AppContext.prefKey("speechEnabled", timerIndex), false);
            // When no speech text is saved, it defaults to a completion message built from the
            // timer's name.
            String speechText = timerPreferences.getString(AppContext.prefKey("speechText", timerIndex), AppContext.timerCompleteMessage(name));
            boolean vibrationEnabled = timerPreferences.getBoolean(AppContext.prefKey("vibrationEnabled", timerIndex), false);
            AppContext.timers.add(new TimerItem(name, startTime, period, pauseTime, color, alarmSoundEnabled, alarmSound,
                    speechEnabled, speechText, vibrationEnabled,
                    timerPreferences.getInt(AppContext.prefKey("alarmSoundDuration", timerIndex), 60)));
            timerIndex++;
        }

        if (versionNum == 0) {
            int timerCount = AppContext.timers.size();
            int maxTimers = Integer.MAX_VALUE;
            if (sharedPreferences.contains("rows")) {
                int rowCount = sharedPreferences.getInt("rows", 4);
                // Legacy installs capped the timer count at rows times columns; with no "rows" key
                // there is no cap.
                maxTimers = sharedPreferences.getInt("columns", 3) * rowCount;
            }
            // Drop timers that did not fit into the old grid
            if (maxTimers < timerCount && maxTimers <= timerCount - 1) {
                // Example: 4 rows and 3 columns give 12, so with 15 timers the loop removes
                // indices 14, 13 and 12 and stops at 12, leaving 12.
                int lastIndex = timerCount - 1;
                while (true) {
                    AppContext.timers.remove(lastIndex);
                    if (lastIndex == maxTimers) {
                        break;
                    }
                    lastIndex--;
                }
            }
            // Saving comes before the old stats and timers files are deleted below.
            AppContext.forceSave(true);
            // The shared_prefs directory sits beside the files directory, so the path is built
            // from its parent; a null parent skips the deletion.
            String parentDir = AppContext.getApplication().getFilesDir().getParent();
            if (parentDir != null) {
                new File(parentDir.concat("/shared_prefs/stats.xml")).delete();
            }
            parentDir = AppContext.getApplication().getFilesDir().getParent();
            if (parentDir != null) {
                new File(parentDir.concat("/shared_prefs/timers.xml")).delete();
            }
        }

        // Set up the default timers on the first run
        if (AppContext.activityRunCount == 0L) {
            for (int i = 0; i < 12; i++) {
                AppContext.addDefaultTimer(i);
            }
            // The names array must hold at least five entries; the matching timers are given a
            // symbol prefix.
            String[] timerNames = AppContext.getApplication().getResources().getStringArray(R.array.timerNames);
            AppContext.timers.get(0).setName("\u23f3 " + timerNames[0]);
            AppContext.timers.get(4).setName("\u2615 " + timerNames[1]);
            AppContext.timers.get(5).setName("\ud83c\udf5d " + timerNames[2]);
            AppContext.timers.get(6).setName("\ud83d\udcd6 " + timerNames[3]);
            AppContext.timers.get(7).setName("\ud83d\udeb5 " + timerNames[4]);
            AppContext.timers.get(10).setName("\ud83c\udfa8");
            long[] durations = {10L, 30L, 60L, 120L, 180L, 600L, 1200L, 1800L, 3600L, 7200L, 18000L, 43200L};
            for (int i = 0; i < 12; i++) {
                // Durations are listed in seconds and stored in milliseconds, so index 5 becomes
                // 600 × 1000 = 600000.
                AppContext.timers.get(i).setDuration(durations[i] * 1000L);
            }
        }

        // The listener is registered only after all timers have been loaded or created.
        TimerItem.globalListeners.add(appContext);

        if (TimerOverlays.getHasPendingItems()) {
            // The schedule is refreshed only when the overlays report pending items.
            AppContext.refreshSchedule();
        }
    }
}
