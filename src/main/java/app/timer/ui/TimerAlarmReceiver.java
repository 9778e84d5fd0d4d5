/*
 * On each broadcast, brings the static timer lists in line with the clock. Running timers that are
 * now expired move to expiredTimers and start alerts. Expired timers that are no longer expired
 * leave that list, rejoin runningTimers only if running, and stop alerts. Each moved timer
 * notifies its listeners.
 */
package app.timer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class TimerAlarmReceiver extends BroadcastReceiver {
    public static boolean registered;
    public static final TimerAlarmReceiver instance = new TimerAlarmReceiver();

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Matches are gathered first, so runningTimers is not changed while it is being iterated.
        ArrayList newlyExpired = new ArrayList();
        for (Object element : TimerItem.runningTimers) {
            if (TimerItem.getCurrentState((TimerItem) element) == TimerState.EXPIRED) {
                newlyExpired.add(element);
            }
        }
        Iterator it = newlyExpired.iterator();
        while (it.hasNext()) {
            TimerItem expiredTimer = (TimerItem) it.next();
            TimerItem.runningTimers.remove(expiredTimer);
            TimerItem.expiredTimers.add(expiredTimer);
            expiredTimer.startAlerts();
            expiredTimer.notifyListeners();
        }
        // One timestamp keeps both checks in the second pass at the same instant.
        long now = System.currentTimeMillis();
        ArrayList notYetExpired = new ArrayList();
        for (Object element : TimerItem.expiredTimers) {
            if (((TimerItem) element).getStateAt(now) != TimerState.EXPIRED) {
                notYetExpired.add(element);
            }
        }
        Iterator it2 = notYetExpired.iterator();
        while (it2.hasNext()) {
            TimerItem noLongerExpired = (TimerItem) it2.next();
            TimerItem.expiredTimers.remove(noLongerExpired);
            // An idle or paused timer joins neither list here.
            if (noLongerExpired.getStateAt(now) == TimerState.RUNNING) {
                TimerItem.runningTimers.add(noLongerExpired);
            }
            noLongerExpired.stopAlerts();
            noLongerExpired.notifyListeners();
        }
    }
}
