/*
 * Holds a single static MediaPlayer for previews. play releases whatever player the field holds,
 * creates a new one and stores it before preparing. It then prepares synchronously on the calling
 * thread and starts it.
 */
package audio;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import app.timer.ui.AppContext;

/**
 * Plays the preview of a sound picked in the sound dialogs (sound list rows, custom file). One
 * player at a time: a new preview releases the previous one. The dialogs' detach actions release
 * the player through {@link #mediaPlayer} and clear it.
 */
public final class SoundPlayer {
    public static MediaPlayer mediaPlayer;

    private SoundPlayer() {
    }

    public static void play(Uri uri) {
        MediaPlayer old = mediaPlayer;
        if (old != null) {
            old.reset();
            old.release();
        }
        // Cleared before the constructor runs, so if creating the new player throws, the field
        // holds no released player.
        mediaPlayer = null;
        MediaPlayer player = new MediaPlayer();
        // Stored before prepare, so a player whose source fails still sits in the field and is
        // released by the next play or by a detach action.
        mediaPlayer = player;
        try {
            player.setDataSource(AppContext.getApplication(), uri);
            // Previewed on the stream the alarms use, so its volume is the one the alarm will have.
            player.setAudioStreamType(AppContext.audioStreamType);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A sound that cannot be read only loses its preview.
            Log.w("SoundPlayer", "preview failed: " + uri, e);
        }
    }
}
