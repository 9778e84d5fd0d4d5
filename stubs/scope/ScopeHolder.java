// Stand-in for Play Billing's BillingClientImpl under the name TimerApplication builds it with
// (new ScopeHolder(context, purchasesUpdatedListener)): the stand-in client of
// com.android.billingclient.api.BillingClient.
package scope;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class ScopeHolder extends BillingClient {
    public ScopeHolder(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        super(context, purchasesUpdatedListener);
    }
}
