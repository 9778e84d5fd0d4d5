package app.timer.ui;

import android.media.MediaPlayer;

import com.syrator.timer.TimerActivity;

import audio.SoundPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Registers a listener on a timer (mode 0), or removes it and releases the sound player (mode 1)
public final class PlayerStopAction implements Function0 {
    public final int mode; 
    public final TimerItem player;
    public final SaveSettingsAction action; 
    /**
     * Argument order selects the mode: (action, timer) registers and (timer, action) unregisters.
     */
    public PlayerStopAction(SaveSettingsAction a,TimerItem b) {
        mode=0; action=a; player=b;
    }

    @Override
    public final Object invoke() {

        switch (mode) {
        case 0: {
            // The action runs once before it is added to the timer's listeners.
            action.invoke();
            player.soundUriListeners.add(action);
            return Unit.INSTANCE;
        }
        default: {

            player.soundUriListeners.remove(action);
            MediaPlayer mp=SoundPlayer.mediaPlayer;
            if (mp!=null) {
                // The player is reset before release. The field and pickerCallback are cleared
                // even when no player existed.
                mp.reset();
                mp.release();
            }
            SoundPlayer.mediaPlayer=null;
            TimerActivity.pickerCallback=null;
            return Unit.INSTANCE;
        }
        }
    }

    public PlayerStopAction(TimerItem a,SaveSettingsAction b) {
        mode=1; player=a; action=b;
    }
}
