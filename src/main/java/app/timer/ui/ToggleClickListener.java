package app.timer.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import analytics.Analytics;

/**
 * target's type depends on mode: 0 and 1 expect a SwitchCompat, anything else a DialogStack. A
 * mismatch throws ClassCastException on click.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ToggleClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Only mode 0 logs an analytics event before toggling.
                Analytics.logEvent(AppContext.INSTANCE, "dialog_turnScreenOn", null);
                ((SwitchCompat) this.target).toggle();
                return;
            }
            case 1: {
                ((SwitchCompat) this.target).toggle();
                return;
            }
            default: {
                ((core.DialogStack) this.target).dismiss();
                return;
            }
        }
    }
}
