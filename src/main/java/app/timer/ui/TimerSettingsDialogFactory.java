/*
 * Builds the timer's settings dialogs and carries out their follow-up actions through one
 * Function1, with the branch fixed by the mode given at construction. For the speech-text and
 * sound dialogs, invoke takes the activity and returns the dialog view. For a theme change it
 * takes a theme id and returns whether the theme was switched. In its remaining mode it takes a
 * picked Uri and applies it to the timer. The owner and initialState fields hold each mode's
 * context and are cast back in the branch that uses them. The sound dialog points
 * TimerActivity.pickerCallback at a callback for its timer, and the Uri branch clears that field
 * after applying a sound.
 */
package app.timer.ui;

import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.timer.TimerActivity;

import core.PurchaseStatus;

import java.io.Serializable;
import java.util.ArrayList;

import analytics.Analytics;
import callbacks.UriCallback;
import com.syrator.timer.R;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import util.DensityUtils;

/**
 * Mode 0: speech text dialog, mode 1: sound dialog, mode 2: theme change,
 * other modes: applies a picked sound uri.
 */
public final class TimerSettingsDialogFactory implements Function1, UriCallback {
    /**
     * Fixed at construction; every value besides 0, 1 and 2 selects the Uri branch, which then
     * expects arg to be a Uri.
     */
    public final int mode;
    /**
     * Cast per branch: the TimerItem in modes 0, 1 and the Uri branch, the TimerActivity in mode
     * 2.
     */
    public final Object owner;
    /**
     * Cast per branch: the speech text holder in mode 0, the default ringtone title in mode 1, the
     * pending-action holder in mode 2 and the TimerActivity in the Uri branch.
     */
    public final Object initialState;

    /**
     * Parameter types pick the constructor. This one stores its first argument as initialState;
     * the Serializable one stores its first argument as owner.
     */
    public TimerSettingsDialogFactory(Object initialState, TimerItem timerItem, int mode) {
        this.mode = mode;
        this.initialState = initialState;
        this.owner = timerItem;
    }

    /**
     * Mode 2 is built through this form: the activity goes to owner, and its Ref holder, which is
     * Serializable, goes to initialState.
     */
    public TimerSettingsDialogFactory(Object owner, Serializable initialState, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.initialState = initialState;
    }

