package app.timer.ui;

import android.net.Uri;

import com.syrator.timer.TimerActivity;

import callbacks.UriCallback;
import audio.SoundPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Applies a picked color (mode 0) or a picked sound (mode 1) to a timer item. */
public final class SettingsCallback implements Function1, UriCallback {
    /**
     * Fixed by the constructor. Mode 0 takes an Integer color and any other mode takes a Uri.
     */
    public final int mode;
    public final TimerItem timer;

    public SettingsCallback(TimerItem timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Integer color = (Integer) obj;
                // Index 1 of the delegated properties is the color property; TimerSettingsDialogFactory uses
                // the same index.
                this.timer.colorProperty.setValue(this.timer, TimerItem.PROPERTIES[1], color);
                TimerActivity.colorPickerCallback = null;
                return Unit.INSTANCE;
            }
            default: {
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(uri, "uri");
                this.timer.setSoundUri(uri);
                // The chosen sound is stored first and then played immediately.
                SoundPlayer.play(uri);
                return Unit.INSTANCE;
            }
        }
    }
}
