/*
 * When invoked, either writes a settings dialog's inputs into a TimerItem and forces a save, or
 * updates the sound label and logs whether the item's sound is in one of three given lists. The
 * mode is fixed by which constructor was used. Both modes share the same loosely typed fields, so
 * each field is cast back to the type its constructor stored.
 */
package app.timer.ui;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syrator.timer.TimerActivity;

import java.util.ArrayList;
import java.util.Iterator;

import analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 saves the settings dialog into the item. Mode 1 reuses the same fields for other types:
 * editText, hourPicker and minutePicker hold three sound lists, secondPicker holds the label,
 * soundSwitch the activity, speechSwitch a string array and vibrateSwitch a string.
 */
public final class SaveSettingsAction implements Function0 {
   public final TimerItem timer;
   public final Object editText;
   public final Object hourPicker;
   public final Object minutePicker;
   /**
    * Typed as View so it can hold a NumberPicker in mode 0 and a TextView in mode 1.
    */
   public final View secondPicker;
   /**
    * KeyEvent.Callback is a supertype of both SwitchCompat and the activity, which lets this one
    * field hold either.
    */
   public final KeyEvent.Callback soundSwitch;
   public final Object speechSwitch;
   public final Object vibrateSwitch;
   public final int mode;

   public SaveSettingsAction(TimerItem timer, EditText editText, NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker secondPicker, SwitchCompat soundSwitch, SwitchCompat speechSwitch, SwitchCompat vibrateSwitch) {
      this.mode = 0;
      this.timer = timer;
      this.editText = editText;
      this.hourPicker = hourPicker;
      this.minutePicker = minutePicker;
      this.secondPicker = secondPicker;
      this.soundSwitch = soundSwitch;
      this.speechSwitch = speechSwitch;
      this.vibrateSwitch = vibrateSwitch;
   }

   public SaveSettingsAction(ArrayList alarms, ArrayList ringtones, ArrayList notifications, TimerItem timer, TextView customSoundView, TimerActivity activity, String[] labels, String soundKey) {
      this.mode = 1;
      this.editText = alarms;
      this.hourPicker = ringtones;
      this.minutePicker = notifications;
      this.timer = timer;
      this.secondPicker = customSoundView;
      this.soundSwitch = activity;
      this.speechSwitch = labels;
      this.vibrateSwitch = soundKey;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
            // The name is stored exactly as typed, with no trimming.
            String inputName = ((EditText) this.editText).getText().toString();
            this.timer.setName(inputName);
            long hours = ((NumberPicker) this.hourPicker).getValue();
            long minutes = ((NumberPicker) this.minutePicker).getValue();
            // For example, 1 h 2 min 3 s gives 3×1000 + 2×60000 + 1×3600000 = 3,723,000 ms. Hours
            // and minutes are longs and the seconds use 1000L, so no product is computed in int.
            this.timer.setDuration(((NumberPicker) this.secondPicker).getValue() * 1000L + (minutes * 60L * 1000L) + (hours * 60L * 60L * 1000L));
            this.timer.soundEnabled = ((SwitchCompat) this.soundSwitch).isChecked();
            // Speech goes through its delegate, while sound and vibration are plain fields.
            this.timer.speechEnabledProperty.setValue(this.timer, TimerItem.PROPERTIES[3], ((SwitchCompat) this.speechSwitch).isChecked());
            this.timer.vibrationEnabled = ((SwitchCompat) this.vibrateSwitch).isChecked();
            // The save comes after every field is set, so it captures the name, the duration and
            // all three switches together.
            AppContext.forceSave(true);
            return Unit.INSTANCE;
         case 1:
         default:
            // The lists are searched in order (alarms, ringtones, notifications). A later list is
            // checked only when no earlier one matched the item's sound uri.
            boolean foundInAlarms = false;
            ArrayList alarms = (ArrayList) this.editText;
            // An empty list skips the loop and leaves the flag false.
            if (!alarms.isEmpty()) {
               Iterator iterator = alarms.iterator();
               while (iterator.hasNext()) {
                  // Intrinsics.areEqual tolerates nulls, so two null uris also count as a match.
                  if (Intrinsics.areEqual(((TitledUri) iterator.next()).uri, this.timer.getSoundUri())) {
                     foundInAlarms = true;
                     break;
                  }
               }
            }
            boolean found = foundInAlarms;

            if (!found) {
               boolean foundInRingtones = false;
               ArrayList ringtones = (ArrayList) this.hourPicker;
               if (!ringtones.isEmpty()) {
                  Iterator iterator = ringtones.iterator();
                  while (iterator.hasNext()) {
                     if (Intrinsics.areEqual(((TitledUri) iterator.next()).uri, this.timer.getSoundUri())) {
                        foundInRingtones = true;
                        break;
                     }
                  }
               }
               found = foundInRingtones;

               if (!found) {
                  ArrayList notifications = (ArrayList) this.minutePicker;
                  boolean foundInNotifications = false;
                  if (!notifications.isEmpty()) {
                     Iterator iterator = notifications.iterator();
                     while (iterator.hasNext()) {
                        if (Intrinsics.areEqual(((TitledUri) iterator.next()).uri, this.timer.getSoundUri())) {
                           foundInNotifications = true;
                           break;
                        }
                     }
                  }
                  found = foundInNotifications;
               }
            }

            // Only a sound found in none of the lists gets a title looked up from its uri, using
            // the string kept in vibrateSwitch; a found sound passes null as the title.
            String title = found ? null : TimerDialogViews.resolveRingtoneTitle(this.timer.getSoundUri(), (String) this.vibrateSwitch);
            // Reads index 3, so the array needs at least four entries or this throws.
            String prefix = ((String[])this.speechSwitch)[3];
            SpannableString styledText = TimerDialogViews.createStyledText((TimerActivity) this.soundSwitch, prefix, title);
            ((TextView) this.secondPicker).setText(styledText);
            String eventName;
            if (found) {
               eventName = "prefs_sound_internal";
            } else {
               eventName = "prefs_sound_external";
            }
            // The event name records only whether the uri was found, not which list or which sound
            // matched.
            Analytics.logEvent(AppContext.INSTANCE, eventName, null);
            return Unit.INSTANCE;
      }
   }
}
