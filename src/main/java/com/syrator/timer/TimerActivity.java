package com.syrator.timer;

import callbacks.UriCallback;

import app.timer.ui.AppContext;
import core.ActionNames;
import core.DialogStack;
import core.IntentAction;
import core.OverlayPrompt;
import app.timer.ui.PremiumAction;
import core.PurchaseStatus;
import app.timer.ui.Scheduler;
import app.timer.ui.SettingsCallback;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerGridView;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerPadView;
import app.timer.ui.TimerView;
import app.timer.ui.TutorialDialog;

import app.timer.TimerOverlay;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import state.BillingState;

import com.google.firebase.analytics.FirebaseAnalytics;

import saving.ActivityStateSaver;

import base.BaseActivity;
import base.ContextReadyListener;

import overlay.TimerOverlays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import tasks.ActivityClickListener;

import panel.TimerPanel;

import support.PermissionHelper;
import support.ServiceLocator;

public final class TimerActivity extends BaseActivity implements TimerPanel {
    /**
     * Static default that is used until onCreate reads the real display density.
     */
    public static float density = 2.0F;
    public static boolean windowFocused;
    public DialogStack dialogStack;
    public TimerGridView timerLayout;
    public FrameLayout timerFrame;
    public OverlayPrompt overlayPrompt;
    public boolean pendingFlag;
    public LinearLayout mainLayout;
    public boolean exactAlarmsAllowed;
    public final PremiumAction ackListener;
    public static SettingsCallback instance;
    public static UriCallback pickerCallback;

    public TimerActivity() {
        ((BillingState) stateController.registry).registerProvider("androidx:appcompat", new ActivityStateSaver(this));
        addContextListener(new ContextReadyListener(this));
        // Exact alarms are assumed allowed until a check on API 31 and above says otherwise.
        this.exactAlarmsAllowed = true;
        this.ackListener = new PremiumAction(this, 5);
    }

