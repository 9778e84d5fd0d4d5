/*
 * Waits for the asynchronous TextToSpeech initialisation and only then configures and starts
 * speech, because the engine cannot speak before onInit reports SUCCESS.
 */
package app.timer.ui;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

/**
 * Init callback of the alert's TextToSpeech engine (TimerItem.startAlerts): once the engine is
 * ready it registers SpeechProgressListener, which drives the notifier's speaking flag, and speaks
 * the timer's speech text on the app's audio stream.
 */
public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    public final AlarmNotifier notifier;
    public final TimerItem item;

    public SpeechInitListener(AlarmNotifier notifier, TimerItem item) {
        this.notifier = notifier;
        this.item = item;
    }

    @Override
    public void onInit(int status) {
        // The engine is null once stopPlayback has shut it down; nothing is spoken then.
        TextToSpeech speech = this.notifier.textToSpeech;
        if (status != TextToSpeech.SUCCESS || speech == null) {
            return;
        }
        // Registered before speak, so the progress events of this utterance reach the notifier.
        speech.setOnUtteranceProgressListener(new SpeechProgressListener(this.notifier));
        // The bundle only sets the output stream, from AppContext.audioStreamType. QUEUE_FLUSH in
        // speak drops anything still queued on this engine.
        Bundle params = new Bundle();
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AppContext.audioStreamType);
        // A non-null utterance id is needed for the progress callbacks.
        speech.speak(this.item.getSpeechText(), TextToSpeech.QUEUE_FLUSH, params, "timerExpired");
    }
}
