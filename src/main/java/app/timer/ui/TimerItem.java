/*
 * Models one countdown timer and keeps class-wide lists of timers grouped by state. State is
 * derived rather than stored: startTime and pausedAt use Long.MAX_VALUE to mean unset, and
 * getStateAt compares the clock with startTime + duration. The constructor adds the item to one
 * list. setDuration and addTime first remove it from all three lists, re-add it by its new state,
 * start or stop alerts, and then call notifyListeners. resetTimer only removes it. Alerts belong
 * to an AlarmNotifier created in startAlerts and torn down in stopAlerts, which also cancels the
 * handler callbacks posted with this item as their token.
 */
package app.timer.ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.google.firebase.analytics.FirebaseAnalytics;

import overlay.TimerOverlays;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import strings.Sanitizer;

public final class TimerItem {
    /**
     * Descriptors passed to the observable getters and setters: index 0 name, 1 color, 2 soundUri,
     * 3 speechEnabled, 4 speechText, 5 soundDuration.
     */
    public static final KProperty[] PROPERTIES;
    public final ObservableChangeHandler nameProperty;
    public final ObservableChangeHandler soundUriProperty;
    public final ObservableChangeHandler colorProperty;
    /**
     * Milliseconds added to startTime to get the end time; writing it directly skips the list and
     * alert bookkeeping that setDuration does.
     */
    public long duration;
    public final ArrayList soundUriListeners;
    /**
     * Long.MAX_VALUE marks an idle timer; otherwise it is the wall-clock millisecond the countdown
     * is measured from, shifted by addTime.
     */
    public long startTime;
    /**
     * Long.MAX_VALUE while not paused; otherwise it is the wall-clock millisecond at which the
     * remaining time froze.
     */
    public long pausedAt;
    public boolean vibrationEnabled;
    /**
     * startAlerts does nothing while this is set, and stopAlerts releases it and sets it back to
     * null.
     */
    public AlarmNotifier notifier;
    public boolean soundEnabled;
    /**
     * Per-item observers; notifyListeners calls these before globalListeners.
     */
    public final ArrayList taskCallbacks;
    public final ObservableChangeHandler speechEnabledProperty;
    public final ArrayList speechEnabledListeners;
    public final ObservableChangeHandler speechTextProperty;
    public final ArrayList speechTextListeners;
    public final ObservableChangeHandler soundDurationProperty;
    public final ArrayList soundDurationListeners;
    public static final TimerOverlays overlays;
    /**
     * Membership changes only in the constructor and the mutators here, so it reflects the state
     * at the last such call, not at the current moment. Each mutator removes the item from all
     * three lists before re-adding it, so an item sits in at most one list.
     */
    public static final ArrayList<TimerItem> runningTimers;
    public static final ArrayList<TimerItem> pausedTimers;
    public static final ArrayList<TimerItem> expiredTimers;
    public static final ArrayList globalListeners;
    /**
     * Main-looper handler; callbacks are posted with the item as token, so one timer's scheduled
     * work can be cancelled without touching another's.
     */
    public static final Handler handler;

