/*
 * Routes a click on a settings or contact row to one action, chosen by the id fixed at
 * construction. Some cases log an analytics event and push a dialog onto the activity's dialog
 * stack. Others build an implicit Intent and start an external activity. Each case returns right
 * after its action, and any id without its own case falls to the default branch. Exceptions from
 * startActivity, such as when no installed app handles the intent, are caught and handed to
 * TimerDialogViews.wrapException instead of reaching the click dispatcher.
 */
package app.timer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;
import kotlin.collections.ArraysKt;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; it is not range-checked, so an id with no case of its own
     * behaves like the default branch.
     */
    public final int id;
    public final TimerActivity activity;

    public SettingsClickListener(TimerActivity timerActivity, int id) {
        this.id = id;
        this.activity = timerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_gradualVolume", null);
                // The same array feeds the labels and is passed to ChoiceDialog as the values, so
                // label index and value index always line up.
                int[] durations = {3, 5, 10, 20, 30, 60, 120};
                String[] labels = new String[7];
                for (int index = 0; index < 7; index++) {
                    labels[index] = TimerDialogViews.formatDuration(activity, durations[index]);
                }
                // The sign of gradualVolume is ignored by taking its absolute value, so -10 and 10
                // both find index 2; a value not in the list gives -1, and index 1 is preselected
                // instead.
                int found = ArraysKt.indexOf(durations, Math.abs(AppContext.gradualVolume));
                int selected = found >= 0 ? found : 1;
                activity.getDialogStack().addOverlay(new ChoiceDialog(selected, labels, durations));
                return;
            }
            case 1: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_contact", null);
                this.activity.getDialogStack().addOverlay(new DialogFactory(5));
                return;
            }
            case 2: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_keepScreenOn", null);
                this.activity.getDialogStack().addOverlay(new DialogFactory(6));
                return;
            }
            case 3: {
                Analytics.logEvent(AppContext.INSTANCE, "dialog_onExpiry", null);
                this.activity.getDialogStack().addOverlay(new DialogFactory(4));
                return;
            }
            case 4: {
                AppContext.getFirebaseAnalytics().logEvent("contact_rate_app", null);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The store listing is addressed by the running app's own package name, so the
                // link follows whatever package the app is installed as.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName()));
                // Limiting the intent to the store app's package means a device without it throws
                // on start, and the catch below takes that case.
                intent.setPackage("com.android.vending");
                try {
                    this.activity.startActivity(intent);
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
                intent.putExtra("android.intent.extra.TEXT",
                        "Download from the Google Play Store: https://play.google.com/store/apps/details?id="
                        + this.activity.getPackageName());
                try {
                    // The chooser lets the user pick any app that accepts a plain-text send; a
                    // null title leaves the system default.
                    this.activity.startActivity(Intent.createChooser(intent, null));
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            case 6: {
                AppContext.getFirebaseAnalytics().logEvent("contact_feedback", null);
                Intent intent = new Intent("android.intent.action.SENDTO");
                // SENDTO with a bare mailto: URI restricts matching apps to mail handlers; the
                // recipient and subject travel as extras.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@support.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback: Timer");
                try {
                    this.activity.startActivity(intent);
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            case 7: {
                AppContext.getFirebaseAnalytics().logEvent("contact_privacy_policy", null);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://privacy.example/privacy.html"));
                try {
                    this.activity.startActivity(intent);
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            case 8: {
                Analytics.logEvent(AppContext.INSTANCE, "contact_open_license", null);
                this.activity.getDialogStack().addOverlay(new DialogFactory(2));
                return;
            }
            case 9: {
                this.activity.getDialogStack().addOverlay(new DialogFactory(0));
                return;
            }
            case 10: {
                // The consent form (Google UMP) is in SettingsClickListener.library.txt:
                // this row is only listed while the banner-ad prompt is enabled, which never happens.
                return;
            }
            case 11: {
                Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
                // The system text-to-speech settings screen is opened in its own task; devices
                // lacking that action throw, which the catch handles.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    this.activity.startActivity(intent);
                } catch (Throwable e) {
                    TimerDialogViews.wrapException(e);
                }
                return;
            }
            // Any id above 11, or below 0, ends up here.
            default: {
                Analytics.logEvent(AppContext.INSTANCE, "floating_add_button", null);
                this.activity.getDialogStack().addOverlay(new DialogFactory(7));
                return;
            }
        }
    }
}
