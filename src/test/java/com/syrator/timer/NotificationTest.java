/*
 * Checks the two notifications through Robolectric's notification manager. One is the ongoing list
 * NotifService posts under id 1 while timers run. The other is the expiry notification under id 2,
 * with its Reset and +1 Min actions and its content intent. Tests start timers by tapping tiles,
 * advance the main looper's clock and inflate the expanded RemoteViews to read row texts.
 * Remaining times are computed with ShadowSystem.currentTimeMillis, the clock the instrumented app
 * code reads.
 */
package com.syrator.timer;

import static com.syrator.timer.AlarmTest.fireAlarm;
import static com.syrator.timer.AlarmTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.timer.TimerOverlay;
import app.timer.ui.AppContext;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

/**
 * The ongoing notification of NotifService and the expiry notification with its buttons
 * (NotifActionReceiver) and its tap. The app's packages are instrumented so that its
 * System.currentTimeMillis follows the host clock (see AlarmTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = {"app.timer.ui", "com.syrator.timer"})
public class NotificationTest {

    private static NotificationManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    private static String text(ViewGroup root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewGroup expanded(Notification notification) {
        Application app = RuntimeEnvironment.getApplication();
        // The bigContentView RemoteViews are inflated into a throwaway FrameLayout parent so rows
        // can be found by id.
        return (ViewGroup) notification.bigContentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void ongoingNotificationListsSixTimersPlusMoreAndTicksEachSecond() {
        Device.start();
        TimerActivity activity = Device.launch().get();
        // Taps start tiles 0 to 6, then a second tap pauses tile 6: six running, one paused.
        for (int i = 0; i < 7; i++) {
            tap(activity.timerLayout.getChildAt(i));
        }
        tap(activity.timerLayout.getChildAt(6));
        // One second of looper time lets the app ask for its service; the intent it started is
        // then used to build NotifService.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotifService.class.getName(), start.getComponent().getClassName());

        // startCommand with flags 0 and start id 1 makes the service go foreground with
        // notification 1.
        ServiceController<NotifService> controller = Robolectric.buildService(NotifService.class, start).create().startCommand(0, 1);
        NotifService service = controller.get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = notifications().getNotification(1);
        assertEquals("ongoingTimers", notification.getChannelId());
        assertNotNull(manager().getNotificationChannel("ongoingTimers"));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        ViewGroup view = expanded(notification);
        assertEquals("Timers: 6 Running, 1 Paused", text(view, R.id.summary_text));
        ViewGroup rows = view.findViewById(R.id.notification_rows);
        // Seven rows: six timers and a line counting the one more that did not fit.
        assertEquals(7, rows.getChildCount());
        TimerItem first = AppContext.timers.get(0);
        // Each row is the remaining time as formatted by formatClock, a dash, then the timer's
        // name.
        String firstRow = TimerDialogViews.formatClock(first.getRemaining(ShadowSystem.currentTimeMillis()))
                + " - " + first.getName();
        assertEquals(firstRow, ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("+ 1 more", ((TextView) rows.getChildAt(6)).getText().toString());

        // After one more second the first row is redrawn with less time left, so its text differs
        // from the earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows = expanded(notifications().getNotification(1)).findViewById(R.id.notification_rows);
        assertEquals(TimerDialogViews.formatClock(first.getRemaining(ShadowSystem.currentTimeMillis()))
                + " - " + first.getName(), ((TextView) rows.getChildAt(0)).getText().toString());
        assertTrue(!firstRow.equals(((TextView) rows.getChildAt(0)).getText().toString()));

        // Stopped with timers still running, the service draws no more.
        manager().cancelAll();
        controller.destroy();
        // Two seconds would be two ticks; notification 1 staying absent shows the ticking ended
        // with the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(notifications().getNotification(1));
    }

    @Test
    public void expiryNotificationTapOpensTheTimerFullScreenAndItsButtonsAddAMinuteOrReset() throws Exception {
        Device.start();
        ActivityController<TimerActivity> controller = Device.launch();
        // Tile 0 is the 10 s default.
        TimerItem ten = AppContext.timers.get(0);
        tap(controller.get().timerLayout.getChildAt(0));
        // The activity is paused and stopped before the timer's 10 s run out.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        fireAlarm();

        Notification expiry = notifications().getNotification(2);
        assertEquals("timerExpiry", expiry.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager().getNotificationChannel("timerExpiry").getImportance());
        assertNotNull(expiry.fullScreenIntent);
        assertEquals("Reset", expiry.actions[0].title.toString());
        assertEquals("+1 Min", expiry.actions[1].title.toString());

        long end = ten.getEndTime();
        // Idling after the send lets the action's broadcast be handled before the checks: end time
        // 60,000 ms later, still running, notifier cleared, notification 2 removed.
        expiry.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(end + 60000L, ten.getEndTime());
        assertEquals(TimerState.RUNNING, TimerItem.getCurrentState(ten));
        assertNull(ten.notifier);
        assertNull(notifications().getNotification(2));

        // 60 s more reaches the moved end, and the second expiry posts notification 2 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        fireAlarm();
        expiry = notifications().getNotification(2);
        // The content intent's saved Intent is given to the activity as a new intent, and restart
        // and resume bring it forward with the timer full screen.
        Intent click = shadowOf(expiry.contentIntent).getSavedIntent();
        controller.newIntent(click).restart().resume();
        assertTrue(TimerOverlay.isShowing(ten));

        // Reset from the same notification returns the timer to idle and removes the notification.
        expiry.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TimerState.IDLE, TimerItem.getCurrentState(ten));
        assertNull(ten.notifier);
        assertNull(notifications().getNotification(2));
    }
}
