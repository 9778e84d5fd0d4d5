/*
 * Main screen of the app: a TimerGridView inside a FrameLayout inside a vertical LinearLayout,
 * with a DialogStack drawn over the frame. onActivityResult handles the results for request codes
 * 0, 6, 7 and 8 and hands picked URIs to the static pickerCallback. The back key closes, in order,
 * an open dialog, the panel's "more" state or the panel, a visible overlay, and only then the
 * activity. An expiry-click intent, at creation or through onNewIntent, opens that timer's overlay
 * and logs an event. The Scheduler acknowledgement listener is registered in onCreate and removed
 * in onDestroy; state is saved on pause and acknowledged on resume.
 */
package com.syrator.timer;

import callbacks.UriCallback;

import app.timer.ui.AppContext;
import app.timer.ui.ColorUtils;
import core.DialogStack;
import app.timer.ui.AlarmType;
import core.OverlayPrompt;
import app.timer.ui.PremiumAction;
import core.PurchaseStatus;
import app.timer.ui.Scheduler;
import app.timer.ui.SettingsCallback;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerGridView;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerPanel;
import app.timer.ui.TimerView;
import app.timer.ui.TutorialDialog;

import app.timer.TimerOverlay;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import overlay.TimerOverlays;

import java.util.Arrays;
import java.util.HashSet;

public final class TimerActivity extends Activity implements ColorPickerDialogListener {
    /**
     * Static so other classes can read it; it stays 2.0 until onCreate stores the real display
     * density.
     */
    public static float density = 2.0F;
    /**
     * Mirrors the latest focus state from onWindowFocusChanged.
     */
    public static boolean windowFocused;
    public DialogStack dialogStack;
    public TimerGridView timerLayout;
    public FrameLayout timerFrame;
    public OverlayPrompt overlayPrompt;
    public boolean pendingFlag;
    public LinearLayout mainLayout;
    /**
     * Starts true and becomes false only when an API 31+ check finds exact alarms not allowed.
     */
    public boolean exactAlarmsAllowed;
    /**
     * One instance, so the object added to Scheduler.listeners in onCreate is the same one removed
     * in onDestroy.
     */
    public final PremiumAction ackListener;
    /**
     * Static callbacks set elsewhere; while null, picked colours or URIs are dropped.
     */
    public static SettingsCallback colorPickerCallback;
    public static UriCallback pickerCallback;

    public TimerActivity() {
        this.exactAlarmsAllowed = true;
        this.ackListener = new PremiumAction(this, 5);
    }

