/*
 * Reacts to the billing client's connection state. A successful setup hands off to
 * Scheduler.acknowledge; failures and disconnects are only logged.
 */
package app.timer.ui;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Mode 0: Scheduler's connection listener (TimerApplication's schedule(new Callback(0))). Once
 * connected it reads the owned purchases.
 */
public final class Callback implements BillingClientStateListener {
    public final int mode;

    public Callback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Only a setup response of OK goes on to read purchases.
            Scheduler.acknowledge();
        } else {
            // Any other response is logged, and there is no retry in this class.
            Log.w("Scheduler", "billing setup: " + result.getResponseCode() + " " + result.getDebugMessage());
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A disconnect is only logged, and this class does not reconnect.
        Log.w("Scheduler", "billing service disconnected");
    }
}
