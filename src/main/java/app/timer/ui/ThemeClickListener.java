package app.timer.ui;

import android.view.View;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The two constructors differ only in argument order. (onDismiss, activity) gives mode 0 and
 * (activity, onDismiss) gives mode 1, so swapping the arguments changes behaviour.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final int mode;
    public final Ref.ObjectRef onDismiss;
    public final TimerActivity activity;

    public ThemeClickListener(Ref.ObjectRef onDismiss, TimerActivity timerActivity) {
        this.mode = 0;
        this.onDismiss = onDismiss;
        this.activity = timerActivity;
    }

    public ThemeClickListener(TimerActivity timerActivity, Ref.ObjectRef onDismiss) {
        this.mode = 1;
        this.activity = timerActivity;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The optional callback in onDismiss.element runs before the premium dialog is
                // shown.
                Function0 callback = (Function0) onDismiss.element;
                if (callback != null) {
                    callback.invoke();
                }
                activity.getDialogStack().addOverlay(PremiumDialog.INSTANCE);
                return;
            }
            default: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_theme", null);
                activity.getDialogStack().addOverlay(new SettingsDialogFactory(onDismiss, 1));
                return;
            }
        }
    }
}