    @Override
    public final void onColorSelected(int color) {
        SettingsCallback callback = colorPickerCallback;
        if (callback != null) {
            callback.invoke(color);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: code 0 re-reads the overlay permission directly, and codes 6
        // and 7 act only when a URI came back.
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
                AppContext.setOnExpiryLaunchApp(true);
            }
        } else if (requestCode == 6) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Code 6 reads the picked sound from the ringtone picker's PICKED_URI extra; a
                    // null result leaves the callback uncalled.
                    Uri uri = (Uri) extras.get("android.intent.extra.ringtone.PICKED_URI");
                    if (uri != null) {
                        UriCallback callback = pickerCallback;
                        if (callback != null) {
                            callback.invoke(uri);
                        }
                    }
                }
            }
        } else if (requestCode == 7) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Code 7 takes persistable read access before handing the URI on, so the file
                    // stays readable after a restart.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    UriCallback callback = pickerCallback;
                    if (callback != null) {
                        callback.invoke(uri);
                    }
                }
            }
        } else if (requestCode == 8) {
            if (Build.VERSION.SDK_INT >= 31) {
                AlarmManager alarmManager = getSystemService(AlarmManager.class);
                // A missing AlarmManager is treated as allowing exact alarms.
                boolean canScheduleExactAlarms = alarmManager == null || alarmManager.canScheduleExactAlarms();
                this.exactAlarmsAllowed = canScheduleExactAlarms;
                if (canScheduleExactAlarms) {
                    AppContext.refreshSchedule();
                } else {
                    String message = getString(R.string.exact_alarm_denied);
                    TimerDialogViews.showToast(this, message);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Open dialogs close first, one per back press through DialogStack.dismiss.
        if (!DialogStack.overlays.isEmpty()) {
            getDialogStack().dismiss();
        } else {
            TimerPanel padView = TimerPanel.sharedInstance;
            if (padView != null) {
                // With the panel showing, the first back press collapses the "more" section and
                // the next detaches the view.
                if (padView.moreShowing) {
                    TimerPanel.applyMoreShowing(padView, false);
                } else {
                    TimerOverlays.detachTimerView(true);
                }
            } else {
                if (TimerOverlay.isShowing(null)) {
                    TimerOverlay.hide(false);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the schedule before any views are built.
        AppContext.refreshSchedule();
        int sdk = Build.VERSION.SDK_INT;
        // Only API 31 and 32 are checked here; on other levels the field keeps its value until a
        // code 8 result updates it.
        if (sdk >= 31 && sdk < 33) {
            AlarmManager alarmManager = getSystemService(AlarmManager.class);
            this.exactAlarmsAllowed = !(alarmManager != null && !alarmManager.canScheduleExactAlarms());
        }

        density = getResources().getDisplayMetrics().density;
        AppContext.activityRunCount += 1L;
        getWindow().setSoftInputMode(35);
        getWindow().addFlags(4718592);
        // From API 29, opening the app on expiry is switched off whenever overlay permission is
        // missing.
        if (sdk >= 29 && !Settings.canDrawOverlays(this)) {
            AppContext.setOnExpiryLaunchApp(false);
        }

        int theme = AppContext.theme;
        // Theme 1 selects dark, 2 black, and any other value light.
        setTheme(theme != 1 ? theme != 2 ? R.style.AppTheme_Light : R.style.AppTheme_Black : R.style.AppTheme_Dark);
        TimerGridView gridView = new TimerGridView(this);
        gridView.rebuildViews();
        this.timerLayout = gridView;
        FrameLayout frame = new FrameLayout(this);
        frame.addView(getTimerLayout(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.timerFrame = frame;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, AppContext.bottomPadding);
        // Height 0 with weight 1 lets the frame fill all space above the bottom padding.
        layout.addView(getTimerFrame(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        setContentView(layout);
        this.mainLayout = layout;

        // Opened from an expiry notification, unless relaunched from recents.
        if (Intrinsics.areEqual(getIntent().getAction(), ColorUtils.intentAction(AlarmType.EXPIRY_CLICK))
                && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            handleExpiryIntent(getIntent());
        } else {
            // A visible overlay is hidden while the activity is shown. It is shown again in the
            // activity only if it was not already hiding.
            TimerView showingTimer = TimerOverlay.currentOverlayView();
            if (showingTimer != null) {
                TimerOverlay.hide(true);
                if (!showingTimer.hiding) {
                    TimerOverlay.show(this, showingTimer.getTimer(), false);
                }
            }
            TimerOverlays.hideTimerView(this, false);
        }

        // Built only after timerFrame exists, since dialogs are added over that frame.
        this.dialogStack = new DialogStack(getTimerFrame());
        PremiumAction listener = this.ackListener;
        // The listener runs at once unless the purchase is already ACKED, then is registered for
        // later changes.
        if (Scheduler.getState() != PurchaseStatus.ACKED) {
            listener.invoke();
        }
        Scheduler.listeners.add(listener);
        // Expired timers restart their alerts on each creation of the activity.
        for (TimerItem timer : TimerItem.expiredTimers) {
            timer.startAlerts();
        }

        // Only on the first run of the activity: the first grid timer is attached and the tutorial
        // dialog is queued.
        if (AppContext.activityRunCount == 1L) {
            View firstChild = getTimerLayout().getChildAt(0);
            if (firstChild != null) {
                TimerOverlays.attachTimerView((TimerView) firstChild, false, true);
            }
            getDialogStack().addOverlay(TutorialDialog.INSTANCE);
        }

        if (Build.VERSION.SDK_INT >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
            // Indexes of permissions that cannot be requested on this API level.
            HashSet<Integer> unsupportedIndexes = new HashSet<>();
            for (int idx = 0; idx < permissions.length; idx++) {
                // An empty permission name stops the request with an exception.
                if (TextUtils.isEmpty(permissions[idx])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissions) + " must not contain null or empty values");
                }
                if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[idx], "android.permission.POST_NOTIFICATIONS")) {
                    unsupportedIndexes.add(idx);
                }
            }

            int numFilteredPermissions = unsupportedIndexes.size();
            String[] filteredPermissions;
            if (numFilteredPermissions > 0) {
                filteredPermissions = new String[permissions.length - numFilteredPermissions];
            } else {
                filteredPermissions = permissions;
            }
            if (numFilteredPermissions > 0) {
                if (numFilteredPermissions == permissions.length) {
                    return;
                }
                int next = 0;
                for (int idx = 0; idx < permissions.length; idx++) {
                    if (!unsupportedIndexes.contains(idx)) {
                        filteredPermissions[next] = permissions[idx];
                        next++;
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= 23) {
                // Permission results go to onRequestPermissionsResult, not onActivityResult, so
                // this code 0 does not reach the overlay branch above.
                requestPermissions(permissions, 0);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this removal Scheduler would keep calling into a destroyed activity.
        Scheduler.listeners.remove(this.ackListener);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent gives a null action, which never matches the expiry action.
        String action = intent != null ? intent.getAction() : null;
        if (Intrinsics.areEqual(action, ColorUtils.intentAction(AlarmType.EXPIRY_CLICK))) {
            handleExpiryIntent(intent);
        }
    }

    @Override
    public final void onPause() {
        // Saves before the superclass pause so state is stored even if the process is then killed.
        AppContext.forceSave(true);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Acknowledges only when the scheduler is ready and no acknowledgement is already in
        // progress.
        if (Scheduler.getInstance().isReady() && Scheduler.getState() != PurchaseStatus.ACKING) {
            Scheduler.acknowledge();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        if (hasFocus) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                // Cancels notification id 2 on gaining focus; the ongoing id 1 posted by
                // NotifService stays.
                nm.cancel(2);
            }
        }
    }

    public final DialogStack getDialogStack() {
        return this.dialogStack;
    }

    public final FrameLayout getTimerFrame() {
        return this.timerFrame;
    }

    public final TimerGridView getTimerLayout() {
        return this.timerLayout;
    }

    public final void handleExpiryIntent(Intent intent) {
        // A missing extra yields -1 and an index past the list end is ignored; e.g. index 3 with
        // two timers opens nothing.
        int timerIndex = intent.getIntExtra("timerIndex", -1);
        if (timerIndex >= 0 && timerIndex < AppContext.timers.size()) {
            TimerOverlays.detachTimerView(true);
            TimerOverlay.show(this, AppContext.timers.get(timerIndex), true);
            FirebaseAnalytics analytics = AppContext.getFirebaseAnalytics();
            Bundle params = new Bundle();
            params.putLong("period", AppContext.timers.get(timerIndex).duration);
            analytics.logEvent("notif_expiry_click", params);
        }

        // Replaces the stored intent even when nothing opened, so a later getIntent no longer
        // carries the expiry action.
        setIntent(new Intent(this, TimerActivity.class));
    }
}
