/*
 * Handles a timer expiry broadcast. It first moves every active timer whose state is EXPIRED into
 * Timer.expired, stopping each one and notifying its listeners. When the app is in the foreground,
 * it then opens TimerActivity directly. Otherwise it posts a full-screen alarm notification for
 * one expired timer, carrying that timer's index in TimerStore.timers. The notification's Reset
 * and +1 Min actions go to ExpiryActionReceiver, which uses the same index and cancels the same id
 * 2.
 */
package com.syrator.timer;

import compat.NotificationHelper;

import core.TimerStore;
import core.TimerState;
import core.Timer;
import core.AppUtils;
import core.TimerScreen;
import core.TimerAction;

import runtime.Preconditions;

import overlay.OverlayHelper;

import format.TimeFormat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.widget.FrameLayout;

import androidx.fragment.app.M_2;

import java.util.ArrayList;
import java.util.Iterator;

import notification.NotificationAction;
import notification.NotificationBuilder;

public final class ExpiryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Timer selected;
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(intent, "intent");
        ArrayList activeTimers = Timer.active;
        // Matches are gathered first and removed in a second loop, because removing from an
        // ArrayList while iterating over it throws ConcurrentModificationException.
        ArrayList newlyExpired = new ArrayList();
        for (Object candidate : activeTimers) {
            if (Timer.stateOf((Timer) candidate) == TimerState.EXPIRED) {
                newlyExpired.add(candidate);
            }
        }
        // Timer.expired receives the timers in the order they appeared in the active list.
        for (Timer expiredTimer : (ArrayList<Timer>) newlyExpired) {
            activeTimers.remove(expiredTimer);
            Timer.expired.add(expiredTimer);
            expiredTimer.stop();
            expiredTimer.notifyChanged();
        }
        // A wake lock is requested only when the store setting is on; without a PowerManager,
        // wakeLock stays null and both calls below are skipped.
        boolean wakeLockEnabled = TimerStore.wakeLockEnabled;
        PowerManager.WakeLock wakeLock = null;
        if (wakeLockEnabled) {
            PowerManager powerManager = (PowerManager) context.getSystemService(PowerManager.class);
            if (powerManager != null) {
                // Bright screen lock that also turns the screen on
                wakeLock = powerManager.newWakeLock(805306378, "Timer:ExpiryReceiver");
            }
            if (wakeLock != null) {
                wakeLock.acquire(60000L);
            }
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
        // The same intent is either started directly or, with an action and index added, wrapped
        // as the notification's tap and full-screen target.
        Intent activityIntent = new Intent(context, TimerActivity.class);
        activityIntent.addFlags(268435456);
        // In the foreground, no notification is posted, but the timers have already been moved to
        // the expired list above.
        if (TimerStore.foreground) {
            context.startActivity(activityIntent);
            return;
        }
        // Pick the expired timer with the largest value
        ArrayList expiredTimers = Timer.expired;
        Iterator it = expiredTimers.iterator();
        if (!it.hasNext()) {
            selected = null;
        } else {
            Object best = it.next();
            if (!it.hasNext()) {
                selected = (Timer) best;
            } else {
                // Only a strictly greater value replaces the current best, so ties keep the
                // earlier timer; remaining values 5, 9, 9 select the second timer. With one
                // expired timer, no value is computed.
                long bestValue = ((Timer) best).remainingMillis();
                do {
                    Object next = it.next();
                    long value = ((Timer) next).remainingMillis();
                    if (bestValue < value) {
                        best = next;
                        bestValue = value;
                    }
                } while (it.hasNext());
                selected = (Timer) best;
            }
        }
        Timer latestTimer = selected;
        if (latestTimer != null) {
            // While TimerActivity is visible, posting continues only if
            // OverlayHelper.matches(null) is true and matches for the chosen timer is false;
            // otherwise the method returns with nothing posted.
            if (TimerActivity.isVisible) {
                FrameLayout overlay = TimerScreen.overlay;
                if (!OverlayHelper.matches(null) || OverlayHelper.matches(latestTimer)) {
                    return;
                }
            }
            // Notification channels exist only from API 26, so older releases rely on the
            // builder's priority field instead.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationHelper.init();
                NotificationChannel channel = NotificationHelper.createChannel();
                NotificationHelper.configure(channel);
                NotificationHelper.configureVibration(channel);
                NotificationHelper.configureLights(channel);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // indexOf returns -1 if the timer is not in the store, and ExpiryActionReceiver
            // ignores negative indices.
            int indexOf = TimerStore.timers.indexOf(latestTimer);
            activityIntent.setAction(AppUtils.actionName(TimerAction.EXPIRY_CLICK));
            activityIntent.putExtra("timerIndex", indexOf);
            // Request codes 3, 4 and 5 keep the activity and the two broadcast PendingIntents
            // distinct, so one does not replace another's extras.
            PendingIntent activity = PendingIntent.getActivity(context, 3, activityIntent, 201326592);
            NotificationBuilder builder = new NotificationBuilder(context, "timerExpiry");
            builder.contentTitle = NotificationBuilder.limitLength("Timer Expired");
            // The label part is added only when the label is not the empty string.
            builder.contentText = NotificationBuilder.limitLength(TimeFormat.format(latestTimer.period) + (!Preconditions.areEqual(latestTimer.getLabel(), "") ? M_2.c(" - ", latestTimer.getLabel()) : ""));
            builder.notification.icon = 2131230838;
            builder.contentIntent = activity;
            // Tapping the notification and its full-screen launch both open TimerActivity with the
            // EXPIRY_CLICK action and the same index.
            builder.fullScreenIntent = activity;
            builder.addFlag(128);
            builder.priority = 2;
            builder.category = "alarm";
            builder.addFlag(16);
            builder.showWhen = true;
            builder.visibility = 1;
            builder.foregroundServiceBehavior = 1;
            Intent resetIntent = new Intent(context, ExpiryActionReceiver.class);
            resetIntent.setAction(AppUtils.actionName(TimerAction.EXPIRY_RESET));
            resetIntent.putExtra("timerIndex", indexOf);
            PendingIntent resetBroadcast = PendingIntent.getBroadcast(context, 4, resetIntent, 201326592);
            ArrayList actions = builder.actions;
            actions.add(new NotificationAction(2131230870, "Reset", resetBroadcast));
            Intent adjustIntent = new Intent(context, ExpiryActionReceiver.class);
            adjustIntent.setAction(AppUtils.actionName(TimerAction.EXPIRY_ADJUST));
            adjustIntent.putExtra("timerIndex", indexOf);
            PendingIntent adjustBroadcast = PendingIntent.getBroadcast(context, 5, adjustIntent, 201326592);
            actions.add(new NotificationAction(2131230868, "+1 Min", adjustBroadcast));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // With the fixed id 2, a later expiry replaces this notification instead of adding
                // another.
                notificationManager.notify(2, builder.build());
            }
        }
    }
}
