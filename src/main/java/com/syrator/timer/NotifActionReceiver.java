/*
 * Handles the Reset and +1 Min buttons of the expiry notification posted by ExpiryService. It
 * finds the timer from the timerIndex extra, applies the action and logs an analytics event with
 * the timer's duration. It then saves and removes notification 2.
 */
package com.syrator.timer;

import app.timer.ui.ColorUtils;
import app.timer.ui.AlarmType;
import app.timer.ui.AppContext;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class NotifActionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A missing extra defaults to -1, as does an index that indexOf produced for a timer not
        // in the list; a negative index, or one past the end of the list, ends the call without
        // saving or cancelling.
        int timerIndex = intent.getIntExtra("timerIndex", -1);
        if (timerIndex < 0) {
            return;
        }
        if (timerIndex >= AppContext.timers.size()) {
            return;
        }
        String action = intent.getAction();
        if (Intrinsics.areEqual(action, ColorUtils.intentAction(AlarmType.EXPIRY_RESET))) {
            AppContext.timers.get(timerIndex).resetTimer();
            FirebaseAnalytics analytics = AppContext.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putLong("period", AppContext.timers.get(timerIndex).duration);
            analytics.logEvent("notif_expiry_reset", bundle);
        } else if (Intrinsics.areEqual(action, ColorUtils.intentAction(AlarmType.EXPIRY_ADJUST))) {
            // 60000 ms is one minute, and the logged period is read after addTime returns.
            AppContext.timers.get(timerIndex).addTime(60000L);
            FirebaseAnalytics analytics2 = AppContext.getFirebaseAnalytics();
            Bundle bundle2 = new Bundle();
            bundle2.putLong("period", AppContext.timers.get(timerIndex).duration);
            analytics2.logEvent("notif_expiry_adjust", bundle2);
        }
        // Saving and cancelling run for any action with a valid index, even one that matches
        // neither branch.
        AppContext.forceSave(true);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
    }
}
