/*
 * Click listener with two modes chosen by constructor. Mode 0 logs an analytics event and pushes a
 * sound settings overlay for a timer item onto the activity's dialog stack. Mode 1 speaks through
 * a TextToSpeech engine kept in a shared holder.
 */
package app.timer.ui;

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;
import core.DialogStack;
import kotlin.jvm.internal.Ref;

/** Opens the sound dialog (mode 0) or speaks the entered label (mode 1). */
public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final TimerActivity activity;
    /**
     * Owner and initialState are untyped so both modes fit one class. onClick casts them back
     * according to mode.
     */
    public final Object owner;
    public final Object initialState;

    public DialogClickListener(TimerActivity timerActivity, TimerItem timerItem, String soundKey) {
        this.mode = 0;
        this.activity = timerActivity;
        this.owner = timerItem;
        this.initialState = soundKey;
    }

    /**
     * The holder starts empty and is filled on the first click. Sharing it across clicks lets
     * later clicks reuse one engine.
     */
    public DialogClickListener(Ref.ObjectRef holder, EditText editText, TimerActivity timerActivity) {
        this.mode = 1;
        this.owner = holder;
        this.initialState = editText;
        this.activity = timerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Analytics.logEvent(AppContext.INSTANCE, "prefs_sound_dialog", null);
                DialogStack dialogStack = this.activity.getDialogStack();
                TimerItem timerItem = (TimerItem) this.owner;
                String sound = (String) this.initialState;
                // The 1 selects the sound variant of TimerSettingsDialogFactory.
                dialogStack.addOverlay(new TimerSettingsDialogFactory(timerItem, sound, 1));
                return;
            }
            default: {
                Ref.ObjectRef holder = (Ref.ObjectRef) this.owner;
                EditText editText = (EditText) this.initialState;
                TimerAction timerAction = new TimerAction(holder, editText, this.activity, 0);
                Object textToSpeech = holder.element;
                // On the first click the engine is created and stored, and the action runs from
                // the init listener. On later clicks, current speech is stopped first so the new
                // utterance does not queue behind it.
                if (textToSpeech == null) {
                    // The engine speaks once it has finished initialising.
                    Application application = AppContext.getApplication();
                    TtsInitListener initListener = new TtsInitListener(timerAction);
                    holder.element = new TextToSpeech(application, initListener);
                } else {
                    ((TextToSpeech) textToSpeech).stop();
                    timerAction.invoke();
                }
                return;
            }
        }
    }
}
