package app.timer.ui;

import receivers.ScreenReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.internal.ads.Bs;
import com.google.android.gms.internal.ads.Es;
import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.Is;
import com.google.android.gms.internal.ads.o7;
import com.google.android.gms.internal.ads.s7;
import com.google.android.gms.internal.ads.u5;

import binder.IServiceBase;
import compat.AutofillCompat;
import config.ConfigHolder;
import results.ConnectionResult;
import services.ServiceLocator;
import callbacks.ConnectionCallbacks;
import callbacks.ConnectionFailedListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.WeakHashMap;

/** 타이머 종료 시 단말 알람 재생 — 소리(파일/TTS)와 진동 정리. */

public final class AlarmNotifier implements ConnectionCallbacks, ConnectionFailedListener {

    /**
     * Shared across instances. stopPlayback cancels vibration only once this falls to zero or
     * below.
     */
    public static int activeUsers;
    /**
     * The untyped fields hold different types depending on the constructor, and each method casts
     * them for one setup. Calling a method on an instance built for another setup throws
     * ClassCastException.
     */
    public Object resource;
    public final Object holder;
    public Object slot;
    public boolean active;
    public boolean released;

    public AlarmNotifier(Context context, Looper looper, Bs clientSettings) {
        this.slot = new Object();
        this.active = false;
        this.released = false;
        this.holder = clientSettings;
        this.resource = new Fs(12800000, context, looper, this, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected() {
        // released makes the request run at most once per instance. slot is the lock shared with
        // disconnectService.
        synchronized (this.slot) {
            if (this.released) {
                return;
            }
            this.released = true;
            // Any failure is dropped, and the finally block disconnects in every case.
            try {
                IServiceBase service = (Is) ((Fs) this.resource).t();
                Es request = new Es(1, ((Bs) this.holder).d());
                Parcel parcel = service.obtainParcel();
                u5.c(parcel, request);
                service.transact(parcel, 2);
            } catch (Exception unused) {
            } finally {
                // disconnectService locks slot again. This does not deadlock because Java monitors
                // are reentrant.
                disconnectService();
            }
        }
    }

    /**
     * 마지막 호출 뒤 상태가 바뀌었으면 변경 배열(1 = 켜짐, 2 = 꺼짐, 0 = 그대로)을, 아니면 null을 돌려준다.
     */
    public int[] takeChangedStates() {
        synchronized (this) {
            // A report is produced only while active and not yet released. Afterwards the flags
            // make later calls return null until they are reset.
            if (this.active && !this.released) {
                for (int i = 0; i < ((long[]) this.resource).length; i++) {
                    // A previous false with a count of 3 gives 1. A previous true with a count of
                    // 0 gives 2.
                    boolean available = ((long[]) this.resource)[i] > 0;
                    if (available != ((boolean[]) this.holder)[i]) {
                        ((int[]) this.slot)[i] = available ? 1 : 2;
                    } else {
                        ((int[]) this.slot)[i] = 0;
                    }
                    ((boolean[]) this.holder)[i] = available;
                }
                this.released = true;
                this.active = false;
                // The same array instance is returned every time and is overwritten by the next
                // report.
                return (int[]) this.slot;
            }
            return null;
        }
    }

    public void startPlayback() throws IOException {
        MediaPlayer player = (MediaPlayer) this.resource;
        if (player != null) {
            // The stream type must be set before prepare to take effect.
            player.setAudioStreamType(AppContext.audioStreamType);
            player.prepare();

            int fadeSeconds = AppContext.fadeSeconds;
            if (fadeSeconds > 0) {
                // Playback starts silent, and the fade task raises the volume on the handler's
                // looper.
                player.setVolume(0f, 0f);
                ((Handler) this.holder).post(new VolumeFadeTask(fadeSeconds, player, this));
            }
            player.setLooping(true);
            player.start();
        }
    }

    public void stopPlayback() {
        // 예약된 페이드 tick을 먼저 취소한다.
        ((Handler) this.holder).removeCallbacksAndMessages(null);
        MediaPlayer player = (MediaPlayer) this.resource;
        if (player != null) {
            player.reset();
            player.release();
        }
        // Nulling the fields lets a repeated call skip the already released player and speech
        // engine.
        this.resource = null;
        TextToSpeech speech = (TextToSpeech) this.slot;
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        this.active = false;
        this.slot = null;
        // Only a notifier with released set decrements activeUsers. The flag is cleared first, so
        // a second call does not decrement again.
        if (this.released) {
            this.released = false;
            if (--activeUsers <= 0) {
                Vibrator vibrator = (Vibrator) ServiceLocator.get(AppContext.getContext(), Vibrator.class);
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        }
    }

    public synchronized void register(Context context) {
        // Prevents the receiver from being registered twice.
        if (this.active) {
            return;
        }
        // The application context is preferred so the registration does not hold an activity. The
        // given context is the fallback.
        this.slot = context.getApplicationContext();
        if (this.slot == null) {
            this.slot = context;
        }
        s7.a((Context) this.slot);
        o7 screenStateFlag = s7.v3;
        ConfigHolder config = ConfigHolder.instance;
        // Unboxing throws NullPointerException if the lookup returns null. unregister later uses
        // this value to choose between map removal and unregisterReceiver.
        this.released = (Boolean) config.flags.get(screenStateFlag);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        o7 exportedReceiverFlag = s7.Y9;
        // The exported registration path is taken only on API 33 and later, and only with the flag
        // on.
        if ((Boolean) config.flags.get(exportedReceiverFlag) && Build.VERSION.SDK_INT >= 33) {
            AutofillCompat.registerExported((Context) this.slot, (ScreenReceiver) this.resource, filter);
        } else {
            ((Context) this.slot).registerReceiver((ScreenReceiver) this.resource, filter);
        }
        this.active = true;
    }

    public void disconnectService() {
        synchronized (this.slot) {
            if (((Fs) this.resource).a() || ((Fs) this.resource).g()) {
                ((Fs) this.resource).k();
            }
            Binder.flushPendingCommands();
        }
    }

    public synchronized void unregister(Context context, ScreenReceiver receiver) {
        if (this.released) {
            ((WeakHashMap) this.holder).remove(receiver);
        } else {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered on this context.
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResult(ConnectionResult connectionResult) {
    }

    /**
     * kind 2 sets up receiver registration with a WeakHashMap. Any other kind creates a
     * main-looper Handler for playback. The boolean is never read.
     */
    public AlarmNotifier(int kind, boolean unused) {
        switch (kind) {
            case 2:
                this.active = false;
                this.holder = new WeakHashMap<>();
                this.resource = new ScreenReceiver(this, 1);
                return;
            default:
                this.holder = new Handler(Looper.getMainLooper());
                return;
        }
    }

    /**
     * The three arrays share one length, and takeChangedStates indexes them in step.
     */
    public AlarmNotifier(int size) {
        long[] counts = new long[size];
        this.resource = counts;
        this.holder = new boolean[size];
        this.slot = new int[size];
        Arrays.fill(counts, 0L);
        Arrays.fill((boolean[]) this.holder, false);
    }
}
