package app.timer.ui;

import android.net.Uri;

import com.syrator.timer.TimerActivity;

import callbacks.UriCallback;
import results.ActionResult;
import runtime.ParamChecks;
import audio.SoundPlayer;

/** Applies a picked color (mode 0) or a picked sound (mode 1) to a timer item. */
public final class SettingsCallback implements B2.l_2, UriCallback {
    /**
     * Fixed by the constructor. Mode 0 takes an Integer color and any other mode takes a Uri.
     */
    public final int mode;
    public final TimerItem settings;

    public SettingsCallback(TimerItem timerItem, int i) {
        this.mode = i;
        this.settings = timerItem;
    }

    @Override
    public final Object c(Object obj) {
        return invoke(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Integer color = (Integer) obj;
                // Index 1 of the delegated properties is the color property; DialogFactory2 uses
                // the same index.
                this.settings.colorProperty.setValue(TimerItem.PROPERTIES[1], color);
                TimerActivity.instance = null;
                return ActionResult.INSTANCE;
            }
            default: {
                Uri uri = (Uri) obj;
                ParamChecks.checkNotNull(uri, "uri");
                this.settings.setSoundUri(uri);
                // The chosen sound is stored first and then played immediately.
                SoundPlayer.play(uri);
                return ActionResult.INSTANCE;
            }
        }
    }
}
