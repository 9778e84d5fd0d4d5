/*
 * Keeps an ongoing foreground notification that lists the timers held in TimerItem's expired,
 * running and paused lists. onCreate sets up the channel and the single Notification.Builder that
 * every later call reuses, so it must run before the other methods. onStartCommand records the
 * peak timer count, picks the icon and "when" time, enters the foreground and then calls
 * updateNotification. updateNotification fills a collapsed and an expanded RemoteViews. While any
 * timer is expired or running, it posts a MainRunnable on the main-thread handler, timed to the
 * next whole-second change on screen. onDestroy cancels pending posts and logs the active time and
 * peak count to analytics.
 */
package com.syrator.timer;

import app.timer.ui.AppContext;
import app.timer.ui.MainRunnable;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerState;

import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.google.firebase.analytics.FirebaseAnalytics;

import overlay.TimerOverlays;

import java.util.ArrayList;

public final class NotifService extends Service {
    public static final int NONE = 0;
    /**
     * Every delayed post goes through this main-looper handler, so one
     * removeCallbacksAndMessages(null) call cancels all pending redraws.
     */
    public final Handler handler;
    /**
     * Holds Long.MAX_VALUE until onCreate stores the real start time, which onDestroy subtracts
     * from the current time.
     */
    public long startTime;
    /**
     * Peak total of expired, running and paused timers seen by onStartCommand; a value of zero
     * suppresses the analytics event in onDestroy.
     */
    public int maxActiveTimers;
    /**
     * Created once in onCreate; each update swaps in fresh custom views and builds again from it.
     */
    public Notification.Builder notifBuilder;

