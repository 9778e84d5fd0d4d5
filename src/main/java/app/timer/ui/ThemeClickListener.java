package app.timer.ui;

import android.view.View;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The two constructors differ only in argument order. (holder, activity) gives id 0 and (activity,
 * holder) gives id 1, so swapping the arguments changes behaviour.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final int id;
    public final Ref.ObjectRef dialogToken;
    public final TimerActivity activity;

    public ThemeClickListener(Ref.ObjectRef holder, TimerActivity timerActivity) {
        this.id = 0;
        this.dialogToken = holder;
        this.activity = timerActivity;
    }

    public ThemeClickListener(TimerActivity timerActivity, Ref.ObjectRef holder) {
        this.id = 1;
        this.activity = timerActivity;
        this.dialogToken = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                // The optional callback in dialogToken.m runs before the confirm dialog is shown.
                Function0 callback = (Function0) dialogToken.element;
                if (callback != null) {
                    callback.invoke();
                }
                activity.getDialogStack().addOverlay(PremiumDialog.INSTANCE);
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
