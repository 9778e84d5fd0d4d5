package app.timer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;

import core.PurchaseStatus;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/** Builds the settings dialog shown from the timer screen. */
public final class SettingsDialog extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance; the second argument is the JVM signature of the function this reference
     * stands for.
     */
    public static final SettingsDialog INSTANCE = new SettingsDialog("settingsDialog",
            "settingsDialog(Lcom/syrator/timer/TimerActivity;)Landroid/view/View;");

    @Override
    public final Object invoke(Object o) {
        TimerActivity activity = (TimerActivity) o;
        Intrinsics.checkNotNullParameter(activity, "p0");
        // Starts empty and is filled only after every view exists. The theme and remove-ads
        // listeners capture the holder now and read its value when clicked.
        Ref.ObjectRef onDismiss = new Ref.ObjectRef();
        String[] themeNames = TimerDialogViews.getStringArray(activity, R.array.overlayModes);
        // AppContext.theme indexes the theme name array directly, so it must stay within that
        // array's bounds.
        View themeView = TimerDialogViews.createDefaultTextView(activity, R.string.title_overlay_mode, themeNames[AppContext.theme], 8);
        themeView.setOnClickListener(new ThemeClickListener(activity, onDismiss));
        TextView clockView = TimerDialogViews.createDefaultTextView(activity, R.string.keep_screen_on, null, 12);
        TimerInfoUpdater clockUpdater = new TimerInfoUpdater(clockView, activity, 0);
        KeepScreenOnRegistration clockAttach = new KeepScreenOnRegistration(clockUpdater, 0);
        KeepScreenOnRegistration clockDetach = new KeepScreenOnRegistration(clockUpdater, 1);
        // The mode-0 and mode-1 registrations are paired as the attach and detach callbacks, so
        // the updater is only registered while the view is attached.
        clockView.addOnAttachStateChangeListener(new AttachStateListener(clockAttach, clockDetach));
        clockView.setOnClickListener(new SettingsClickListener(activity, 2));
        View vibrateLabel = TimerDialogViews.createTextViewFromResource(activity, R.string.turn_screen_on, null, true);
        SwitchCompat vibrateSwitch = TimerDialogViews.createSwitch(activity);
        vibrateSwitch.setChecked(AppContext.turnScreenOn);
        ViewGroup vibrateRow = TimerDialogViews.createRow(activity);
        vibrateRow.addView(vibrateLabel);
        vibrateRow.addView(vibrateSwitch);
        vibrateLabel.setOnClickListener(new ToggleClickListener(vibrateSwitch, 0));
        TextView alarmView = TimerDialogViews.createDefaultTextView(activity, R.string.on_expiry, null, 12);
        TimerInfoUpdater alarmUpdater = new TimerInfoUpdater(alarmView, activity, 1);
        OnExpiryRegistration alarmAttach = new OnExpiryRegistration(alarmUpdater, 0);
        OnExpiryRegistration alarmDetach = new OnExpiryRegistration(alarmUpdater, 1);
        alarmView.addOnAttachStateChangeListener(new AttachStateListener(alarmAttach, alarmDetach));
        alarmView.setOnClickListener(new SettingsClickListener(activity, 3));
        TextView snoozeView = TimerDialogViews.createDefaultTextView(activity, R.string.audioStreamType, null, 12);
        // One array instance is shared by the updater and the click handler, so both see the same
        // options in the same order.
        int[] snoozeOptions = {2, 3, 5, 4};
        TimerAction snoozeUpdater = new TimerAction(snoozeView, activity, snoozeOptions);
        AudioStreamRegistration snoozeAttach = new AudioStreamRegistration(snoozeUpdater, 0);
        AudioStreamRegistration snoozeDetach = new AudioStreamRegistration(snoozeUpdater, 1);
        snoozeView.addOnAttachStateChangeListener(new AttachStateListener(snoozeAttach, snoozeDetach));
        snoozeView.setOnClickListener(new ClickHandler(activity, snoozeOptions, 1));
        TextView soundView = TimerDialogViews.createTextViewFromResource(activity, R.string.gradual_volume, null, true);
        TimerInfoUpdater soundUpdater = new TimerInfoUpdater(soundView, activity, 3);
        GradualVolumeRegistration soundAttach = new GradualVolumeRegistration(soundUpdater, 0);
        GradualVolumeRegistration soundDetach = new GradualVolumeRegistration(soundUpdater, 1);
        soundView.addOnAttachStateChangeListener(new AttachStateListener(soundAttach, soundDetach));
        View soundSwitch = TimerDialogViews.createSwitch(activity);
        ScreenStateAction soundSwitchUpdater = new ScreenStateAction(soundSwitch, 1);
        GradualVolumeSwitchRegistration soundSwitchAttach = new GradualVolumeSwitchRegistration(soundSwitchUpdater, 0);
        GradualVolumeSwitchRegistration soundSwitchDetach = new GradualVolumeSwitchRegistration(soundSwitchUpdater, 1);
        soundSwitch.addOnAttachStateChangeListener(new AttachStateListener(soundSwitchAttach, soundSwitchDetach));
        LinearLayout soundRow = TimerDialogViews.createRow(activity);
        soundRow.addView(soundView);
        soundRow.addView(TimerDialogViews.createVerticalDivider(activity));
        soundRow.addView(soundSwitch);
        soundRow.setOnClickListener(new SettingsClickListener(activity, 0));
        View removeAdsView;
        // The remove-ads entry is left null once purchased; filterNotNull below drops it from the
        // dialog.
        if (Scheduler.getPurchaseStatus() == PurchaseStatus.PURCHASED) {
            removeAdsView = null;
        } else {
            removeAdsView = TimerDialogViews.createDefaultTextView(activity, R.string.remove_ads, null, 12);
        }
        if (removeAdsView != null) {
            removeAdsView.setOnClickListener(new ThemeClickListener(onDismiss, activity));
        }
        View infoView = TimerDialogViews.createDefaultTextView(activity, R.string.contact, null, 12);
        infoView.setOnClickListener(new SettingsClickListener(activity, 1));
        // Must be set before any click can reach the listeners above, because they read this
        // holder. It combines the sound switch and the vibrate switch.
        onDismiss.element = new TimerActionTask(soundSwitch, vibrateSwitch, 1);
        View dialog = TimerDialogViews.createDialogLayout(activity,
                ArraysKt.filterNotNull(new View[]{themeView, clockView, vibrateRow, alarmView, snoozeView, soundRow,
                        TimerDialogViews.createHorizontalDivider(activity), removeAdsView, infoView}),
                R.string.settings, R.drawable.ic_settings, null, null, null, null, "settingsDialog", 240);
        Function0 dismissAction = (Function0) onDismiss.element;
        // There is no attach action. The stored action runs when the dialog detaches, so the
        // switch states are applied on dismissal.
        dialog.addOnAttachStateChangeListener(new AttachStateListener(null, dismissAction));
        return dialog;
    }

    public SettingsDialog(String str, String str2) {
        super(1, SettingsDialog.class, str, str2, 0);
    }
}