    @Override
    public final void onPermissionResult(int status) {
        // Forwards to whatever callback is currently registered. The result is dropped when none
        // is set.
        SettingsCallback callback = instance;
        if (callback != null) {
            callback.invoke(status);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes used here are 0 for the overlay permission, 6 for the ringtone picker, 7
        // for a document pick and 8 for the exact-alarm setting.
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
                AppContext.setOverlayPermission(true);
            }
        } else if (requestCode == 6) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Uri uri = (Uri) extras.get("android.intent.extra.ringtone.PICKED_URI");
                    if (uri != null) {
                        UriCallback callback = pickerCallback;
                        if (callback != null) {
                            callback.onUri(uri);
                        }
                    }
                }
            }
        } else if (requestCode == 7) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Persists access to the picked document so the URI stays readable after the
                    // app restarts.
                    getContentResolver().takePersistableUriPermission(uri, 1);
                    UriCallback callback = pickerCallback;
                    if (callback != null) {
                        callback.onUri(uri);
                    }
                }
            }
        } else if (requestCode == 8) {
            if (Build.VERSION.SDK_INT >= 31) {
                AlarmManager alarmManager = (AlarmManager) ServiceLocator.getSystemService(this, AlarmManager.class);
                // A missing AlarmManager counts as allowed, so alarms are still refreshed.
                boolean canScheduleExactAlarms = alarmManager == null || alarmManager.canScheduleExactAlarms();
                this.exactAlarmsAllowed = canScheduleExactAlarms;
                if (canScheduleExactAlarms) {
                    AppContext.refreshAlarms();
                } else {
                    String message = getString(2131755155);
                    TimerDialogViews.showToast(this, message);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the innermost layer first: dialog overlays, then the pad's "more" panel or
        // the pad itself, then the timer overlay, and only then the activity.
        if (!DialogStack.overlays.isEmpty()) {
            getDialogStack().removeLastOverlay();
        } else {
            TimerPadView padView = TimerPadView.sharedInstance;
            if (padView != null) {
                if (padView.moreShowing) {
                    TimerPadView.hide(padView, false);
                } else {
                    TimerOverlays.detachTimerView(true);
                }
            } else {
                if (TimerOverlay.isShowing(null)) {
                    TimerOverlay.setHidden(false);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.refreshAlarms();
        int sdk = Build.VERSION.SDK_INT;
        // On API 33 and above this check is not made here, so the flag keeps its default.
        if (sdk >= 31 && sdk < 33) {
            AlarmManager alarmManager = (AlarmManager) ServiceLocator.getSystemService(this, AlarmManager.class);
            this.exactAlarmsAllowed = !(alarmManager != null && !alarmManager.canScheduleExactAlarms());
        }

        density = getResources().getDisplayMetrics().density;
        // Incremented before the first-launch check below, so a count of 1 means this is the first
        // launch.
        AppContext.launchCount += 1L;
        getWindow().setSoftInputMode(35);
        getWindow().addFlags(4718592);
        if (sdk >= 29 && !Settings.canDrawOverlays(this)) {
            AppContext.setOverlayPermission(false);
        }

        int theme = AppContext.theme;
        // Theme 1 and theme 2 each get their own style. Every other value uses the default style.
        setTheme(theme != 1 ? theme != 2 ? 2131820931 : 2131820929 : 2131820930);
        TimerGridView gridView = new TimerGridView(this);
        gridView.rebuildViews();
        this.timerLayout = gridView;
        FrameLayout frame = new FrameLayout(this);
        frame.addView(getTimerLayout(), new FrameLayout.LayoutParams(-1, -1));
        this.timerFrame = frame;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.setPadding(0, 0, 0, AppContext.bottomPadding);
        layout.addView(getTimerFrame(), new LinearLayout.LayoutParams(-1, 0, 1.0F));
        setContentView(layout);
        this.mainLayout = layout;
        PremiumAction listener = this.ackListener;
        if (Scheduler.getState() != PurchaseStatus.ACKED) {
            listener.showPremiumDialog();
        }
        // Added on every create and removed in onDestroy, so the listener does not outlive this
        // activity.
        Scheduler.listeners.add(listener);

        // Opened from an expiry notification, unless relaunched from recents.
        if (Intrinsics.areEqual(getIntent().getAction(), ActionNames.actionFor(IntentAction.EXPIRY_CLICK))
                && (getIntent().getFlags() & 1048576) == 0) {
            handleExpiryIntent(getIntent());
        } else {
            // A visible overlay is hidden while the activity is shown. It is shown again in the
            // activity only if it was not already selected.
            TimerView showingTimer = TimerOverlay.currentOverlayView();
            if (showingTimer != null) {
                TimerOverlay.setHidden(true);
                if (!showingTimer.selected) {
                    TimerOverlay.show(this, showingTimer.getTimer(), false);
                }
            }
            TimerOverlays.hideTimerView(this, false);
        }

        // Must exist before the first-launch tutorial below and before back presses reach
        // getDialogStack.
        this.dialogStack = new DialogStack(getTimerFrame());
        // Alerts for already expired timers restart each time the activity is created.
        for (TimerItem timer : (ArrayList<TimerItem>) TimerItem.expiredTimers) {
            timer.startAlerts();
        }

        if (AppContext.launchCount == 1L) {
            View firstChild = getTimerLayout().getChildAt(0);
            if (firstChild != null) {
                TimerOverlays.attachTimerView((TimerView) firstChild, false, false, 6);
            }
            getDialogStack().addOverlay(TutorialDialog.INSTANCE);
        }

        // Notification permission is requested only on API 33 and above, and only while it is not
        // yet granted.
        if (Build.VERSION.SDK_INT >= 33 && ServiceLocator.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
            // Indexes of permissions that cannot be requested on this API level.
            HashSet<Integer> permittedPermissions = new HashSet<>();
            for (int idx = 0; idx < permissions.length; idx++) {
                if (TextUtils.isEmpty(permissions[idx])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissions) + " must not contain null or empty values");
                }
                if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[idx], "android.permission.POST_NOTIFICATIONS")) {
                    permittedPermissions.add(idx);
                }
            }

            int numFilteredPermissions = permittedPermissions.size();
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
                    if (!permittedPermissions.contains(idx)) {
                        filteredPermissions[next] = permissions[idx];
                        next++;
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= 23) {
                PermissionHelper.requestPermissions(this, permissions, 0);
            } else {
                new Handler(Looper.getMainLooper()).post(new ActivityClickListener(0, 2, filteredPermissions, this));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Scheduler.listeners.remove(this.ackListener);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent gives a null action and is ignored.
        String action = intent != null ? intent.getAction() : null;
        if (Intrinsics.areEqual(action, ActionNames.actionFor(IntentAction.EXPIRY_CLICK))) {
            handleExpiryIntent(intent);
        }
    }

    @Override
    public final void onPause() {
        AppContext.saveState(AppContext.instance);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped while an acknowledgement is already in progress, so resumes do not start a
        // second one.
        if (Scheduler.getInstance().isReady() && Scheduler.getState() != PurchaseStatus.ACKING) {
            Scheduler.acknowledge();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        if (hasFocus) {
            NotificationManager nm = (NotificationManager) ServiceLocator.getSystemService(this, NotificationManager.class);
            if (nm != null) {
                // Clears only notification id 2. The service's ongoing notification, id 1, stays.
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
        // A missing or out-of-range index opens nothing, but the intent is still reset below.
        int timerIndex = intent.getIntExtra("timerIndex", -1);
        if (timerIndex >= 0 && timerIndex < AppContext.timers.size()) {
            TimerOverlays.detachTimerView(true);
            ArrayList timers = AppContext.timers;
            TimerOverlay.show(this, (TimerItem) timers.get(timerIndex), true);
            FirebaseAnalytics analytics = AppContext.getAnalytics();
            Bundle params = new Bundle();
            params.putLong("period", ((TimerItem) timers.get(timerIndex)).period);
            analytics.logEvent("notif_expiry_click", params);
        }

        // Replacing the intent stops a recreated activity from handling the same expiry click
        // again in onCreate.
        setIntent(new Intent(this, TimerActivity.class));
    }

    public final void resetPadding() {
        AppContext.bottomPadding = 0;
        View view = this.mainLayout;
        view.setPadding(0, 0, 0, 0);
    }

    /**
     * Shows the overlay prompt at most once per activity instance.
     */
    public final void maybeShowOverlayPrompt() {
        if (this.overlayPrompt != null) {
            return;
        }
        long sincePrompt = System.currentTimeMillis() - AppContext.lastPromptTime;
        // Shown less than two hours ago, or not wanted at all.
        if (0L <= sincePrompt && sincePrompt < 7200000L || AppContext.shouldSkipPrompt()) {
            // The bottom padding is only needed while a prompt is showing, so it is cleared when
            // none is shown.
            resetPadding();
            return;
        }
        this.overlayPrompt = new OverlayPrompt(this.mainLayout);
    }
}
