package app.timer.ui;

import android.media.MediaPlayer;
import android.os.SystemClock;

/**
 * Alarm volume fade: raises the volume along a logarithmic curve over the given number of seconds,
 * and reschedules itself every 250 ms.
 */
public final class VolumeFadeTask implements Runnable {
    public final int durationSeconds;
    public final MediaPlayer player;
    public final long startTime;
    public final AlarmNotifier owner;

    public VolumeFadeTask(int duration, MediaPlayer player, AlarmNotifier owner) {
        this.durationSeconds = duration;
        this.player = player;
        this.owner = owner;
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        // elapsedRealtime is monotonic, so wall-clock changes do not disturb the fade.
        double elapsed = (SystemClock.elapsedRealtime() - this.startTime) / 1000.0d;
        if (elapsed < this.durationSeconds) {
            // Rises from 0 to 1 over the duration. With 10 s and 5 s elapsed, (10^0.5 − 1) / 9 ≈
            // 0.24.
            float volume = (float) ((Math.pow(10.0d, elapsed / this.durationSeconds) - 1.0d) / 9.0d);
            this.player.setVolume(volume, volume);
            owner.handler.postDelayed(this, 250);
            return;
        }
        // Past the duration the volume is pinned at full, and the task stops rescheduling itself.
        this.player.setVolume(1.0f, 1.0f);
    }
}
