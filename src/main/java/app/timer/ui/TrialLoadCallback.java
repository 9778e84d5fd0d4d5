/*
 * Handles the outcome of one rewarded-ad load. Both outcomes first check the shared wait flag and
 * return if it is cleared. They then close the top overlay of the activity's DialogStack. A loaded
 * ad is shown with a reward callback that calls grantTrialDay, and a failure shows a long toast.
 */
package app.timer.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.syrator.timer.TimerActivity;
import kotlin.jvm.internal.Ref;

/**
 * Answer to PremiumAction mode 4's rewarded-ad load. waitFlag is true while its progress dialog
 * is shown (the dialog's Cancel clears it), so a late answer after Cancel does nothing. A loaded
 * ad closes the progress dialog and is shown; its reward adds one day of trial. A failed load
 * closes the progress dialog and tells the user.
 */
public final class TrialLoadCallback extends RewardedAdLoadCallback {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY_MILLIS = 86400000L;
    public final Ref.BooleanRef waitFlag;
    public final TimerActivity activity;
    /**
     * Only the failure log reads it: a start at 1000 and a failure at 4500 logs 3500 ms.
     */
    public final long startTime;

    public TrialLoadCallback(Ref.BooleanRef waitFlag, TimerActivity activity, long startTime) {
        this.waitFlag = waitFlag;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        // Cancelled while loading: the ad is dropped without being shown.
        if (!waitFlag.element) {
            return;
        }
        activity.getDialogStack().dismiss();
        ad.show(activity, reward -> grantTrialDay());
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Logged before the flag check, so a failure that arrives after Cancel is still recorded.
        Log.w("TrialLoadCallback", "trial ad not loaded after " + (System.currentTimeMillis() - startTime) + " ms: " + error);
        if (!waitFlag.element) {
            return;
        }
        activity.getDialogStack().dismiss();
        Toast.makeText(activity, "No video is available right now. Please try again later.", Toast.LENGTH_LONG).show();
    }

    /**
     * A running trial is extended by a day (its window, trialCount days before trialEndTime,
     * keeps its start); otherwise a one-day trial starts now.
     */
    static void grantTrialDay() {
        // trialCount is set first, so the trial listeners that setTrialEndTime runs (the premium
        // dialog's "Expires in" label) see the whole new trial.
        if (AppContext.isTrialActive()) {
            // Example: a trial with trialCount 2 ending at T becomes trialCount 3 ending at T +
            // 86400000.
            AppContext.trialCount++;
            AppContext.setTrialEndTime(AppContext.trialEndTime + DAY_MILLIS);
        } else {
            // With no active trial, the count restarts at 1 and the end is one day after the
            // current time.
            AppContext.trialCount = 1L;
            AppContext.setTrialEndTime(System.currentTimeMillis() + DAY_MILLIS);
        }
        AppContext.forceSave(true);
    }
}
