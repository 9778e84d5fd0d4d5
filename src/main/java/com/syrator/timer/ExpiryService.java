package com.syrator.timer;

import app.timer.ui.ColorUtils;
import app.timer.ui.AlarmType;
import app.timer.ui.AppContext;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerState;
import app.timer.ui.TimerView;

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
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when a timer expires. It moves expired timers to expiredTimers and starts their alerts,
 * then either opens TimerActivity or posts notification 2.
 */
public final class ExpiryService extends Service {
    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList arrayList = TimerItem.runningTimers;
        // Expired timers are collected first, so activeTimers is not modified while it is being
        // iterated.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (TimerItem.getCurrentState((TimerItem) obj) == TimerState.EXPIRED) {
                arrayList2.add(obj);
            }
        }
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            TimerItem timerItem = (TimerItem) it.next();
            TimerItem.runningTimers.remove(timerItem);
            TimerItem.expiredTimers.add(timerItem);
            timerItem.startAlerts();
            timerItem.notifyListeners();
        }
        if (AppContext.turnScreenOn) {
            PowerManager powerManager = this.getSystemService(PowerManager.class);
            PowerManager.WakeLock newWakeLock = powerManager != null ? powerManager.newWakeLock(805306378, "Timer:ExpiryService") : null;
            if (newWakeLock != null) {
                // The wake lock has a 60-second timeout and is released right away, so it is held
                // only briefly.
                newWakeLock.acquire(60000L);
            }
            if (newWakeLock != null) {
                newWakeLock.release();
            }
        }
        // Stopping here does not end this call: the rest still runs, and every path returns 2
        // (START_NOT_STICKY), so the system won't restart the service after killing it.
        stopSelf();
        Intent intent2 = new Intent(this, TimerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        intent2.addFlags(268435456);
        if (AppContext.onExpiryLaunchApp) {
            startActivity(intent2);
            return 2;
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
                    Object next2 = it2.next();
                    long endTime2 = ((TimerItem) next2).getEndTime();
                    // The strict comparison keeps the earlier timer when end times are equal.
                    if (endTime < endTime2) {
                        endTime = endTime2;
                        latest = next2;
                    }
                } while (it2.hasNext());
            }
        }
        TimerItem timerItem2 = (TimerItem) latest;
        if (timerItem2 == null) {
            return 2;
        }
        if (TimerActivity.windowFocused) {
            // While the activity has focus, the notification is skipped unless isShowing(null) is
            // true and the overlay is not showing for this timer.
            if (!TimerOverlay.isShowing(null) || TimerOverlay.isShowing(timerItem2)) {
                return 2;
            }
        }
        // Notification channels exist only on API 26 and later, and the channel must be created
        // before notifying.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("timerExpiry", "Expired timers", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.enableVibration(false);
            NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // If the timer isn't in AppContext.timers this is -1, which NotifActionReceiver ignores.
        int indexOf = AppContext.timers.indexOf(timerItem2);
        intent2.setAction(ColorUtils.intentAction(AlarmType.EXPIRY_CLICK));
        intent2.putExtra("timerIndex", indexOf);
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE where it is available (API 23 and up).
        int i = (Build.VERSION.SDK_INT >= 23 ? 67108864 : 0) | 134217728;
        PendingIntent activity = PendingIntent.getActivity(this, 3, intent2, i);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "timerExpiry") : new Notification.Builder(this);
        builder.setContentTitle("Timer Expired");
        StringBuilder sb = new StringBuilder();
        sb.append(TimerDialogViews.formatClock(timerItem2.duration));
        // The timer's name is appended after " - " only when it is not empty.
        sb.append(!Intrinsics.areEqual(timerItem2.getName(), "") ? " - " + timerItem2.getName() : "");
        builder.setContentText(sb.toString());
        builder.setSmallIcon(R.drawable.ic_expired);
        builder.setContentIntent(activity);
        builder.setFullScreenIntent(activity, true);
        builder.setPriority(2);
        builder.setCategory("alarm");
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        builder.setVisibility(1);
        if (Build.VERSION.SDK_INT >= 31) builder.setForegroundServiceBehavior(1);
        Intent intent3 = new Intent(this, NotifActionReceiver.class);
        intent3.setAction(ColorUtils.intentAction(AlarmType.EXPIRY_RESET));
        intent3.putExtra("timerIndex", indexOf);
        // Request codes 3, 4 and 5 keep the three pending intents distinct.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 4, intent3, i);
        builder.addAction(new Notification.Action.Builder(R.drawable.ic_reset, "Reset", broadcast).build());
        Intent intent4 = new Intent(this, NotifActionReceiver.class);
        intent4.setAction(ColorUtils.intentAction(AlarmType.EXPIRY_ADJUST));
        intent4.putExtra("timerIndex", indexOf);
        PendingIntent broadcast2 = PendingIntent.getBroadcast(this, 5, intent4, i);
        builder.addAction(new Notification.Action.Builder(R.drawable.ic_plus, "+1 Min", broadcast2).build());
        NotificationManager notificationManager2 = this.getSystemService(NotificationManager.class);
        if (notificationManager2 != null) {
            // Id 2 is the same id that NotifActionReceiver cancels.
            notificationManager2.notify(2, builder.build());
        }
        return 2;
    }
}
