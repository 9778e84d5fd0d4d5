package app.timer.ui;

import android.speech.tts.TextToSpeech;

// Runs the wrapped action once the TTS engine is initialized
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TimerAction action;

    public TtsInitListener(TimerAction action) {
        this.action = action;
    }

    @Override
    public final void onInit(int status) {
        // status is ignored, so the action runs even if initialization failed.
        action.invoke();
    }
}
