/*
 * Runs one premium or permission action as a Function0, chosen by the mode passed in at
 * construction. Modes 0 and 1 dismiss the current dialog and open the system screen for the
 * overlay or exact-alarm permission, and mode 2 only dismisses. Mode 3 logs an analytics event and
 * requests in-app product details, and mode 4 logs, shows a progress overlay and loads a rewarded
 * ad. Any other mode posts a popup picked from Scheduler's billing state, and every branch returns
 * Unit.INSTANCE.
 */
package app.timer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syrator.timer.TimerActivity;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import core.PurchaseStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PremiumAction implements Function0 {
    public final int mode;
    public final TimerActivity activity;

    public PremiumAction(TimerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /** TimerActivity's name for mode 5 (the popup for the current billing state). */
    public final Object showPremiumDialog() {
        // Calls invoke, so the billing popup appears only when mode is outside 0 to 4; with any
        // other mode this runs that mode's branch instead.
        return invoke();
    }

    @Override
    public final Object invoke() {
        TimerActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Open overlay permission settings (API 23+)
                activity.getDialogStack().dismiss();
                // Below API 23 the dialog still closes, but no settings screen opens.
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    String pkg = activity.getPackageName();
                    Uri uri = Uri.parse("package:" + pkg);
                    // The result returns to the activity's onActivityResult with request code 0;
                    // the alarm branch uses 8, so the two results can be told apart.
                    activity.startActivityForResult(intent.setData(uri), 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Open alarm permission settings (API 31+)
                activity.getDialogStack().dismiss();
                if (Build.VERSION.SDK_INT >= 31) {
                    String action = "android.settings.REQUEST_SCHEDULE_EXACT_ALARM";
                    Intent intent = new Intent(action);
                    String pkg = activity.getPackageName();
                    Uri uri = Uri.parse("package:" + pkg);
                    activity.startActivityForResult(intent.setData(uri), 8);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Dismiss dialog
                activity.getDialogStack().dismiss();
                return Unit.INSTANCE;
            }
            case 3: {
                // Query the in-app product for the purchase flow
                Intrinsics.checkNotNullParameter(activity, "activity");
                FirebaseAnalytics analytics = AppContext.getFirebaseAnalytics();
                analytics.logEvent("dialog_premium_buy", null);
                // Builds a new list from Scheduler.skus, so the request holds its own list.
                ArrayList skuList = new ArrayList(Scheduler.skus);
                ComponentSupplier callback = new ComponentSupplier(activity, 0);
                // The client checks the connection and the product type itself; a failure reaches the
                // callback as the error and a null list.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build();
                Scheduler.getClient().querySkuDetailsAsync(params, callback);
                return Unit.INSTANCE;
            }
            case 4: {
                // Start trial
                FirebaseAnalytics analytics2 = AppContext.getFirebaseAnalytics();
                analytics2.logEvent("dialog_premium_trial", null);
                long startTime = System.currentTimeMillis();
                // A mutable box that starts true and is shared by the progress overlay and the
                // load callback, so both see the same wait state; both also get startTime for
                // timing.
                Ref.BooleanRef waitFlag = new Ref.BooleanRef();
                waitFlag.element = true;
                activity.getDialogStack().addOverlay(new ProgressDialogFactory(waitFlag, startTime));
                TrialLoadCallback handler = new TrialLoadCallback(waitFlag, activity, startTime);
                // Loading is asynchronous, so TrialLoadCallback receives the loaded ad or the
                // failure later, after invoke has returned.
                RewardedAd.load(activity, AppConfig.trialAdUnitId, new AdRequest.Builder().build(), handler);
                return Unit.INSTANCE;
            }
            default: {
                // Show the popup for the current billing state
                PurchaseStatus premiumState = Scheduler.getState();
                // Switches on ordinal, so the result depends on PurchaseStatus declaration order.
                // Ordinals 1, 2, 4 and 5 post ActivityTask modes 2, 3, 4 and 5, and any other
                // ordinal shows nothing.
                switch (premiumState.ordinal()) {
                    case 1:
                        activity.runOnUiThread(new ActivityTask(activity, 2));
                        break;
                    case 2:
                        activity.runOnUiThread(new ActivityTask(activity, 3));
                        break;
                    case 4:
                        activity.runOnUiThread(new ActivityTask(activity, 4));
                        break;
                    case 5:
                        activity.runOnUiThread(new ActivityTask(activity, 5));
                        break;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
