package app.timer.ui;

import android.speech.tts.UtteranceProgressListener;

/**
 * TTS progress callbacks. When an utterance starts it sets {@link AlarmNotifier#speaking}, and
 * clears it when the utterance finishes or fails.
 */
public final class SpeechProgressListener extends UtteranceProgressListener {
    public final AlarmNotifier owner;

    public SpeechProgressListener(AlarmNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String utteranceId) {
        owner.speaking = true;
    }

    @Override
    public void onDone(String utteranceId) {
        owner.speaking = false;
    }

    @Override
    public void onError(String utteranceId) {
        // Errors clear the flag too, so a failed utterance never leaves it set. These callbacks
        // may arrive off the main thread.
        owner.speaking = false;
    }
}
