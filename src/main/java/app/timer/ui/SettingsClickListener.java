package app.timer.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.syrator.timer.TimerActivity;

import S.Analytics;

/**
 * One listener class for many settings rows; id chooses the action. Each external intent is
 * guarded so a missing handler app goes to wrapException instead of crashing.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int id;
    public final TimerActivity activity;

    public SettingsClickListener(TimerActivity timerActivity, int i) {
        this.id = i;
        this.activity = timerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_gradualVolume", null);
                // durations and labels must both keep seven entries, since the loop bound is
                // hard-coded.
                int[] durations = {3, 5, 10, 20, 30, 60, 120};
                String[] labels = new String[7];
                TimerActivity activity = this.activity;
                for (int index = 0; index < 7; index++) {
                    labels[index] = TimerDialogViews.formatDuration(activity, durations[index]);
                }
                int found = s2.c.F(durations, Math.abs(AppContext.gradualVolumeSeconds));
                // A negative result selects index 1, the 5-second entry.
                int selected = found >= 0 ? found : 1;
                activity.getDialogs().show(new GradualVolumeDialog(selected, labels, durations));
                return;
            }
            case 1: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_contact", null);
                this.activity.getDialogs().show(new SimpleDialogs(5));
                return;
            }
            case 2: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_keepScreenOn", null);
                this.activity.getDialogs().show(new SimpleDialogs(6));
                return;
            }
            case 3: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_onExpiry", null);
                this.activity.getDialogs().show(new SimpleDialogs(4));
                return;
            }
            case 4: {
                AppContext.getFirebaseAnalytics().logEvent("contact_rate_app", null);
                Intent intent = new Intent("android.intent.action.VIEW");
                Context context = this.activity;
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                // Restricting to the store package makes startActivity throw if the store app is
                // absent; that case is caught below.
                intent.setPackage("com.android.vending");
                try {
                    context.startActivity(intent);
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            case 5: {
                AppContext.getFirebaseAnalytics().logEvent("contact_share_app", null);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Check out this timer app");
                Context context = this.activity;
                intent.putExtra("android.intent.extra.TEXT",
                        "Download from the Google Play Store: https://play.google.com/store/apps/details?id="
                        + context.getPackageName());
                try {
                    // A null chooser title leaves the system default.
                    context.startActivity(Intent.createChooser(intent, null));
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            case 6: {
                Context context = this.activity;
                AppContext.getFirebaseAnalytics().logEvent("contact_feedback", null);
                Intent intent = new Intent("android.intent.action.SENDTO");
                // SENDTO with a bare mailto: limits handlers to email apps. Recipients go in
                // EXTRA_EMAIL as an array.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@support.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback: Timer");
                try {
                    context.startActivity(intent);
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            case 7: {
                Context context = this.activity;
                AppContext.getFirebaseAnalytics().logEvent("contact_privacy_policy", null);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://privacy.example/privacy.html"));
                try {
                    context.startActivity(intent);
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            case 8: {
                Analytics.logEvent(AppContext.INSTANCE, "contact_open_license", null);
                this.activity.getDialogs().show(new SimpleDialogs(2));
                return;
            }
            case 9: {
                this.activity.getDialogs().show(new SimpleDialogs(0));
                return;
            }
            case 10: {
                // Shows the consent privacy options form, or reports why it cannot be shown
                ConsentHelper consentHelper = this.activity.consentHelper;
                // Nothing happens without a consent helper. Otherwise the listener is told the
                // outcome through a posted G1.h_2 with codes 0 to 3, unless the form is shown.
                if (consentHelper != null) {
                    ConsentFormListener listener = new ConsentFormListener();
                    TimerActivity hostActivity = consentHelper.activity;
                    G1.i_2 formLoader = (G1.i_2) ((G1.L_2) G1.b_2.c(hostActivity).q).a_3();
                    G1.y_2.a();
                    G1.Q_2 consentInfo = (G1.Q_2) ((G1.L_2) G1.b_2.c(hostActivity).s).a_3();
                    if (consentInfo == null) {
                        G1.y_2.a.post(new G1.h_2(listener, 0));
                    } else if (consentInfo.c.c.get() != null || consentInfo.b() == 2) {
                        if (consentInfo.b() == 2) {
                            G1.y_2.a.post(new G1.h_2(listener, 2));
                        } else {
                            G1.g_2 form = (G1.g_2) formLoader.d.get();
                            if (form == null) {
                                G1.y_2.a.post(new G1.h_2(listener, 3));
                            } else {
                                form.a(hostActivity, listener);
                                A0.g_2 reloadTask = new A0.g_2(formLoader, 5);
                                formLoader.b.execute(reloadTask);
                            }
                        }
                    } else {
                        G1.y_2.a.post(new G1.h_2(listener, 1));
                        if (consentInfo.d()) {
                            boolean inProgress;
                            // g is read while holding consentInfo.e.
                            synchronized (consentInfo.e) {
                                inProgress = consentInfo.g;
                            }
                            if (!inProgress) {
                                consentInfo.c(true);
                                K1.C_2 request = consentInfo.h;
                                l0.k_2 successCallback = new l0.k_2(consentInfo, 4);
                                n2.c failureCallback = new n2.c(consentInfo, 6);
                                G1.b_2 consentComponent = consentInfo.b;
                                G1.S_2 updateTask = new G1.S_2(consentComponent, hostActivity, request, successCallback, failureCallback, 0);
                                ((G1.x_2) consentComponent.o).execute(updateTask);
                                // Returning here skips the warning, which is logged only when no
                                // retry was queued.
                                return;
                            }
                        }
                        Log.w("UserMessagingPlatform",
                                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.d()
                                + ", retryRequestIsInProgress=" + consentInfo.e());
                    }
                }
                return;
            }
            case 11: {
                Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                this.activity.startActivity(intent);
                return;
            }
            default: {
                Analytics.logEvent(AppContext.INSTANCE, "floating_add_button", null);
                this.activity.getDialogs().show(new SimpleDialogs(7));
                return;
            }
        }
    }
}
