/*
 * Pairs a registration with its cleanup. The (action, timer) constructor makes mode 0, which runs
 * the action once and then adds it to the timer's soundUriListeners. The (timer, action)
 * constructor makes mode 1, which removes that listener, resets and releases the shared
 * SoundPlayer MediaPlayer and clears the activity's picker callback.
 */
package app.timer.ui;

import android.media.MediaPlayer;

import com.syrator.timer.TimerActivity;

import audio.SoundPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Registers a listener on a timer (mode 0), or removes it and releases the sound player (mode 1)
public final class PlayerStopAction implements Function0 {
    public final int mode; 
    public final TimerItem timer;
    public final SaveSettingsAction action; 
    public PlayerStopAction(SaveSettingsAction action, TimerItem timer) {
        mode = 0;
        this.action = action;
        this.timer = timer;
    }

    @Override
    public final Object invoke() {

        switch (mode) {
        case 0: {
            // Invoking before adding means the action sees the current state even if no listener
            // fires later.
            action.invoke();
            timer.soundUriListeners.add(action);
            return Unit.INSTANCE;
        }
        default: {

            timer.soundUriListeners.remove(action);
            MediaPlayer mp=SoundPlayer.mediaPlayer;
            if (mp!=null) {
                mp.reset();
                mp.release();
            }
            // Clearing the static reference keeps the released player from being used again.
            SoundPlayer.mediaPlayer=null;
            TimerActivity.pickerCallback=null;
            return Unit.INSTANCE;
        }
        }
    }

    public PlayerStopAction(TimerItem timer, SaveSettingsAction action) {
        mode = 1;
        this.timer = timer;
        this.action = action;
    }
}
