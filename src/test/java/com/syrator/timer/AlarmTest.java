/*
 * Robolectric tests that drive the app through its real activity: each one starts the device, taps
 * timer tiles, advances the main looper clock and checks the shadows of AlarmManager, MediaPlayer,
 * TextToSpeech, Vibrator and PowerManager. The clock never fires an alarm by itself; fireAlarm
 * takes the next scheduled alarm and runs the service its intent names. Outcomes are read from
 * static state such as AppContext.timers, TimerItem.runningTimers and TimerItem.expiredTimers.
 */
package com.syrator.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import app.timer.ui.AppContext;
import app.timer.ui.TimerAlarmReceiver;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/**
 * Alarms and alerts: the alarm clock for the earliest end, ExpiryService at the alarm, the alerts
 * and their auto-stop, the TIME_SET receiver and the boot receiver. The app's packages are
 * instrumented so that its System.currentTimeMillis follows the host clock that idleFor advances.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = {"app.timer.ui", "com.syrator.timer"})
public class AlarmTest {

    // Sends DOWN then UP at the view's centre, both at event time 0, then runs every looper task
    // already due so the click and what it posts are done before the caller asserts.
    static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // getNextScheduledAlarm on this shadow removes the alarm it returns, while
    // peekNextScheduledAlarm leaves it scheduled.
    static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    /** Runs the service the alarm's PendingIntent names, as the system does when it fires. */
    static void fireAlarm() {
        // Taking the alarm removes it, so if the service sets the next alarm, that one is all a
        // later peek sees.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // Fails at once if the alarm would start anything other than ExpiryService.
        assertEquals(ExpiryService.class.getName(), intent.getComponent().getClassName());
        // create then startCommand with flags 0 and start id 1, the calls a started service
        // receives.
        Robolectric.buildService(ExpiryService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void alarmExpiresTheEarliestTimerWithSoundSpeechVibrationUntilSoundDurationThenOpensApp() {
        Device.start();
        TimerActivity activity = Device.launch().get();
        Application app = RuntimeEnvironment.getApplication();
        // The default ringtone is registered as 600000 ms long with no preparation delay, so it is
        // still playing when the 20 s sound duration stops it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, AppContext.defaultRingtoneUri), new MediaInfo(600000, 0));
        AppContext.setOnExpiryLaunchApp(true);
        TimerItem ten = AppContext.timers.get(0);
        TimerItem thirty = AppContext.timers.get(1);
        ten.vibrationEnabled = true;
        // Speech and sound duration are set through their property delegates with PROPERTIES[3]
        // and PROPERTIES[5]; vibration is a plain field.
        ten.speechEnabledProperty.setValue(ten, TimerItem.PROPERTIES[3], true);
        ten.soundDurationProperty.setValue(ten, TimerItem.PROPERTIES[5], 20);

        // The 30 s tile starts first, then the 10 s tile, so the single alarm must move to the
        // earlier end.
        tap(activity.timerLayout.getChildAt(1));
        tap(activity.timerLayout.getChildAt(0));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Only one alarm is scheduled, for the earliest end, while two timers run.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(ten.getEndTime(), alarm.getAlarmClockInfo().getTriggerTime());

        // Ten seconds of looper time reach the 10 s end, yet the timer stays running until the
        // alarm's service expires it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(TimerItem.runningTimers.contains(ten));
        fireAlarm();
        assertTrue(TimerItem.expiredTimers.contains(ten));
        // The other timer is not touched by the expiry.
        assertEquals(TimerState.RUNNING, TimerItem.getCurrentState(thirty));
        assertTrue(TimerItem.runningTimers.contains(thirty));
        // The alarm is set again, now for the 30 s timer.
        assertEquals(thirty.getEndTime(), alarms().peekNextScheduledAlarm().getAlarmClockInfo().getTriggerTime());

        MediaPlayer player = ten.notifier.mediaPlayer;
        ShadowMediaPlayer shadowPlayer = shadowOf(player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer.getState());
        assertEquals(AppContext.audioStreamType, shadowPlayer.getTheAudioStreamType());
        assertTrue(player.isLooping());
        // Gradual volume (5 s): silent at first, rising, then full.
        assertEquals(0f, shadowPlayer.getLeftVolume(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        float half = shadowPlayer.getLeftVolume();
        assertTrue(half > 0f && half < 1f);
        // 2.5 s plus 3 s is 5.5 s, past the 5 s ramp, so the volume is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, shadowPlayer.getLeftVolume(), 0f);

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The host's engine reports that it is ready.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(ten.getSpeechText(), tts.getLastSpokenText());
        // Speech uses the same stream as the sound.
        assertEquals(AppContext.audioStreamType,
                ShadowTextToSpeech.getLastParams().getInt(TextToSpeech.Engine.KEY_PARAM_STREAM));
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A repeat index of 0 makes the vibration pattern loop from its start.
        assertEquals(0, shadowOf(vibrator).getRepeat());

        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from a service, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The alerts stop after the timer's sound duration (20 s); the timer stays expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // 2.5 + 3 + 15 = 20.5 s have passed since the expiry, just over the 20 s duration, so the
        // player has been released and is in its END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
        assertTrue(tts.isShutdown());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(TimerItem.expiredTimers.contains(ten));
    }

    @Test
    public void aSoundThatFailsFallsBackToTheBundledBeep() throws Exception {
        Device.start();
        TimerActivity activity = Device.launch().get();
        // The MediaPlayer shadow is set to throw an IOException for this uri.
        Uri bad = Uri.parse("content://media/external/audio/media/404");
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), bad), new java.io.IOException("gone"));
        // Every other source, the fallback asset included, reports 600000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 0));
        // Names a file descriptor source by its offset, as each opening gets a new descriptor.
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd@" + offset);
        TimerItem ten = AppContext.timers.get(0);
        ten.setSoundUri(bad);

        tap(activity.timerLayout.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        fireAlarm();

        // Whatever player the notifier holds after the fallback must be started and must use the
        // bundled asset as its source.
        ShadowMediaPlayer shadowPlayer = shadowOf(ten.notifier.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer.getState());
        AssetFileDescriptor beep = activity.getAssets().openFd("beep.ogg");
        // The sources match by offset and length, so this second opening of beep.ogg equals the
        // one the app made.
        assertEquals(DataSource.toDataSource(beep.getFileDescriptor(), beep.getStartOffset(), beep.getLength()),
                shadowPlayer.getDataSource());
        // The failure is also reported as an analytics event and is read back through the
        // FirebaseAnalytics log tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("event sound_player_exception")));
    }

    @Test
    public void timeSetBroadcastExpiresATimerWhoseEndPassed() {
        Device.start();
        TimerActivity activity = Device.launch().get();
        TimerItem ten = AppContext.timers.get(0);
        tap(activity.timerLayout.getChildAt(0));
        // The receiver is registered once a timer is started.
        assertTrue(TimerAlarmReceiver.registered);

        // The clock moves past the end without the alarm's service running.
        SystemClock.setCurrentTimeMillis(ten.getEndTime() + 1000);
        // Moving the clock expires nothing by itself; the timer runs on until a broadcast arrives.
        assertTrue(TimerItem.runningTimers.contains(ten));
        // ACTION_TIME_CHANGED is the TIME_SET broadcast, and the registered receiver must expire
        // the timer when it arrives.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TimerItem.expiredTimers.contains(ten));
        assertFalse(TimerItem.runningTimers.contains(ten));
        // Expiring through the broadcast also creates the timer's notifier, as the alarm path
        // does.
        assertNotNull(ten.notifier);
    }

    @Test
    public void bootAndUpdateReachExternalReceiverAndTheNewProcessSetsTheAlarmAgain() {
        Device.start();
        TimerActivity activity = Device.launch().get();
        TimerItem ten = AppContext.timers.get(0);
        tap(activity.timerLayout.getChildAt(0));
        // Kept to compare with the alarm the new process sets.
        long end = ten.getEndTime();
        // Saved before the restart so the new process can restore the running timer.
        AppContext.forceSave(true);

        // A reboot drops the alarms and the process.
        while (alarms().getNextScheduledAlarm() != null) {
        }
        // The loop above empties the schedule, since each getNextScheduledAlarm call removes the
        // alarm it returns, so the alarm checked at the end must come from the new process.
        Device.restart();
        Application app = RuntimeEnvironment.getApplication();
        // Boot and package-replaced broadcasts must both resolve to an ExternalReceiver.
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            assertTrue(shadowOf(app).getReceiversForIntent(new Intent(action)).stream()
                    .anyMatch(receiver -> receiver instanceof ExternalReceiver));
        }
        // Only the update broadcast is sent; it must log broadcast_update and set the alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("event broadcast_update")));
        // The trigger time equals the end saved before the restart.
        assertEquals(end, alarms().peekNextScheduledAlarm().getAlarmClockInfo().getTriggerTime());
    }
}
