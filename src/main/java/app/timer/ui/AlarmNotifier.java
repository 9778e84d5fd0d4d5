package app.timer.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import java.io.IOException;

/** Alerts for an expired timer: sound (file or TTS) and vibration, and their cleanup. */

public final class AlarmNotifier {

    /**
     * The number of notifiers that are vibrating, shared across instances. stopPlayback cancels
     * vibration only once this falls to zero or below.
     */
    public static int vibratingCount;
    public MediaPlayer mediaPlayer;
    public final Handler handler;
    public TextToSpeech textToSpeech;
    public boolean speaking;
    public boolean vibrating;

    public void startPlayback() throws IOException {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            // The stream type must be set before prepare to take effect.
            player.setAudioStreamType(AppContext.audioStreamType);
            player.prepare();

            int fadeSeconds = AppContext.gradualVolume;
            if (fadeSeconds > 0) {
                // Playback starts silent, and the fade task raises the volume on the handler's
                // looper.
                player.setVolume(0f, 0f);
                this.handler.post(new VolumeFadeTask(fadeSeconds, player, this));
            }
            player.setLooping(true);
            player.start();
        }
    }

    public void stopPlayback() {
        // Cancels the scheduled fade ticks first.
        this.handler.removeCallbacksAndMessages(null);
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.reset();
            player.release();
        }
        // Nulling the fields lets a repeated call skip the already released player and speech
        // engine.
        this.mediaPlayer = null;
        TextToSpeech speech = this.textToSpeech;
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        this.speaking = false;
        this.textToSpeech = null;
        // Only a vibrating notifier decrements vibratingCount. The flag is cleared first, so a
        // second call does not decrement again.
        if (this.vibrating) {
            this.vibrating = false;
            if (--vibratingCount <= 0) {
                Vibrator vibrator = AppContext.getApplication().getSystemService(Vibrator.class);
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        }
    }

    /**
     * Every kind creates a main-looper Handler for playback; neither argument is read.
     */
    public AlarmNotifier(int kind, boolean unused) {
        switch (kind) {
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

}