    /**
     * Each branch casts arg and the fields to the types its mode needs, so a mode paired with the
     * wrong constructor or argument fails with ClassCastException at its first cast.
     */
    @Override
    public final Object invoke(Object arg) {
        // Only mode 2 returns this flag; the other modes return a view or Unit.INSTANCE.
        boolean changed = false;
        switch (this.mode) {
            // Speech text dialog: an editor filled from the shared holder, a row of reset, speak
            // and settings buttons, and OK and Cancel buttons.
            case 0: {
                TimerActivity timerActivity = (TimerActivity) arg;
                // The cast above lets null through, so this check is where a null activity is
                // rejected, before any view is built.
                Intrinsics.checkNotNullParameter(timerActivity, "activity");
                EditText editText = new EditText(timerActivity);
                editText.setLayoutParams(TimerDialogViews.createMatchWidthParams());
                // Sizes go through DensityUtils.dp, so at density 2 the editor is capped at 640
                // px, with 32 px side padding and 16 px top and bottom padding.
                editText.setMaxWidth(DensityUtils.dp(320));
                editText.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
                editText.setHint(timerActivity.getString(R.string.speech_hint));
                // Autofill is only disabled on API 26 and above.
                if (Build.VERSION.SDK_INT >= 26) {
                    editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
                }
                editText.setInputType(147457);
                // The holder carries the current speech text. The save and release actions share
                // it.
                Ref.ObjectRef speechText = (Ref.ObjectRef) initialState;
                // The holder's element is cast to CharSequence, so it must hold a CharSequence or
                // null.
                editText.setText((CharSequence) speechText.element);
                editText.requestFocus();
                View resetButton = TimerDialogViews.createIconButton(timerActivity, "Reset To Default", R.drawable.ic_reset);
                TimerItem timerItem = (TimerItem) owner;
                resetButton.setOnClickListener(new ClickHandler(editText, timerItem, 0));
                // Shared by the speak button and the release action, so the engine the speak
                // button creates is reachable from the release action.
                Ref.ObjectRef ttsHandler = new Ref.ObjectRef();
                View speakButton = TimerDialogViews.createIconButton(timerActivity, "Speak", R.drawable.ic_speech);
                speakButton.setOnClickListener(new DialogClickListener(ttsHandler, editText, timerActivity));
                View settingsButton = TimerDialogViews.createIconButton(timerActivity, "Settings", R.drawable.ic_settings);
                settingsButton.setOnClickListener(new SettingsClickListener(timerActivity, 11));
                LinearLayout buttonRow = new LinearLayout(timerActivity);
                buttonRow.setLayoutParams(TimerDialogViews.createMatchWidthParams());
                buttonRow.setGravity(Gravity.CENTER);
                buttonRow.addView(resetButton);
                buttonRow.addView(speakButton);
                buttonRow.addView(settingsButton);
                TimerAction releaseAction = new TimerAction(speechText, editText, ttsHandler, 3);
                TimerAction saveAction = new TimerAction(timerActivity, timerItem, speechText);
                // filterNotNull keeps both views here, so the body is always the editor above the
                // button row; saveAction is the OK action, Cancel is passed with a null action,
                // and 384 is passed on as given.
                View dialog = TimerDialogViews.createDialogLayout(timerActivity,
                        ArraysKt.filterNotNull(new View[]{editText, buttonRow}), R.string.speech, R.drawable.ic_speech,
                        android.R.string.ok, saveAction, android.R.string.cancel, null, null, 384);
                // There is no attach action. The release action runs only when the dialog
                // detaches.
                dialog.addOnAttachStateChangeListener(new AttachStateListener(null, releaseAction));
                return dialog;
            }
            // Sound dialog: one row per category with enough entries, a divider, and a
            // custom-sound row whose attach listener runs the player actions.
            case 1: {
                TimerActivity timerActivity = (TimerActivity) arg;
                Intrinsics.checkNotNullParameter(timerActivity, "activity");
                TimerItem timerItem = (TimerItem) owner;
                // Opens the sound list of the category row that is tapped.
                SoundPicker soundPicker = new SoundPicker(timerActivity, 1, timerItem);
                String defaultRingtoneTitle = (String) initialState;
                // One query per category flag, each given the default title; the three lists feed
                // both the rows and the save action.
                ArrayList alarms = TimerDialogViews.queryRingtones(defaultRingtoneTitle, "is_alarm");
                ArrayList ringtones = TimerDialogViews.queryRingtones(defaultRingtoneTitle, "is_ringtone");
                ArrayList notifications = TimerDialogViews.queryRingtones(defaultRingtoneTitle, "is_notification");
                // labels needs at least four entries, indexes 0 to 2 for the categories and 3 for
                // the custom-sound row, or an ArrayIndexOutOfBoundsException is thrown.
                String[] labels = TimerDialogViews.getStringArray(timerActivity, R.array.sound_categories);
                View alarmView;
                // A category is shown only when it has more than one entry.
                if (alarms.size() <= 1) {
                    alarmView = null;
                } else {
                    alarmView = TimerDialogViews.createTextView(timerActivity, labels[0], null, false);
                    alarmView.setOnClickListener(new ChoiceClickListener(soundPicker, labels, alarms, 0));
                }
                View ringtoneView;
                // Example: 5 alarms, 1 ringtone and 0 notifications give only the alarm row; the
                // null ringtone and notification views are dropped by filterNotNull below.
                if (ringtones.size() <= 1) {
                    ringtoneView = null;
                } else {
                    ringtoneView = TimerDialogViews.createTextView(timerActivity, labels[1], null, false);
                    ringtoneView.setOnClickListener(new ChoiceClickListener(soundPicker, labels, ringtones, 1));
                }
                View notificationView;
                if (notifications.size() <= 1) {
                    notificationView = null;
                } else {
                    notificationView = TimerDialogViews.createTextView(timerActivity, labels[2], null, false);
                    notificationView.setOnClickListener(new ChoiceClickListener(soundPicker, labels, notifications, 2));
                }
                // If every category is hidden, the ringtone row is still shown but goes to the
                // settings listener, and the event is logged.
                if (alarmView == null && ringtoneView == null && notificationView == null) {
                    Analytics.logEvent(AppContext.INSTANCE, "prefs_sound_dialog_no_internal", null);
                    ringtoneView = TimerDialogViews.createTextView(timerActivity, labels[1], null, false);
                    ringtoneView.setOnClickListener(new TimerSettingsClickListener(timerActivity, timerItem, 3));
                }
                LinearLayout divider = TimerDialogViews.createHorizontalDivider(timerActivity);
                // The custom-sound row is always built, whatever the category counts.
                TextView customSoundView = TimerDialogViews.createTextView(timerActivity, labels[3], null, false);
                // This is a static field, so the dialog opened last receives picked uris for its
                // item.
                TimerActivity.pickerCallback = new SettingsCallback(timerItem, 1);
                SaveSettingsAction saveSettingsAction = new SaveSettingsAction(alarms, ringtones, notifications, timerItem,
                        customSoundView, timerActivity, labels, defaultRingtoneTitle);
                // Both player actions wrap the same saveSettingsAction and timer; the argument
                // order selects the constructor each one uses.
                PlayerStopAction attachAction = new PlayerStopAction(saveSettingsAction, timerItem);
                PlayerStopAction detachAction = new PlayerStopAction(timerItem, saveSettingsAction);
                // The custom-sound row is in the dialog for its whole life, so these actions run
                // when the dialog is attached and when it is removed; SoundPlayer's preview is
                // released in a detach action.
                customSoundView.addOnAttachStateChangeListener(new AttachStateListener(attachAction, detachAction));
                customSoundView.setOnClickListener(new TimerSettingsClickListener(timerActivity, timerItem, 4));
                // All button slots are null, so the dialog has no OK or Cancel buttons and choices
                // are made only through its rows; 496 is passed on as given.
                return TimerDialogViews.createDialogLayout(timerActivity,
                        ArraysKt.filterNotNull(new View[]{alarmView, ringtoneView, notificationView, divider, customSoundView}),
                        R.string.alarm_sound, R.drawable.ic_sound, null, null, null, null, null, 496);
            }
            // Theme change: returns true only when the theme is switched, and false when it is
            // already current or the lock stops it.
            case 2: {
                // Unboxing a null arg throws NullPointerException here.
                int iIntValue = (Integer) arg;
                // Picking the current theme again returns false, with no recolouring and no
                // recreate.
                if (AppContext.theme != iIntValue) {
                    // Theme 2 is the only locked theme; listing more ids in this array locks them
                    // too.
                    int locked = ArraysKt.indexOf(new int[]{2}, iIntValue) >= 0 ? 1 : 0;
                    TimerActivity timerActivity = (TimerActivity) owner;
                    if (locked != 0) {
                        // Locked themes need a purchase or an unlock.
                        if (Scheduler.getPurchaseStatus() != PurchaseStatus.PURCHASED && !AppContext.isTrialActive()) {
                            timerActivity.getDialogStack().addOverlay(PremiumDialog.INSTANCE);
                            return changed;
                        }
                    }
                    // Set before the timers are recoloured and before recreate(), so both run with
                    // the new theme already in AppContext.
                    AppContext.theme = iIntValue;
                    for (TimerItem timerItem : AppContext.timers) {
                        // Each timer's colour goes through adjustForTheme and is written back
                        // through colorProperty with PROPERTIES[1] as its descriptor.
                        int color = ColorUtils.adjustForTheme(timerItem.getColor());
                        timerItem.colorProperty.setValue(timerItem, TimerItem.PROPERTIES[1], color);
                    }
                    // A pending action stored in the holder runs before recreate(); an empty
                    // holder is skipped.
                    Function0 callback = (Function0) ((Ref.ObjectRef) initialState).element;
                    if (callback != null) {
                        callback.invoke();
                    }
                    // recreate() rebuilds the activity in the new theme. AppContext.onTimersChanged is only
                    // called on API 26 and above.
                    timerActivity.recreate();
                    if (Build.VERSION.SDK_INT >= 26) {
                        AppContext.INSTANCE.onTimersChanged();
                    }
                    changed = true;
                }
                return changed;
            }
            // Picked-sound branch: arg is the Uri, initialState the activity and owner the timer.
            default: {
                Uri uri = (Uri) arg;
                // A null uri is rejected before the dialog is closed or the timer is changed.
                Intrinsics.checkNotNullParameter(uri, "uri");
                ((TimerActivity) initialState).getDialogStack().dismiss();
                ((TimerItem) owner).setSoundUri(uri);
                // Cleared so later picks no longer reach this item.
                TimerActivity.pickerCallback = null;
                return Unit.INSTANCE;
            }
        }
    }
}
