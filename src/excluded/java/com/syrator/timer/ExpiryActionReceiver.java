/*
 * Handles the Reset and +1 Min buttons of the expiry notification. The broadcast carries the
 * timer's index in TimerStore.timers, and the intent action chooses between resetting that timer
 * and adjusting it by 60000 ms, with an analytics event recording its period. Afterwards the store
 * is updated and notification id 2, the one ExpiryReceiver posts, is cancelled.
 */
package com.syrator.timer;

import core.TimerStore;
import core.Timer;
import core.AppUtils;
import core.TimerAction;

import runtime.Preconditions;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class ExpiryActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(intent, "intent");
        // A missing extra yields -1, so an absent index and an out-of-range one (such as 5 with
        // three stored timers) both return without touching the store or the notification.
        int intExtra = intent.getIntExtra("timerIndex", -1);
        if (intExtra >= 0) {
            ArrayList timers = TimerStore.timers;
            if (intExtra < timers.size()) {
                String action = intent.getAction();
                if (Preconditions.areEqual(action, AppUtils.actionName(TimerAction.EXPIRY_RESET))) {
                    ((Timer) timers.get(intExtra)).reset();
                    FirebaseAnalytics analytics = AppUtils.analytics();
                    Bundle bundle = new Bundle();
                    // The period is read after the reset, so the event logs the timer's state
                    // after the change.
                    bundle.putLong("period", ((Timer) timers.get(intExtra)).period);
                    analytics.logEvent("notif_expiry_reset", bundle);
                } else if (Preconditions.areEqual(action, AppUtils.actionName(TimerAction.EXPIRY_ADJUST))) {
                    ((Timer) timers.get(intExtra)).adjust(60000L);
                    FirebaseAnalytics analytics = AppUtils.analytics();
                    Bundle bundle = new Bundle();
                    bundle.putLong("period", ((Timer) timers.get(intExtra)).period);
                    analytics.logEvent("notif_expiry_adjust", bundle);
                }
                // This runs for any in-range index, even when the action matches neither name.
                TimerStore.update(context, true);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.cancel(2);
                }
            }
        }
    }
}
