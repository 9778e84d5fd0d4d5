/*
 * Wraps the premium dialog builder as a one-argument function, so a single shared instance can be
 * passed wherever a Function1 is expected.
 */
package app.timer.ui;

import com.syrator.timer.TimerActivity;
import kotlin.jvm.functions.Function1;

/**
 * Shared function object whose invoke builds the premium dialog
 * (TimerDialogViews.createPremiumDialog) for the dialog stack.
 */
public final class PremiumDialog implements Function1 {
    public static final PremiumDialog INSTANCE = new PremiumDialog();

    private PremiumDialog() {
    }

    @Override
    public final Object invoke(Object activity) {
        // An argument that is not a TimerActivity throws ClassCastException here.
        return TimerDialogViews.createPremiumDialog((TimerActivity) activity);
    }
}
