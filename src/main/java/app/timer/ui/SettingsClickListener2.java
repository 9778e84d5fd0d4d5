package app.timer.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;

/**
 * Handles settings clicks for one TimerItem, with the mode picking the setting. The two
 * constructors differ only in argument order and behave the same.
 */
public final class SettingsClickListener2 implements View.OnClickListener {
   public final TimerActivity activity;
   public final TimerItem state;
   public final int mode;

   public SettingsClickListener2(TimerItem state, TimerActivity timerActivity, int mode) {
      this.mode = mode;
      this.state = state;
      this.activity = timerActivity;
   }

   public SettingsClickListener2(TimerActivity timerActivity, TimerItem state, int mode) {
      this.mode = mode;
      this.activity = timerActivity;
      this.state = state;
   }

   @Override
   public void onClick(View view) {
      TimerActivity activity = (TimerActivity) this.activity;
      TimerItem vm = this.state;
      switch (this.mode) {
         case 0:
            // getClass() only forces a null check here. It throws if AppHolder.instance is null,
            // and its result is unused.
            AppContext.INSTANCE.getClass();
            Analytics.logEvent(AppContext.INSTANCE, "prefs_text_to_speech", null);
            // The holder starts with the current speech text and is handed to the dialog factory.
            C2.o_2 speechText = new C2.o_2();
            speechText.m = vm.getSpeechText2();
            activity.getDialogStack().push(new DialogFactory2(speechText, vm, 0));
            return;
         case 1:
            AppContext.INSTANCE.getClass();
            Analytics.logEvent(AppContext.INSTANCE, "prefs_sound_duration", null);
            C2.n_2 minutes = new C2.n_2();
            int secondsDuration = vm.getSoundDuration2();
            // 60 seconds threshold for minutes vs seconds selection
            minutes.m = (secondsDuration >= 60) ? (secondsDuration / 60) : secondsDuration;
            // Unit 1 means the value above is in minutes and 0 means seconds. Integer division
            // drops leftover seconds, so 150 s shows as 2 with unit 1, while 45 s stays 45 with
            // unit 0.
            C2.n_2 unit = new C2.n_2();
            unit.m = vm.getSoundDuration2() >= 60 ? 1 : 0;
            activity.getDialogStack().push(new DialogViewFactory(minutes, unit, vm, 1));
            return;
         case 2:
            AppContext.INSTANCE.getClass();
            Analytics.logEvent(AppContext.INSTANCE, "prefs_color_picker", null);
            SettingsCallback callback = new SettingsCallback(vm, 0);
            // The callback goes into a single static slot, so opening the picker again replaces
            // the previous callback.
            TimerActivity.instance = callback;
            h1.d_2 builder = new h1.d_2();
            builder.b = 2131755081;
            builder.d = 1;
            builder.e = p2.j_2.L0;
            builder.h = -16777216;
            builder.a = false;
            builder.c = true;
            builder.f = true;
            builder.g = true;
            builder.i = 1;
            // Replaces the initial value set above, so the dialog opens on the item's current
            // color.
            builder.h = vm.getColor2();

            p2.j_2 dialog = new p2.j_2();
            Bundle args = new Bundle();
            args.putInt("id", 0);
            args.putInt("dialogType", builder.d);
            args.putInt("color", builder.h);
            // builder.e must hold an int[], or this cast throws ClassCastException.
            args.putIntArray("presets", (int[]) builder.e);
            args.putBoolean("alpha", builder.a);
            args.putBoolean("allowCustom", builder.f);
            args.putBoolean("allowPresets", builder.c);
            args.putInt("dialogTitle", builder.b);
            args.putBoolean("showColorShades", builder.g);
            args.putInt("colorShape", builder.i);
            args.putInt("presetsButtonText", 2131755082);
            args.putInt("customButtonText", 2131755080);
            args.putInt("selectedButtonText", 2131755083);
            androidx.fragment.app.C_2 fm = dialog.D;
            // Throws rather than replacing the arguments when either flag on the dialog's manager
            // is set.
            if (fm != null && (fm.E || fm.F)) {
               throw new IllegalStateException("Fragment already added and state has been saved");
            }
            dialog.r = args;
            androidx.fragment.app.p_2 host = new androidx.fragment.app.p_2(activity);
            dialog.q0 = false;
            dialog.r0 = true;
            androidx.fragment.app.C_2 manager = host.p;
            manager.getClass();
            androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(manager);
            ft.o = true;
            ft.e(0, dialog, "color-picker-dialog");
            ft.d(false);
            return;
         case 3:
            // Set before the picker launches, so it is already in place when the result returns.
            TimerActivity.pickerCallback = new DialogFactory2(activity, vm, 3);
            Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
            // Hides the silent entry. The default entry is shown and points at
            // AppHolder.defaultSoundUri.
            intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
            intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
            AppContext.INSTANCE.getClass();
            intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", AppContext.defaultSoundUri);
            // Preselects the item's current sound in the picker.
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", vm.getSoundUri2());
            intent.putExtra("android.intent.extra.ringtone.TYPE", 7);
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
               documentIntent.putExtra("android.provider.extra.INITIAL_URI", vm.getSoundUri2());
            }
            activity.startActivityForResult(documentIntent, 7);
      }
   }
}
