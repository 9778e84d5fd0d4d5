/*
 * On each start command, moves the timers whose state is EXPIRED from TimerItem.runningTimers to
 * expiredTimers, starts their alerts and notifies their listeners. Depending on AppContext
 * settings, it then takes a wake lock and either opens TimerActivity directly or posts a
 * high-priority notification for the expired timer with the latest end time. The notification's
 * Reset and +1 Min actions are broadcasts to NotifActionReceiver. They carry the timer's index in
 * AppContext.timers, and that receiver cancels the same notification id 2.
 */
package com.syrator.timer;

import app.timer.ui.ColorUtils;
import app.timer.ui.AlarmType;
import app.timer.ui.AppContext;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerState;

import app.timer.TimerOverlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ExpiryService extends Service {
    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Expired timers are collected first, so runningTimers is not modified while it is being
        // iterated.
        ArrayList newlyExpired = new ArrayList();
        for (Object timer : TimerItem.runningTimers) {
            if (TimerItem.getCurrentState((TimerItem) timer) == TimerState.EXPIRED) {
                newlyExpired.add(timer);
            }
        }
        Iterator it = newlyExpired.iterator();
        while (it.hasNext()) {
            TimerItem timerItem = (TimerItem) it.next();
            // The timer is moved before startAlerts and notifyListeners run, so it is already in
            // expiredTimers when the listeners are called.
            TimerItem.runningTimers.remove(timerItem);
            TimerItem.expiredTimers.add(timerItem);
            timerItem.startAlerts();
            timerItem.notifyListeners();
        }
        if (AppContext.turnScreenOn) {
            PowerManager powerManager = this.getSystemService(PowerManager.class);
            // Without a PowerManager the lock stays null, and both acquire and release are
            // skipped; the 60000 ms argument is a timeout after which the lock is released on its
            // own.
            PowerManager.WakeLock wakeLock = powerManager != null ? powerManager.newWakeLock(805306378, "Timer:ExpiryService") : null;
            if (wakeLock != null) {
                wakeLock.acquire(60000L);
            }
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
        // Stopping here does not end this call: the rest still runs, and every path returns
        // START_NOT_STICKY, so the system won't restart the service after killing it.
        stopSelf();
        Intent activityIntent = new Intent(this, TimerActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the launch-app setting on, the activity opens directly and no notification is
        // posted.
        if (AppContext.onExpiryLaunchApp) {
            startActivity(activityIntent);
            return START_NOT_STICKY;
        }
        // Pick the expired timer with the latest end time.
        Iterator it2 = TimerItem.expiredTimers.iterator();
        Object latest;
        if (!it2.hasNext()) {
            latest = null;
        } else {
            latest = it2.next();
            if (it2.hasNext()) {
                long endTime = ((TimerItem) latest).getEndTime();
                do {
                    Object candidate = it2.next();
                    long candidateEnd = ((TimerItem) candidate).getEndTime();
                    // The strict less-than keeps the first timer on a tie: end times 100, 300, 300
                    // select the first 300.
                    if (endTime < candidateEnd) {
                        endTime = candidateEnd;
                        latest = candidate;
                    }
                } while (it2.hasNext());
            }
        }
        TimerItem latestTimer = (TimerItem) latest;
        if (latestTimer == null) {
            return START_NOT_STICKY;
        }
        // While the activity has focus, a notification is posted only when
        // TimerOverlay.isShowing(null) is true and isShowing(latestTimer) is false; otherwise the
        // service returns without posting one.
        if (TimerActivity.windowFocused) {
            if (!TimerOverlay.isShowing(null) || TimerOverlay.isShowing(latestTimer)) {
                return START_NOT_STICKY;
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel has no sound and no vibration, so on API 26 and later the notification
            // itself makes no sound.
            NotificationChannel channel = new NotificationChannel("timerExpiry", "Expired timers", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.enableVibration(false);
            NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // indexOf gives -1 when the timer is not in AppContext.timers, and NotifActionReceiver
        // ignores negative indexes, so in that case the buttons do nothing.
        int timerIndex = AppContext.timers.indexOf(latestTimer);
        activityIntent.setAction(ColorUtils.intentAction(AlarmType.EXPIRY_CLICK));
        activityIntent.putExtra("timerIndex", timerIndex);
        // FLAG_UPDATE_CURRENT refreshes the timerIndex extra on an existing pending intent, and
        // the request codes 3, 4 and 5 keep the content, reset and adjust intents apart;
        // FLAG_IMMUTABLE is only added from API 23.
        int pendingFlags = (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 3, activityIntent, pendingFlags);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "timerExpiry") : new Notification.Builder(this);
        builder.setContentTitle("Timer Expired");
        StringBuilder sb = new StringBuilder();
        sb.append(TimerDialogViews.formatClock(latestTimer.duration));
        // A non-empty name is appended after " - ", so "Tea" adds " - Tea"; an empty name adds
        // nothing.
        sb.append(!Intrinsics.areEqual(latestTimer.getName(), "") ? " - " + latestTimer.getName() : "");
        builder.setContentText(sb.toString());
        builder.setSmallIcon(R.drawable.ic_expired);
        builder.setContentIntent(contentIntent);
        // The same intent serves as the tap target and the full-screen intent, and auto-cancel
        // removes the notification when it is tapped.
        builder.setFullScreenIntent(contentIntent, true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setCategory("alarm");
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        if (Build.VERSION.SDK_INT >= 31) builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        Intent resetIntent = new Intent(this, NotifActionReceiver.class);
        resetIntent.setAction(ColorUtils.intentAction(AlarmType.EXPIRY_RESET));
        resetIntent.putExtra("timerIndex", timerIndex);
        PendingIntent resetPendingIntent = PendingIntent.getBroadcast(this, 4, resetIntent, pendingFlags);
        builder.addAction(new Notification.Action.Builder(R.drawable.ic_reset, "Reset", resetPendingIntent).build());
        Intent adjustIntent = new Intent(this, NotifActionReceiver.class);
        adjustIntent.setAction(ColorUtils.intentAction(AlarmType.EXPIRY_ADJUST));
        adjustIntent.putExtra("timerIndex", timerIndex);
        PendingIntent adjustPendingIntent = PendingIntent.getBroadcast(this, 5, adjustIntent, pendingFlags);
        builder.addAction(new Notification.Action.Builder(R.drawable.ic_plus, "+1 Min", adjustPendingIntent).build());
        NotificationManager notificationManager2 = this.getSystemService(NotificationManager.class);
        if (notificationManager2 != null) {
            // Because the id is fixed at 2, a new expiry replaces the previous notification
            // instead of adding another, and NotifActionReceiver cancels it by that id.
            notificationManager2.notify(2, builder.build());
        }
        return START_NOT_STICKY;
    }
}
