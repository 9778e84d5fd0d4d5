/*
 * Builds the settings dialog as a vertical list of rows: overlay theme, keep screen on, turn
 * screen on, on-expiry action, audio stream, gradual volume, optional remove ads and contact. Rows
 * whose text reflects a setting get an updater plus two registration objects built in modes 0 and
 * 1. An AttachStateListener runs these when the view attaches and detaches. A Ref holder, filled
 * only after all rows exist, supplies the action run when the whole dialog detaches.
 */
package app.timer.ui;

import android.media.AudioManager;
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
     * Single shared instance exposing the builder as a one-argument function reference.
     */
    public static final SettingsDialog INSTANCE = new SettingsDialog("settingsDialog",
            "settingsDialog(Lcom/syrator/timer/TimerActivity;)Landroid/view/View;");

    @Override
    public final Object invoke(Object o) {
        TimerActivity activity = (TimerActivity) o;
        Intrinsics.checkNotNullParameter(activity, "p0");
        // Passed by reference to listeners created below. They read element later, so they see the
        // value assigned near the end of this method.
        Ref.ObjectRef onDismiss = new Ref.ObjectRef();
        String[] themeNames = TimerDialogViews.getStringArray(activity, R.array.overlayModes);
        // AppContext.theme indexes the overlayModes array directly, so it must stay within that
        // array's bounds.
        View themeView = TimerDialogViews.createDefaultTextView(activity, R.string.title_overlay_mode, themeNames[AppContext.theme], 8);
        themeView.setOnClickListener(new ThemeClickListener(activity, onDismiss));
        TextView keepScreenOnView = TimerDialogViews.createDefaultTextView(activity, R.string.keep_screen_on, null, 12);
        // The updater writes current state into the row. The attach and detach registrations wrap
        // the same updater, so the text only tracks changes while the row is on screen.
        TimerInfoUpdater keepScreenOnUpdater = new TimerInfoUpdater(keepScreenOnView, activity, 0);
        KeepScreenOnRegistration keepScreenOnAttach = new KeepScreenOnRegistration(keepScreenOnUpdater, 0);
        KeepScreenOnRegistration keepScreenOnDetach = new KeepScreenOnRegistration(keepScreenOnUpdater, 1);
        keepScreenOnView.addOnAttachStateChangeListener(new AttachStateListener(keepScreenOnAttach, keepScreenOnDetach));
        keepScreenOnView.setOnClickListener(new SettingsClickListener(activity, 2));
        View turnScreenOnLabel = TimerDialogViews.createTextViewFromResource(activity, R.string.turn_screen_on, null, true);
        SwitchCompat turnScreenOnSwitch = TimerDialogViews.createSwitch(activity);
        turnScreenOnSwitch.setChecked(AppContext.turnScreenOn);
        ViewGroup turnScreenOnRow = TimerDialogViews.createRow(activity);
        turnScreenOnRow.addView(turnScreenOnLabel);
        turnScreenOnRow.addView(turnScreenOnSwitch);
        // Clicking the label toggles the neighbouring switch, so the whole row acts as one
        // control.
        turnScreenOnLabel.setOnClickListener(new ToggleClickListener(turnScreenOnSwitch, 0));
        TextView onExpiryView = TimerDialogViews.createDefaultTextView(activity, R.string.on_expiry, null, 12);
        TimerInfoUpdater onExpiryUpdater = new TimerInfoUpdater(onExpiryView, activity, 1);
        OnExpiryRegistration onExpiryAttach = new OnExpiryRegistration(onExpiryUpdater, 0);
        OnExpiryRegistration onExpiryDetach = new OnExpiryRegistration(onExpiryUpdater, 1);
        onExpiryView.addOnAttachStateChangeListener(new AttachStateListener(onExpiryAttach, onExpiryDetach));
        onExpiryView.setOnClickListener(new SettingsClickListener(activity, 3));
        TextView audioStreamView = TimerDialogViews.createDefaultTextView(activity, R.string.audioStreamType, null, 12);
        // The same array goes to the display updater and the click handler, so the label and the
        // choice list share one ordering. Reordering it changes what each index means in both
        // places.
        int[] streamTypes = {AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM};
        TimerAction audioStreamUpdater = new TimerAction(audioStreamView, activity, streamTypes);
        AudioStreamRegistration audioStreamAttach = new AudioStreamRegistration(audioStreamUpdater, 0);
        AudioStreamRegistration audioStreamDetach = new AudioStreamRegistration(audioStreamUpdater, 1);
        audioStreamView.addOnAttachStateChangeListener(new AttachStateListener(audioStreamAttach, audioStreamDetach));
        audioStreamView.setOnClickListener(new ClickHandler(activity, streamTypes, 1));
        TextView gradualVolumeView = TimerDialogViews.createTextViewFromResource(activity, R.string.gradual_volume, null, true);
        TimerInfoUpdater gradualVolumeUpdater = new TimerInfoUpdater(gradualVolumeView, activity, 3);
        GradualVolumeRegistration gradualVolumeAttach = new GradualVolumeRegistration(gradualVolumeUpdater, 0);
        GradualVolumeRegistration gradualVolumeDetach = new GradualVolumeRegistration(gradualVolumeUpdater, 1);
        gradualVolumeView.addOnAttachStateChangeListener(new AttachStateListener(gradualVolumeAttach, gradualVolumeDetach));
        // The gradual-volume switch gets its own attach/detach pair through a ScreenStateAction in
        // mode 1, separate from the label's TimerInfoUpdater in mode 3.
        View gradualVolumeSwitch = TimerDialogViews.createSwitch(activity);
        ScreenStateAction gradualVolumeSwitchUpdater = new ScreenStateAction(gradualVolumeSwitch, 1);
        GradualVolumeSwitchRegistration gradualVolumeSwitchAttach = new GradualVolumeSwitchRegistration(gradualVolumeSwitchUpdater, 0);
        GradualVolumeSwitchRegistration gradualVolumeSwitchDetach = new GradualVolumeSwitchRegistration(gradualVolumeSwitchUpdater, 1);
        gradualVolumeSwitch.addOnAttachStateChangeListener(new AttachStateListener(gradualVolumeSwitchAttach, gradualVolumeSwitchDetach));
        LinearLayout gradualVolumeRow = TimerDialogViews.createRow(activity);
        gradualVolumeRow.addView(gradualVolumeView);
        gradualVolumeRow.addView(TimerDialogViews.createVerticalDivider(activity));
        gradualVolumeRow.addView(gradualVolumeSwitch);
        // The listener sits on the row rather than the label, so a tap anywhere on the row opens
        // the gradual-volume settings.
        gradualVolumeRow.setOnClickListener(new SettingsClickListener(activity, 0));
        View removeAdsView;
        // Once the purchase is recorded, the row is left null. filterNotNull below drops it, so
        // the dialog simply has one row fewer.
        if (Scheduler.getPurchaseStatus() == PurchaseStatus.PURCHASED) {
            removeAdsView = null;
        } else {
            removeAdsView = TimerDialogViews.createDefaultTextView(activity, R.string.remove_ads, null, 12);
        }
        if (removeAdsView != null) {
            // This uses the other ThemeClickListener constructor order (holder first), separate
            // from the theme row's.
            removeAdsView.setOnClickListener(new ThemeClickListener(onDismiss, activity));
        }
        View contactView = TimerDialogViews.createDefaultTextView(activity, R.string.contact, null, 12);
        contactView.setOnClickListener(new SettingsClickListener(activity, 1));
        // Must be set before any click can reach the listeners above, because they read this
        // holder. It combines the gradual-volume switch and the turn-screen-on switch.
        onDismiss.element = new TimerActionTask(gradualVolumeSwitch, turnScreenOnSwitch, 1);
        // The horizontal divider is always included, even when the remove-ads row is absent, so
        // contact stays below a divider.
        View dialog = TimerDialogViews.createDialogLayout(activity,
                ArraysKt.filterNotNull(new View[]{themeView, keepScreenOnView, turnScreenOnRow, onExpiryView, audioStreamView, gradualVolumeRow,
                        TimerDialogViews.createHorizontalDivider(activity), removeAdsView, contactView}),
                R.string.settings, R.drawable.ic_settings, null, null, null, null, "settingsDialog", 240);
        // There is no attach callback. The detach callback is the TimerActionTask stored above,
        // cast to Function0, so that task must implement Function0 or this cast fails.
        dialog.addOnAttachStateChangeListener(new AttachStateListener(null, (Function0) onDismiss.element));
        return dialog;
    }

    /**
     * Arity 1 matches the single TimerActivity argument; the name and signature strings are passed
     * straight through to FunctionReferenceImpl.
     */
    public SettingsDialog(String name, String signature) {
        super(1, SettingsDialog.class, name, signature, 0);
    }
}
