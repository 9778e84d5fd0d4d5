/*
 * Keeps the premium purchase state in static fields, and every change to it goes through setState.
 * setState ignores repeated values and notifies a snapshot of the listeners. Purchase lists from
 * the owned-purchases query (acknowledge) and from the update listener (onPurchasesUpdated) both
 * pass through onPurchases. onPurchases either reduces a list to one state or starts an
 * acknowledgement that sets the state later from its callback. provider must be set before
 * schedule, acknowledge or an acknowledgement runs, because only isReady checks it for null.
 */
package app.timer.ui;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import core.PurchaseStatus;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * The app's Play Billing manager, a Kotlin object: INSTANCE with static members. TimerApplication
 * sets provider (the client, whose PurchasesUpdatedListener is ComponentProvider(4)) and calls
 * schedule(Callback(0)); once connected, acknowledge() reads the owned purchases. The state moves
 * NONE -> PENDING or ACKING -> ACKED when a purchase arrives, PURCHASED when it was acknowledged
 * earlier; every change runs the listeners (TimerActivity's PremiumAction mode 5 popup).
 */
public final class Scheduler {
    private static final String TAG = "Scheduler";
    public static final Scheduler INSTANCE = new Scheduler();
    /**
     * Set from outside the class; isReady is the only member here that tolerates null.
     */
    public static BillingClient provider;
    /** The in-app product that unlocks premium. */
    public static final List<String> skus = new ArrayList<>(java.util.Collections.singletonList("premium"));
    /**
     * Each entry runs with no arguments after every actual state change. setState iterates a copy,
     * so a listener may add or remove entries while it is being notified.
     */
    public static final ArrayList<Function0> listeners = new ArrayList<>();
    /**
     * Only setState writes this after initialisation.
     */
    private static PurchaseStatus state = PurchaseStatus.NONE;

    private Scheduler() {
    }

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    public static BillingClient getClient() {
        return provider;
    }

    public final boolean isReady() {
        return provider != null && provider.isReady();
    }

    /** Starts the connection; listener hears when it is set up or lost. */
    public final void schedule(BillingClientStateListener listener) {
        provider.startConnection(listener);
    }

    public static PurchaseStatus getState() {
        return state;
    }

    /** PURCHASED whenever premium is owned (also while and right after acknowledging). */
    public static PurchaseStatus getPurchaseStatus() {
        // For example, ACKING reports PURCHASED, while every other value, such as PENDING or
        // FAILED, is returned unchanged.
        switch (state) {
            case ACKING:
            case ACKED:
                return PurchaseStatus.PURCHASED;
            default:
                return state;
        }
    }

    static void setState(PurchaseStatus newState) {
        // Setting the current state again notifies nobody, so listeners run once per real
        // transition.
        if (newState == state) {
            return;
        }
        state = newState;
        // The copy keeps the loop from failing if a listener changes the list during the callback.
        for (Function0 listener : new ArrayList<>(listeners)) {
            listener.invoke();
        }
    }

    /** Reads the owned purchases and acknowledges a new one. */
    public static void acknowledge() {
        // The callback receives the full list of owned in-app purchases, and onPurchases reduces
        // it to one state. A non-OK result is only logged and leaves the state as it was.
        provider.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                onPurchases(purchases);
            } else {
                Log.w(TAG, "queryPurchases: " + result.getResponseCode() + " " + result.getDebugMessage());
            }
        });
    }

    /** The PurchasesUpdatedListener's answer (ComponentProvider mode 4). */
    public static void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // OK with a null list changes nothing, and USER_CANCELED keeps the current state.
        // ITEM_ALREADY_OWNED re-reads owned purchases so the earlier purchase is picked up, and
        // any other code sets FAILED.
        switch (result.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    onPurchases(purchases);
                }
                return;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                acknowledge();
                return;
            default:
                Log.w(TAG, "purchase: " + result.getResponseCode() + " " + result.getDebugMessage());
                setState(PurchaseStatus.FAILED);
        }
    }

    /**
     * Only purchases whose SKU list contains every entry of skus count. An unacknowledged
     * PURCHASED purchase ends the scan and starts acknowledgement, an acknowledged one outranks
     * PENDING, and PENDING only replaces NONE. For example, both [PENDING, PURCHASED-acknowledged]
     * and [PURCHASED-acknowledged, PENDING] end as PURCHASED.
     */
    private static void onPurchases(List<Purchase> purchases) {
        PurchaseStatus next = PurchaseStatus.NONE;
        for (Purchase purchase : purchases) {
            if (!purchase.getSkus().containsAll(skus)) {
                continue;
            }
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                if (next == PurchaseStatus.NONE) {
                    next = PurchaseStatus.PENDING;
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase);
                    return;
                }
                // Keeping ACKED after an acknowledgement has finished means a later re-query does
                // not move ACKED to PURCHASED and notify listeners when ownership has not changed.
                next = state == PurchaseStatus.ACKED ? PurchaseStatus.ACKED : PurchaseStatus.PURCHASED;
            }
        }
        // An empty list, or one with no matching purchase, resets the state to NONE.
        setState(next);
    }

    private static void acknowledgePurchase(Purchase purchase) {
        // Set before the request, so getPurchaseStatus already reports PURCHASED while the
        // acknowledgement runs.
        setState(PurchaseStatus.ACKING);
        // The purchase token names the purchase to acknowledge. The callback sets ACKED on OK and
        // PURCHASED on any other response.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        // A failed acknowledgement leaves the purchase owned but unacknowledged: the next
        // acknowledge() (TimerActivity.onResume) tries again.
        provider.acknowledgePurchase(params, result -> setState(
                result.getResponseCode() == BillingClient.BillingResponseCode.OK
                        ? PurchaseStatus.ACKED : PurchaseStatus.PURCHASED));
    }
}
