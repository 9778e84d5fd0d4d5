/*
 * Takes the product query answer and, if there is a product, launches the billing flow for it
 * through Scheduler's client. If the query or the launch fails, it logs the failing result and
 * shows a Toast.
 */
package app.timer.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.syrator.timer.TimerActivity;

import java.util.List;

/**
 * Mode 0: the answer to PremiumAction mode 3's product query. It starts the purchase flow for the
 * premium product, or tells the user that the purchase is not available now.
 */
public final class ComponentSupplier implements SkuDetailsResponseListener {
    public final TimerActivity activity;
    public final int mode;

    public ComponentSupplier(TimerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            // Only the first product in the list is offered.
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            // result now holds the launch result, so the log below reports whichever step failed.
            result = Scheduler.getClient().launchBillingFlow(activity, params);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // A successful launch returns here; the purchase outcome arrives later through the
                // purchases listener.
                return;
            }
        }
        Log.w("Scheduler", "purchase unavailable: " + result.getResponseCode() + " " + result.getDebugMessage());
        // runOnUiThread makes sure the Toast is created on the UI thread, whichever thread
        // delivers this callback.
        activity.runOnUiThread(() -> Toast.makeText(activity,
                "The purchase is not available right now. Please try again later.", Toast.LENGTH_LONG).show());
    }
}