    public TimerItem(String name, long startTime, long duration, long pausedAt, int color, boolean soundEnabled, Uri soundUri, boolean speechEnabled, String speechText, boolean vibrationEnabled, int soundDuration) {
        this.soundEnabled = soundEnabled;
        this.vibrationEnabled = vibrationEnabled;
        this.nameProperty = new ObservableChangeHandler(name, this, 0);
        this.startTime = startTime;
        this.duration = duration;
        this.pausedAt = pausedAt;
        this.colorProperty = new ObservableChangeHandler(Integer.valueOf(color), this, 1);
        this.soundUriProperty = new ObservableChangeHandler(soundUri, this, 2);
        this.soundUriListeners = new ArrayList();
        this.speechEnabledProperty = new ObservableChangeHandler(Boolean.valueOf(speechEnabled), this, 3);
        this.speechEnabledListeners = new ArrayList();
        this.speechTextProperty = new ObservableChangeHandler(speechText, this, 4);
        this.speechTextListeners = new ArrayList();
        this.soundDurationProperty = new ObservableChangeHandler(Integer.valueOf(soundDuration), this, 5);
        this.soundDurationListeners = new ArrayList();
        this.taskCallbacks = new ArrayList();
        // Ordinal 1 joins runningTimers, 2 joins pausedTimers and 3 joins expiredTimers; any other
        // ordinal joins none. Unlike setDuration, construction never starts alerts, even for an
        // expired timer.
        int state = getCurrentState(this).ordinal();
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    return;
                }
                expiredTimers.add(this);
                return;
            }
            pausedTimers.add(this);
            return;
        }
        runningTimers.add(this);
    }

    public static TimerState getCurrentState(TimerItem item) {
        return item.getStateAt(System.currentTimeMillis());
    }

    /**
     * The checks run in this order. Testing idle first keeps getEndTime from overflowing on
     * Long.MAX_VALUE, and testing paused before the clock means a paused timer past its end still
     * reports PAUSED. With start 1000 and duration 5000, now 5999 is RUNNING and now 6000 is
     * EXPIRED.
     */
    public final TimerState getStateAt(long now) {
        if (startTime == Long.MAX_VALUE) {
            return TimerState.IDLE;
        }
        if (pausedAt != Long.MAX_VALUE) {
            return TimerState.PAUSED;
        }
        if (now < getEndTime()) {
            return TimerState.RUNNING;
        }
        return TimerState.EXPIRED;
    }

    /**
     * Starts sound, speech and vibration once for this item, each only if its setting is on. At
     * the end it posts a MainRunnable with this item as token.
     */
    public final void startAlerts() {
        if (notifier != null) {
            return;
        }

        // The notifier is stored before any media setup, so even if both sound paths fail it stays
        // set and blocks repeat calls until stopAlerts.
        AlarmNotifier alarmNotifier = new AlarmNotifier(0, false);
        notifier = alarmNotifier;

        if (alarmNotifier.mediaPlayer == null && soundEnabled) {
            MediaPlayer mediaPlayer = new MediaPlayer();

            alarmNotifier.mediaPlayer = mediaPlayer;

            try {
                // A missing or unreadable sound URI can throw here or in startPlayback; either way
                // control moves to the logging and fallback path below.
                mediaPlayer.setDataSource(AppContext.getApplication(), getSoundUri());

                alarmNotifier.startPlayback();
            } catch (Exception e) {
                FirebaseAnalytics firebaseAnalytics = AppContext.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("Message", Sanitizer.sanitize(String.valueOf(e.getMessage())));
                bundle.putString("Uri", Sanitizer.sanitize(String.valueOf(getSoundUri())));

                // Only when the chosen sound is the app's default URI is the system default
                // ringtone URI recorded too.
                if (Intrinsics.areEqual(getSoundUri(), AppContext.defaultRingtoneUri)) {
                    try {
                        bundle.putString("Default", Sanitizer.sanitize(String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(AppContext.getApplication(), RingtoneManager.TYPE_RINGTONE))));
                    } catch (Throwable th) {
                        TimerDialogViews.wrapException(th);
                    }
                }

                firebaseAnalytics.logEvent("sound_player_exception", bundle);

                // Fall back to the bundled beep sound
                try {
                    MediaPlayer mediaPlayer2 = alarmNotifier.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        // reset puts the player back into its idle state, which MediaPlayer needs
                        // before setDataSource can be called again after the failed attempt.
                        mediaPlayer2.reset();

                        AssetFileDescriptor openFd = AppContext.getApplication().getAssets().openFd("beep.ogg");

                        mediaPlayer2.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());

                        openFd.close();
                        alarmNotifier.startPlayback();
                    }
                } catch (Exception e2) {
                    FirebaseAnalytics firebaseAnalytics2 = AppContext.getFirebaseAnalytics();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Message", Sanitizer.sanitize(String.valueOf(e2.getMessage())));
                    firebaseAnalytics2.logEvent("sound_player_fallback_exception", bundle2);

                    // If the fallback also fails, the player is released and mediaPlayer cleared,
                    // so the alert carries on without sound.
                    MediaPlayer mediaPlayer3 = alarmNotifier.mediaPlayer;
                    if (mediaPlayer3 != null) {
                        mediaPlayer3.reset();
                        mediaPlayer3.release();
                    }
                    alarmNotifier.mediaPlayer = null;
                }
            }
        }

        // TextToSpeech initializes asynchronously, so nothing can be spoken at this point;
        // SpeechInitListener receives the notifier and this item for when the engine is ready.
        if (alarmNotifier.textToSpeech == null && getSpeechEnabled()) {
            alarmNotifier.textToSpeech = new TextToSpeech(AppContext.getApplication(), new SpeechInitListener(alarmNotifier, this));
        }

        // vibrating is set when vibration starts, and AlarmNotifier.vibratingCount is incremented for
        // it.
        if (!alarmNotifier.vibrating && vibrationEnabled) {
            Vibrator vibrator = AppContext.getApplication().getSystemService(Vibrator.class);
            if (vibrator != null) {
                alarmNotifier.vibrating = true;
                AlarmNotifier.vibratingCount++;
                long[] pattern = {0, 100, 100, 200, 100, 300, 100, 200, 100, 100, 100};
                // Repeat index 0 makes the pattern loop from its start until the vibration is
                // cancelled.
                vibrator.vibrate(pattern, 0);
            }
        }

        // getSoundDuration() is taken as seconds on the uptime clock, so 30 posts the runnable
        // 30000 ms later; the token lets stopAlerts remove it.
        handler.postAtTime(new MainRunnable(this, 4), this, SystemClock.uptimeMillis() + getSoundDuration() * 1000);
    }

    public final void setName(String name) {
        nameProperty.setValue(this, PROPERTIES[0], name);
    }

    public final String getName() {
        return (String) nameProperty.getValue(this, PROPERTIES[0]);
    }

    /**
     * Reclassifies the timer against one timestamp. Shrinking a running timer below elapsed time
     * moves it to expired and starts alerts. Growing an expired one back to running stops them.
     */
    public final void setDuration(long newDuration) {
        duration = newDuration;
        long currentTimeMillis = System.currentTimeMillis();
        runningTimers.remove(this);
        pausedTimers.remove(this);
        expiredTimers.remove(this);
        int state = getStateAt(currentTimeMillis).ordinal();
        if (state != 1) {
            if (state != 2) {
                if (state == 3) {
                    expiredTimers.add(this);
                    startAlerts();
                }
            } else {
                pausedTimers.add(this);
            }
        } else {
            runningTimers.add(this);
        }
        // Every state other than expired, including paused and idle, silences any active alerts.
        if (getStateAt(currentTimeMillis) != TimerState.EXPIRED) {
            stopAlerts();
        }
        notifyListeners();
    }

    public final void setSoundUri(Uri uri) {
        soundUriProperty.setValue(this, PROPERTIES[2], uri);
    }

    public final Uri getSoundUri() {
        return (Uri) soundUriProperty.getValue(this, PROPERTIES[2]);
    }

    /**
     * Only meaningful once started, because with startTime at Long.MAX_VALUE the sum overflows;
     * getStateAt avoids this by checking for idle first.
     */
    public final long getEndTime() {
        return startTime + duration;
    }

    /**
     * Idle returns the full duration, and paused is frozen at end minus pausedAt. Otherwise it is
     * end minus now and goes negative once expired: start 1000, duration 5000 and now 7000 give
     * -1000.
     */
    public final long getRemaining(long now) {
        int state = getStateAt(now).ordinal();
        if (state != 0) {
            if (state != 2) {
                return getEndTime() - now;
            }
            return getEndTime() - pausedAt;
        }
        return duration;
    }

    public final boolean getSpeechEnabled() {
        return ((Boolean) speechEnabledProperty.getValue(this, PROPERTIES[3])).booleanValue();
    }

    public final int getColor() {
        return ((Number) colorProperty.getValue(this, PROPERTIES[1])).intValue();
    }

    public final String getSpeechText() {
        return (String) speechTextProperty.getValue(this, PROPERTIES[4]);
    }

    public final int getSoundDuration() {
        return ((Number) soundDurationProperty.getValue(this, PROPERTIES[5])).intValue();
    }

    /**
     * Returns the timer to idle: both timestamps go back to Long.MAX_VALUE and it leaves every
     * list, while duration is kept for the next start.
     */
    public final void resetTimer() {
        runningTimers.remove(this);
        pausedTimers.remove(this);
        expiredTimers.remove(this);

        startTime = Long.MAX_VALUE;
        pausedAt = Long.MAX_VALUE;

        stopAlerts();
        notifyListeners();
    }

    /**
     * deltaMillis may be negative. On an idle timer, start and pause are both set to now, so adding
     * time leaves it paused with duration + deltaMillis remaining.
     */
    public final void addTime(long deltaMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        if (startTime == Long.MAX_VALUE) {
            startTime = currentTimeMillis;
            pausedAt = currentTimeMillis;
        }

        // While paused, only shift the start if some time remains afterwards
        if (pausedAt == Long.MAX_VALUE || -deltaMillis < getEndTime() - pausedAt) {
            // With 10000 ms remaining while paused, deltaMillis = -10000 is ignored and
            // deltaMillis = -9999 leaves 1 ms. A running timer always shifts and may become
            // expired.
            startTime += deltaMillis;
        }

        // Reclassification follows the same steps as setDuration. For example, a running timer
        // with start 1000, duration 5000 and now 4000, given -3000, gets start -2000 and end 3000,
        // so it becomes expired and starts alerts.
        runningTimers.remove(this);
        pausedTimers.remove(this);
        expiredTimers.remove(this);

        int state = getStateAt(currentTimeMillis).ordinal();
        if (state != 1) {
            if (state != 2) {
                if (state == 3) {
                    expiredTimers.add(this);
                    startAlerts();
                }
            } else {
                pausedTimers.add(this);
            }
        } else {
            runningTimers.add(this);
        }
        if (getStateAt(currentTimeMillis) != TimerState.EXPIRED) {
            stopAlerts();
        }
        notifyListeners();
    }

    public final void stopAlerts() {
        // Removes only the runnables posted with this item as token, leaving other timers'
        // scheduled work alone.
        handler.removeCallbacksAndMessages(this);
        AlarmNotifier alarmNotifier = notifier;
        if (alarmNotifier != null) {
            alarmNotifier.stopPlayback();
        }
        notifier = null;
    }

    /**
     * Both loops iterate the live lists, so a callback that adds or removes a listener during
     * notification throws ConcurrentModificationException.
     */
    public final void notifyListeners() {
        for (TaskCallback callback : (ArrayList<TaskCallback>) taskCallbacks) {
            callback.onTimerChanged();
        }
        for (TimerListener listener : (ArrayList<TimerListener>) globalListeners) {
            listener.onTimersChanged();
        }
    }

    static {
        // The order of these descriptors defines the indices used by the getters and setters
        // above.
        PROPERTIES = new KProperty[]{new MutablePropertyReference1Impl(TimerItem.class, "name", "getName()Ljava/lang/String;", 0), new MutablePropertyReference1Impl(TimerItem.class, "color", "getColor()I", 0), new MutablePropertyReference1Impl(TimerItem.class, "soundUri", "getSoundUri()Landroid/net/Uri;", 0), new MutablePropertyReference1Impl(TimerItem.class, "speechEnabled", "getSpeechEnabled()Z", 0), new MutablePropertyReference1Impl(TimerItem.class, "speechText", "getSpeechText()Ljava/lang/String;", 0), new MutablePropertyReference1Impl(TimerItem.class, "soundDuration", "getSoundDuration()I", 0)};
        overlays = new TimerOverlays(4);
        runningTimers = new ArrayList();
        pausedTimers = new ArrayList();
        expiredTimers = new ArrayList();
        globalListeners = new ArrayList();
        // Bound to the main looper, so posted alert runnables run on the main thread whichever
        // thread scheduled them.
        handler = new Handler(Looper.getMainLooper());
    }
}
