package app.timer.ui;

import android.view.View;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;

/**
 * The two constructors differ only in argument order. (holder, activity) gives id 0 and (activity,
 * holder) gives id 1, so swapping the arguments changes behaviour.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final int id;
    public final C2.o_2 dialogToken;
    public final TimerActivity activity;

    public ThemeClickListener(C2.o_2 holder, TimerActivity timerActivity) {
        this.id = 0;
        this.dialogToken = holder;
        this.activity = timerActivity;
    }

    public ThemeClickListener(TimerActivity timerActivity, C2.o_2 holder) {
        this.id = 1;
        this.activity = timerActivity;
        this.dialogToken = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                // The optional callback in dialogToken.m runs before the confirm dialog is shown.
                B2.a_2 callback = (B2.a_2) dialogToken.m;
                if (callback != null) {
                    callback.a();
                }
                activity.getDialogStack().addOverlay(ConfirmDialog.INSTANCE);
                return;
            }
            default: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_theme", null);
                activity.getDialogStack().addOverlay(new SettingsDialogFactory(dialogToken, 1));
                return;
            }
        }
    }
}
