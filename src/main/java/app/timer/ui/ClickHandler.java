/*
 * Handles two different buttons chosen by mode; view and data are cast to different types per
 * mode, so callers must pair them accordingly.
 */
package app.timer.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;

// Resets the speech-text field to the timer's default completion message (mode 0) or opens the
// audio stream type dialog
public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback view;
    public final Object data;

    public ClickHandler(KeyEvent.Callback view, Object data, int mode) {
        this.mode = mode;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Mode 0: view must be an EditText and data a TimerItem.
            case 0: {
                TimerItem timer = (TimerItem) data;
                ((EditText) view).setText(AppContext.timerCompleteMessage(timer.getName()));
                break;
            }
            // Other modes: view must be the TimerActivity and data the int[] of stream ids handed
            // to SettingsDialogFactory mode 0.
            default: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_audioStreamType", null);
                ((TimerActivity) view).getDialogStack().addOverlay(new SettingsDialogFactory((int[]) data, 0));
                break;
            }
        }
    }
}
