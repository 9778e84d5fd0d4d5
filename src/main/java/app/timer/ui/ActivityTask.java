/*
 * Shows a long Toast for one purchase state, chosen by mode, on the activity it was given. The
 * caller must run it on the UI thread, because Toast.makeText is called directly inside run.
 */
package app.timer.ui;

import android.widget.Toast;

import com.syrator.timer.TimerActivity;

/**
 * The purchase-state popups that PremiumAction mode 5 runs on the UI thread, one mode per
 * PurchaseStatus that has one: 2 PENDING, 3 ACKING, 4 ACKED, 5 FAILED.
 */
public final class ActivityTask implements Runnable {
    public final TimerActivity activity;
    public final int mode;

    public ActivityTask(TimerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        String message;
        switch (mode) {
            case 2:
                message = "Your purchase is pending. Premium unlocks once the payment is complete.";
                break;
            case 3:
                message = "Thank you for your purchase! Unlocking premium…";
                break;
            case 4:
                message = "Premium is unlocked. Thank you!";
                break;
            // Mode 5 and every unlisted mode fall here, so any unexpected mode shows the failure
            // message.
            default:
                message = "The purchase did not go through. Please try again.";
                break;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