    public NotifService() {
        this.handler = new Handler(Looper.getMainLooper());
        this.startTime = Long.MAX_VALUE;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    /**
     * Builds one row in the timer's colour, with text "<clock> - <name>" plus " (Expired)" or "
     * (Paused)". A timer with an empty name shows only the clock and suffix. Both state checks use
     * the same now, so they agree with the remaining time shown.
     */
    public final void addTimerRow(RemoteViews remoteViews, TimerItem timer) {
        RemoteViews row = new RemoteViews(getPackageName(), R.layout.notification_row);
        row.setTextColor(R.id.row_text, timer.getColor());
        long now = System.currentTimeMillis();
        StringBuilder text = new StringBuilder(TimerDialogViews.formatClock(timer.getRemaining(now)));
        if (!Intrinsics.areEqual(timer.getName(), "")) {
            text.append(" - " + timer.getName());
        }

        if (timer.getStateAt(now) == TimerState.EXPIRED) {
            text.append(" (Expired)");
        } else if (timer.getStateAt(now) == TimerState.PAUSED) {
            text.append(" (Paused)");
        }

        row.setTextViewText(R.id.row_text, text.toString());
        remoteViews.addView(R.id.notification_rows, row);
    }

    public final void updateNotification() {
        // When TimerOverlays reports no pending items, nothing is posted and no repost is
        // scheduled, so the per-second loop ends here.
        if (!TimerOverlays.getHasPendingItems()) {
            return;
        }
        // Both views come from the same layout: the collapsed one gets the summary plus one row,
        // the expanded one the summary plus up to six rows.
        RemoteViews collapsed = new RemoteViews(getPackageName(), R.layout.notification_ongoing);
        RemoteViews expanded = new RemoteViews(getPackageName(), R.layout.notification_ongoing);
        Notification.Builder builder = this.notifBuilder;
        builder.setCustomContentView(collapsed);
        builder.setCustomBigContentView(expanded);
        // With 2 expired and 1 running timers this builds "Timers: 2 Expired, 1 Running, ", which
        // the trim below shortens to "Timers: 2 Expired, 1 Running".
        StringBuilder summary = new StringBuilder();
        summary.append("Timers: ");
        ArrayList<TimerItem> expired = TimerItem.expiredTimers;
        if (!expired.isEmpty()) {
            summary.append(expired.size());
            summary.append(" Expired, ");
        }

        ArrayList<TimerItem> running = TimerItem.runningTimers;
        if (!running.isEmpty()) {
            summary.append(running.size());
            summary.append(" Running, ");
        }

        ArrayList<TimerItem> paused = TimerItem.pausedTimers;
        if (!paused.isEmpty()) {
            summary.append(paused.size());
            summary.append(" Paused, ");
        }

        // Drops the trailing ", " separator.
        int count = summary.length() - 2;
        // The prefix "Timers: " is always present, so with every list empty the 8 characters trim
        // to "Timers".
        if (count < 0) {
            count = 0;
        }
        if (count < 0) {
            throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        }
        int length = summary.length();
        CharSequence content = summary.subSequence(0, count > length ? length : count);
        collapsed.setTextViewText(R.id.summary_text, content);
        // The collapsed row shows the first timer of the first non-empty list, in the order
        // expired, running, paused.
        if (!expired.isEmpty()) {
            addTimerRow(collapsed, expired.get(0));
        } else if (!running.isEmpty()) {
            addTimerRow(collapsed, running.get(0));
        } else if (!paused.isEmpty()) {
            addTimerRow(collapsed, paused.get(0));
        }

        expanded.setTextViewText(R.id.summary_text, content);
        long now = System.currentTimeMillis();
        // With 9 timers the expanded view gets six rows plus a "+ 3 more" row; at six or fewer no
        // extra row is made.
        int rowsLeft = running.size() + paused.size() + expired.size();
        RemoteViews moreRow;
        if (rowsLeft > 6) {
            moreRow = new RemoteViews(getPackageName(), R.layout.notification_row);
            rowsLeft -= 6;
            moreRow.setTextViewText(R.id.row_text, "+ " + rowsLeft + " more");
            rowsLeft = 6;
        } else {
            moreRow = null;
        }

        // Delay until the next whole-second tick of the soonest ticking timer.
        long earliest = 1000L;
        // Expired timers fill rows first, then running, then paused, so expired ones are never cut
        // off by the six-row limit.
        for (TimerItem timer : expired) {
            if (rowsLeft <= 0) {
                break;
            }
            addTimerRow(expanded, timer);
            long endTime = timer.getEndTime();
            long delay;
            // With 2350 ms left the display changes in 350 ms, with 2000 ms left in 1000 ms (never
            // 0, which would redraw at once). Past expiry it counts up, so 1200
            // ms past gives 1000 - 200 = 800 ms.
            if (now < endTime) {
                delay = (endTime - now - 1) % 1000 + 1;
            } else {
                delay = 1000L - (now - endTime) % 1000L;
            }
            // earliest starts at 1000, so a redraw is never more than one second away.
            earliest = Math.min(earliest, delay);
            rowsLeft--;
        }

        // Running timers use the same delay formula as expired ones; they only count when rows
        // remain, so hidden timers do not shorten the delay.
        for (TimerItem timer : TimerItem.runningTimers) {
            if (rowsLeft <= 0) {
                break;
            }
            addTimerRow(expanded, timer);
            long endTime = timer.getEndTime();
            long delay;
            if (now < endTime) {
                delay = (endTime - now - 1) % 1000 + 1;
            } else {
                delay = 1000L - (now - endTime) % 1000L;
            }
            earliest = Math.min(earliest, delay);
            rowsLeft--;
        }

        // Paused rows add no delay because their displayed time does not change.
        for (TimerItem timer : TimerItem.pausedTimers) {
            if (rowsLeft <= 0) {
                break;
            }
            addTimerRow(expanded, timer);
            rowsLeft--;
        }

        if (moreRow != null) {
            // Appended after the six rows so the count sits at the bottom of the list.
            expanded.addView(R.id.notification_rows, moreRow);
        }

        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            // The notification is built only after all rows are added. It uses id 1, the same id
            // passed to startForeground, so it replaces the foreground notification rather than
            // adding a second one.
            manager.notify(1, this.notifBuilder.build());
        }

        // Repost only while something is counting; with only paused timers the notification stays
        // static until the next start command.
        if (!TimerItem.expiredTimers.isEmpty() || !TimerItem.runningTimers.isEmpty()) {
            this.handler.postDelayed(new MainRunnable(this, 3), earliest);
        }
    }

