/*
 * Records an analytics event for quick-boot broadcasts, both the generic and the HTC action
 * string, and for this app's package being replaced; any other action, or a missing one, is
 * ignored.
 */
package com.syrator.timer;

import app.timer.ui.AppContext;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ExternalReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The null check has to come first because a switch on a null String throws
        // NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case "android.intent.action.QUICKBOOT_POWERON":
                Analytics.logEvent(AppContext.INSTANCE, "broadcast_boot_quick", null);
                return;
            case "android.intent.action.MY_PACKAGE_REPLACED":
                Analytics.logEvent(AppContext.INSTANCE, "broadcast_update", null);
                return;
            case "com.htc.intent.action.QUICKBOOT_POWERON":
                Analytics.logEvent(AppContext.INSTANCE, "broadcast_boot_quick_htc", null);
                return;
            default:
                return;
        }
    }
}
