package app.timer.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrator.timer.TimerActivity;

import audio.SoundPlayer;
import com.syrator.timer.R;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

/**
 * One callback class for several actions. mode picks the branch in invoke(), and what primary,
 * context and extra hold depends on mode, since each case casts them differently.
 */
public final class TimerAction implements Function0 {
    public final int mode;
    public final Object primary;
    public final Object context;
    public final Object extra;

    // mode 2: shows the label of the current stream type
    public TimerAction(TextView contentTextView, TimerActivity timerActivity, int[] options) {
        this.mode = 2;
        this.primary = contentTextView;
        this.context = timerActivity;
        this.extra = options;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Speak the entered text and warn when the stream is muted
                TextToSpeech tts = (TextToSpeech) ((Ref.ObjectRef) this.primary).element;
                if (tts != null) {
                    String message = String.valueOf(((EditText) this.extra).getText());
                    Bundle params = new Bundle();
                    // The speech goes to AppContext.audioStreamType, the same stream whose volume
                    // is checked below, so the warning matches what the user hears.
                    params.putInt("streamType", AppContext.audioStreamType);
                    tts.speak(message, TextToSpeech.QUEUE_FLUSH, params, null);
                }
                TimerActivity timerActivity = (TimerActivity) this.context;
                AudioManager audioManager = timerActivity.getSystemService(AudioManager.class);
                if (audioManager == null) {
                    // Without an AudioManager this branch returns null instead of Unit.INSTANCE.
                    return null;
                }
                // A volume of zero only adds a toast. The speech has already been queued either
                // way.
                if (audioManager.getStreamVolume(AppContext.audioStreamType) <= 0) {
                    Toast.makeText(AppContext.getApplication(), "Current volume is off", Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Apply the selected sound and release the preview player
                SoundListAdapter adapter = (SoundListAdapter) this.primary;
                // A negative selection means nothing was chosen. The timer keeps its sound, but
                // the preview player is still released.
                if (adapter.selected >= 0) {
                    TitledUri selectedSound = ((List<TitledUri>) this.context).get(adapter.selected);
                    ((TimerItem) this.extra).setSoundUri(selectedSound.uri);
                }
                MediaPlayer mediaPlayer = SoundPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                // The field is cleared after release so that later code never touches a released
                // MediaPlayer.
                SoundPlayer.mediaPlayer = null;
                return Unit.INSTANCE;
            }
            case 2: {
                // Show the label of the current stream type, falling back to the fourth entry
                TimerActivity timerActivity = (TimerActivity) this.context;
                String[] stringArray = TimerDialogViews.getStringArray(timerActivity, R.array.streamTypes);
                int[] streamValues = (int[]) this.extra;
                int index = ArraysKt.indexOf(streamValues, AppContext.audioStreamType);
                // A stream type that is missing from options falls back to entry 3, so the string
                // array must have at least four entries.
                if (index < 0) {
                    index = 3;
                }
                String optionText = stringArray[index];
                SpannableString styledTitle = TimerDialogViews.createStyledTitleFromResource(
                        R.string.audioStreamType, timerActivity, optionText);
                ((TextView) this.primary).setText(styledTitle);
                return Unit.INSTANCE;
            }
            case 3: {
                // Store the entered text and shut down the TTS engine
                String inputText = ((EditText) this.extra).getText().toString();
                ((Ref.ObjectRef) this.primary).element = inputText;
                Ref.ObjectRef ttsHolder = (Ref.ObjectRef) this.context;
                TextToSpeech tts = (TextToSpeech) ttsHolder.element;
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                }
                ttsHolder.element = null;
                return Unit.INSTANCE;
            }
            case 4: {
                // Dismiss the dialog, then save the entered speech text and turn speech on
                ((TimerActivity) this.context).getDialogStack().dismiss();
                String speechText = (String) ((Ref.ObjectRef) this.primary).element;
                TimerItem item = (TimerItem) this.extra;
                item.getClass();
                Intrinsics.checkNotNullParameter(speechText, "<set-?>");
                // Indexes 4 and 3 of TimerItem.PROPERTIES must stay paired with speechTextProperty and
                // speechEnabledProperty.
                KProperty[] properties = TimerItem.PROPERTIES;
                item.speechTextProperty.setValue(item, properties[4], speechText);
                item.speechEnabledProperty.setValue(item, properties[3], true);
                return Unit.INSTANCE;
            }
            default: {
                // Combine the three checkboxes into flag bits and store them
                CheckBox runningBox = (CheckBox) this.primary;
                CheckBox expiredBox = (CheckBox) this.extra;
                CheckBox pausedBox = (CheckBox) this.context;
                // Each box sets its own bit: 1, 2 and 4. For example, the first and third checked
                // give 1 + 4 = 5.
                int flags = runningBox.isChecked() ? 1 : 0;
                if (expiredBox.isChecked()) {
                    flags += 2;
                }
                if (pausedBox.isChecked()) {
                    flags += 4;
                }
                AppContext.keepScreenOnDelegate.setValue(AppContext.INSTANCE, AppContext.keepScreenOnProperties[0], flags);
                return Unit.INSTANCE;
            }
        }
    }

    // mode 4: saves the speech text held in nameHolder on the timer and turns speech on
    public TimerAction(TimerActivity timerActivity, TimerItem item, Ref.ObjectRef nameHolder) {
        this.mode = 4;
        this.context = timerActivity;
        this.extra = item;
        this.primary = nameHolder;
    }

    /**
     * Takes arguments in the order primary, extra, context, which is not the order the fields are
     * declared in.
     */
    public TimerAction(Object primary, Object extra, Object context, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.extra = extra;
        this.context = context;
    }
}
