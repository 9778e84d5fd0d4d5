package app.timer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syrator.timer.TimerActivity;
import com.google.android.gms.internal.ads.Mc;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * mode picks the action. Every branch works on the same activity.
 */
public final class PremiumAction implements B2.a_2 {
    public final int mode;
    public final TimerActivity activity;

    public PremiumAction(TimerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        TimerActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Open overlay permission settings (API 23+)
                activity.getDialogStack().dismiss();
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    String pkg = activity.getPackageName();
                    Uri uri = Uri.parse("package:" + pkg);
                    // Request codes 0 and 8 let onActivityResult tell the overlay result from the
                    // alarm result.
                    activity.startActivityForResult(intent.setData(uri), 0);
                }
                return r2.f.c;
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
                return r2.f.c;
            }
            case 2: {
                // Dismiss dialog
                activity.getDialogStack().dismiss();
                return r2.f.c;
            }
            case 3: {
                // Query the in-app product for the purchase flow
                C2.h_2.e(activity, "activity");
                FirebaseAnalytics analytics = AppContext.getAnalytics();
                analytics.logEvent("dialog_premium_buy", null);
                // A copy of Scheduler.skus is passed, so the query does not share the scheduler's
                // list.
                ArrayList skuList = new ArrayList(Scheduler.skus);
                A0.b_2 billingClient = Scheduler.getClient();
                ComponentSupplier callback = new ComponentSupplier(activity, 0);
                // Each failing branch logs through f_2 and then calls the callback with the error
                // and a null list.
                if (!billingClient.a()) {
                    D1.i_2 firebaseListener = billingClient.f_2;
                    A0.d_2 errorParam = A0.i_2.k;
                    firebaseListener.F(B0.a_2.v(2, 8, errorParam));
                    callback.e(errorParam, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    com.google.android.gms.internal.play_billing.m_2.e("BillingClient",
                            "Please fix the input params. SKU type can't be empty.");
                    D1.i_2 firebaseListener = billingClient.f_2;
                    A0.d_2 errorParam = A0.i_2.e;
                    firebaseListener.F(B0.a_2.v(49, 8, errorParam));
                    callback.e(errorParam, null);
                } else if (billingClient.f(new A0.m_2(billingClient, skuList, callback, 0), 30000L,
                        new R1.a_2(billingClient, 1, callback), billingClient.c()) == null) {
                    A0.d_2 errorParam = billingClient.e();
                    billingClient.f_2.F(B0.a_2.v(25, 8, errorParam));
                    callback.e(errorParam, null);
                }
                return r2.f.c;
            }
            case 4: {
                // Start trial
                FirebaseAnalytics analytics2 = AppContext.getAnalytics();
                analytics2.logEvent("dialog_premium_trial", null);
                long startTime = System.currentTimeMillis();
                // waitFlag starts true. The same holder and startTime go to both the progress
                // dialog and the load callback.
                C2.m_2 waitFlag = new C2.m_2();
                waitFlag.m = true;
                activity.getDialogStack().show(new ProgressDialogFactory(waitFlag, startTime));
                TrialLoadCallback handler = new TrialLoadCallback(waitFlag, activity, startTime);
                R0.e_2 observerFactory = new R0.e_2(new n2.c(12));
                Mc.a(activity, AppConfig.trialAdUnitId, observerFactory, handler);
                return r2.f.c;
            }
            default: {
                // Show the popup for the current billing state
                PremiumState premiumState = Scheduler.getState();
                // The switch uses ordinal values. Ordinals 0, 3 and any above 5 show nothing, so
                // reordering PremiumState changes which popup appears.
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
                return r2.f.c;
            }
        }
    }
}
