package app.timer.ui;

import android.speech.tts.UtteranceProgressListener;

/**
 * TTS 진행 콜백. 발화가 시작되면 {@link AlarmNotifier#active}를 켜고, 끝나거나 오류가 나면 끈다.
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
