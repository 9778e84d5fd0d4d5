/*
 * Cancels the trial wait by logging dialog_premium_trial_cancel with how long the wait lasted,
 * then dismissing the dialog.
 */
package app.timer.ui;

import android.os.Bundle;

import com.syrator.timer.TimerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TrialCancelAction implements Function0 {
    public final TimerActivity activity;
    public final long startTime;

    public TrialCancelAction(TimerActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke() {
        FirebaseAnalytics analytics = AppContext.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // Milliseconds since startTime; a start at 1000 and a cancel at 4500 log 3500.
        bundle.putLong("timeTaken", System.currentTimeMillis() - this.startTime);
        analytics.logEvent("dialog_premium_trial_cancel", bundle);
        this.activity.getDialogStack().dismiss();
        return Unit.INSTANCE;
    }
}
