package app.timer.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import java.io.IOException;

/** 타이머 종료 시 단말 알람 재생 — 소리(파일/TTS)와 진동 정리. */

public final class AlarmNotifier {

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

    public void startPlayback() throws IOException {
        MediaPlayer player = (MediaPlayer) this.resource;
        if (player != null) {
            // The stream type must be set before prepare to take effect.
            player.setAudioStreamType(AppContext.audioStreamType);
            player.prepare();

            int fadeSeconds = AppContext.gradualVolume;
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
                Vibrator vibrator = (Vibrator) AppContext.getApp().getSystemService(Vibrator.class);
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        }
    }

    /**
     * kind 2 sets up receiver registration with a WeakHashMap. Any other kind creates a
     * main-looper Handler for playback. The boolean is never read.
     */
    public AlarmNotifier(int kind, boolean unused) {
        switch (kind) {
            default:
                this.holder = new Handler(Looper.getMainLooper());
                return;
        }
    }

}