    @Override
    public final void onCreate() {
        int sdk = Build.VERSION.SDK_INT;
        // Channels exist only on API 26 and above; low importance and no badge keep the per-second
        // updates quiet.
        if (sdk >= 26) {
            NotificationChannel channel = new NotificationChannel("ongoingTimers", "Ongoing timers", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        Intent intent = new Intent(this, TimerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is used from API 23. FLAG_UPDATE_CURRENT makes a repeated request with
        // code 2 reuse the same PendingIntent with the latest intent.
        int flags = sdk >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        flags |= PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 2, intent, flags);
        // The channel id is passed only where the channel above was created.
        Notification.Builder builder = sdk >= 26 ? new Notification.Builder(this, "ongoingTimers") : new Notification.Builder(this);
        builder.setStyle(new Notification.DecoratedCustomViewStyle());
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setCategory("progress");
        builder.setOngoing(true);
        // Only the first post alerts; the repeated notify calls from updateNotification stay
        // silent.
        builder.setOnlyAlertOnce(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        this.notifBuilder = builder;
        // Start of the active period that onDestroy reports as "value".
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A pending redraw would post the notification again after the service has stopped.
        this.handler.removeCallbacksAndMessages(null);
        // A service that never saw a timer logs nothing.
        if (this.maxActiveTimers <= 0) {
            return;
        }
        long timeActive = System.currentTimeMillis() - this.startTime;
        FirebaseAnalytics analytics = AppContext.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong("value", timeActive);
        bundle.putString("maxActiveTimers", String.valueOf(this.maxActiveTimers));
        analytics.logEvent("notif_service", bundle);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Updates the peak on every start command, e.g. 2 running, 1 paused and 1 expired give 4
        // if above the old peak.
        int activeCount = TimerItem.runningTimers.size() + TimerItem.pausedTimers.size();
        int allCount = activeCount + TimerItem.expiredTimers.size();
        if (allCount > this.maxActiveTimers) {
            this.maxActiveTimers = allCount;
        }

        Notification.Builder builder = this.notifBuilder;
        // Icon and "when" come from the first timer of the first non-empty list, in the order
        // expired, running, paused. With all lists empty, the builder keeps its earlier icon and
        // time.
        if (!TimerItem.expiredTimers.isEmpty()) {
            builder.setSmallIcon(R.drawable.ic_expired);
            builder.setWhen(TimerItem.expiredTimers.get(0).getEndTime());
        } else if (!TimerItem.runningTimers.isEmpty()) {
            builder.setSmallIcon(R.drawable.ic_running);
            builder.setWhen(TimerItem.runningTimers.get(0).getEndTime());
        } else if (!TimerItem.pausedTimers.isEmpty()) {
            builder.setSmallIcon(R.drawable.ic_paused);
            builder.setWhen(TimerItem.pausedTimers.get(0).getEndTime());
        }

        // A failure to enter the foreground goes to TimerDialogViews.wrapException, and the redraw
        // below still runs.
        try {
            Notification built = this.notifBuilder.build();
            int sdk = Build.VERSION.SDK_INT;
            // API 29 and above pass the systemExempted foreground service type that the manifest
            // declares. Older releases use the plain call.
            if (sdk >= 34) {
                startForeground(1, built, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
            } else if (sdk >= 29) {
                startForeground(1, built, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
            } else {
                startForeground(1, built);
            }
        } catch (Throwable e) {
            TimerDialogViews.wrapException(e);
        }

        // Clears any earlier redraw chain before updateNotification posts a new one, so repeated
        // start commands do not stack several per-second loops.
        this.handler.removeCallbacksAndMessages(null);
        updateNotification();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }
}
