/*
 * Passes each billing purchase update, with its result and purchase list, straight to
 * Scheduler.onPurchasesUpdated, where the purchases are handled. Nothing is filtered or changed on
 * the way.
 */
package app.animation;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.timer.ui.Scheduler;

/**
 * Mode 4: the billing client's PurchasesUpdatedListener (TimerApplication's
 * new ScopeHolder(app, new ComponentProvider(4))); hands the purchases to Scheduler.
 */
public final class ComponentProvider implements PurchasesUpdatedListener {
    public final int mode;

    public ComponentProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The list goes on exactly as received, including a null list.
        Scheduler.onPurchasesUpdated(result, purchases);
    }
}
