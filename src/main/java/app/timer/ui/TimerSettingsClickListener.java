/*
 * Sends a click on one timer's settings control to one of five editors, chosen by the mode given
 * at construction: a speech-text dialog, a sound-duration dialog, a color picker, the system
 * ringtone picker, or a document picker for audio files. The two in-app dialogs are pushed onto
 * the activity's dialog stack with mutable holders filled from the item's current values. The
 * color and ringtone branches first store a callback in a static field on TimerActivity. The
 * ringtone and file pickers run as activities whose results come back under request codes 6 and 7.
 * Only modes 0 to 2 log an analytics event.
 */
package app.timer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.syrator.timer.R;
import kotlin.jvm.internal.Ref;

/**
 * Handles settings clicks for one TimerItem, with the mode picking the setting. The two
 * constructors differ only in argument order and behave the same.
 */
public final class TimerSettingsClickListener implements View.OnClickListener {
   public final TimerActivity activity;
   public final TimerItem timer;
   /**
    * Picks the branch in onClick: 0 speech text, 1 sound duration, 2 color, 3 ringtone, and any
    * other value, negative included, the audio document picker.
    */
   public final int mode;

   public TimerSettingsClickListener(TimerItem timer, TimerActivity timerActivity, int mode) {
      this.mode = mode;
      this.timer = timer;
      this.activity = timerActivity;
   }

   public TimerSettingsClickListener(TimerActivity timerActivity, TimerItem timer, int mode) {
      this.mode = mode;
      this.activity = timerActivity;
      this.timer = timer;
   }

   @Override
   public void onClick(View view) {
      switch (this.mode) {
         case 0:
            Analytics.logEvent(AppContext.INSTANCE, "prefs_text_to_speech", null);
            // The holder starts with the current speech text and is handed to the dialog factory.
            Ref.ObjectRef speechText = new Ref.ObjectRef();
            speechText.element = timer.getSpeechText();
            // The trailing 0 passed to the factory is the same value as this branch's mode.
            activity.getDialogStack().addOverlay(new TimerSettingsDialogFactory(speechText, timer, 0));
            return;
         case 1:
            Analytics.logEvent(AppContext.INSTANCE, "prefs_sound_duration", null);
            Ref.IntRef amount = new Ref.IntRef();
            int secondsDuration = timer.getSoundDuration();
            // 60 seconds threshold for minutes vs seconds selection
            amount.element = (secondsDuration >= 60) ? (secondsDuration / 60) : secondsDuration;
            // Unit 1 means the value above is in minutes and 0 means seconds. Integer division
            // drops leftover seconds, so 150 s shows as 2 with unit 1, while 45 s stays 45 with
            // unit 0.
            Ref.IntRef unit = new Ref.IntRef();
            unit.element = timer.getSoundDuration() >= 60 ? 1 : 0;
            // Both holders and the item go to one factory, so the dialog reads the amount and unit
            // from them when it is built.
            activity.getDialogStack().addOverlay(new DialogViewFactory(amount, unit, timer, 1));
            return;
         case 2:
            Analytics.logEvent(AppContext.INSTANCE, "prefs_color_picker", null);
            // The callback goes into a single static slot, so opening the picker again replaces
            // the previous callback.
            TimerActivity.colorPickerCallback = new SettingsCallback(timer, 0);
            ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder();
            builder.dialogTitle = R.string.color_picker_title;
            builder.dialogType = 1;
            builder.presets = ColorPickerDialog.MATERIAL_COLORS;
            builder.color = Color.BLACK;
            builder.showAlphaSlider = false;
            builder.allowPresets = true;
            builder.allowCustom = true;
            builder.showColorShades = true;
            builder.colorShape = 1;
            // Replaces the initial value set above, so the dialog opens on the item's current
            // color.
            builder.color = timer.getColor();

            // The dialog is set up by hand rather than through the builder, with each builder
            // field copied into an argument Bundle under a fixed string key.
            ColorPickerDialog dialog = new ColorPickerDialog();
            Bundle args = new Bundle();
            args.putInt("id", 0);
            args.putInt("dialogType", builder.dialogType);
            args.putInt("color", builder.color);
            // builder.presets must hold an int[], or this cast throws ClassCastException.
            args.putIntArray("presets", (int[]) builder.presets);
            args.putBoolean("alpha", builder.showAlphaSlider);
            args.putBoolean("allowCustom", builder.allowCustom);
            args.putBoolean("allowPresets", builder.allowPresets);
            args.putInt("dialogTitle", builder.dialogTitle);
            args.putBoolean("showColorShades", builder.showColorShades);
            args.putInt("colorShape", builder.colorShape);
            // The three button labels come from this app's string resources, not from the builder.
            args.putInt("presetsButtonText", R.string.color_picker_presets);
            args.putInt("customButtonText", R.string.color_picker_custom);
            args.putInt("selectedButtonText", R.string.color_picker_select);
            FragmentManager fm = dialog.mFragmentManager;
            // Throws rather than replacing the arguments when either flag on the dialog's manager
            // is set.
            if (fm != null && (fm.mStateSaved || fm.mStopped)) {
               throw new IllegalStateException("Fragment already added and state has been saved");
            }
            dialog.mArguments = args;
            // A new host is made around the activity, and the dialog is added through that host's
            // fragment manager.
            FragmentHostCallback host = new FragmentHostCallback(activity);
            // The dialog is marked as not dismissed and as shown by itself before the add
            // transaction commits.
            dialog.mDismissed = false;
            dialog.mShownByMe = true;
            FragmentManager manager = host.mFragmentManager;
            // Any call on manager throws NullPointerException when the host's manager is null, so
            // this stops the method before a transaction is built on a null manager.
            manager.getClass();
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.mReorderingAllowed = true;
            // Container id 0 gives the dialog no view parent, and the tag lets the manager find it
            // later by name.
            transaction.add(0, dialog, "color-picker-dialog");
            // Passing false to commitInternal means state loss is not allowed, so this commit acts
            // like a normal commit().
            transaction.commitInternal(false);
            return;
         case 3:
            // Set before the picker launches, so it is already in place when the result returns.
            TimerActivity.pickerCallback = new TimerSettingsDialogFactory(activity, timer, 3);
            Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
            // Hides the silent entry. The default entry is shown and points at
            // AppContext.defaultRingtoneUri.
            intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
            intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
            intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", AppContext.defaultRingtoneUri);
            // Preselects the item's current sound in the picker.
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", timer.getSoundUri());
            intent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_ALL);
            // Request code 6 lets the activity's result handling tell the ringtone result apart
            // from the file picker's result, which uses 7.
            activity.startActivityForResult(intent, 6);
            return;
         default:
            Intent documentIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
            documentIntent.addCategory("android.intent.category.OPENABLE");
            documentIntent.setType("*/*");
            documentIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"audio/*", "video/*", "application/ogg", "application/x-flac"});
            // INITIAL_URI exists only from API 26, so older versions open the picker without a
            // starting location.
            if (Build.VERSION.SDK_INT >= 26) {
               documentIntent.putExtra("android.provider.extra.INITIAL_URI", timer.getSoundUri());
            }
            // Unlike the ringtone branch, no callback is stored before this launch, so the result
            // is handled only through request code 7.
            activity.startActivityForResult(documentIntent, 7);
      }
   }
}
