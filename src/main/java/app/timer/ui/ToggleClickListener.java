package app.timer.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import analytics.Analytics;

/**
 * target's type depends on id: 0 and 1 expect a SwitchCompat, anything else an OverlayManager. A
 * mismatch throws ClassCastException on click.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ToggleClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                // Only id 0 logs an analytics event before toggling.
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
