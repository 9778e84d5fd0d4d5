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
 * soundSwitch the activity, vibrateSwitch a string array and notifySwitch a string.
 */
public final class SaveSettingsAction implements Function0 {
   public final TimerItem state;
   public final Object editText;
   public final Object hourPicker;
   public final Object minutePicker;
   public final View secondPicker;
   public final KeyEvent.Callback soundSwitch;
   public final Object vibrateSwitch;
   public final Object notifySwitch;
   public final int mode;

   public SaveSettingsAction(TimerItem state, EditText editText, NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker secondPicker, SwitchCompat soundSwitch, SwitchCompat vibrateSwitch, SwitchCompat notifySwitch) {
      this.mode = 0;
      this.state = state;
      this.editText = editText;
      this.hourPicker = hourPicker;
      this.minutePicker = minutePicker;
      this.secondPicker = secondPicker;
      this.soundSwitch = soundSwitch;
      this.vibrateSwitch = vibrateSwitch;
      this.notifySwitch = notifySwitch;
   }

   public SaveSettingsAction(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, TimerItem vm, TextView textView, TimerActivity timerActivity, String[] arr, String str) {
      this.mode = 1;
      this.editText = arrayList;
      this.hourPicker = arrayList2;
      this.minutePicker = arrayList3;
      this.state = vm;
      this.secondPicker = textView;
      this.soundSwitch = timerActivity;
      this.vibrateSwitch = arr;
      this.notifySwitch = str;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
            String inputName = ((EditText) this.editText).getText().toString();
            this.state.setName(inputName);
            long hours = ((NumberPicker) this.hourPicker).getValue();
            long minutes = ((NumberPicker) this.minutePicker).getValue();
            // Long math avoids int overflow. For example, 1 h 2 min 3 s gives 3,723,000 ms.
            this.state.setDuration(((NumberPicker) this.secondPicker).getValue() * 1000L + (minutes * 60L * 1000L) + (hours * 60L * 60L * 1000L));
            this.state.soundEnabled = ((SwitchCompat) this.soundSwitch).isChecked();
            // Speech goes through its delegate, while sound and vibration are plain fields.
            this.state.speechEnabledProperty.setValue(this.state, TimerItem.PROPERTIES[3], ((SwitchCompat) this.vibrateSwitch).isChecked());
            this.state.vibrationEnabled = ((SwitchCompat) this.notifySwitch).isChecked();
            // Runs only after every field above is written, so all the changes go into one save.
            AppContext.forceSave(true);
            return Unit.INSTANCE;
         case 1:
         default:
            // The lists are searched in order (internal, external, custom). A later list is
            // checked only when no earlier one matched the item's sound uri.
            boolean foundInInternal = false;
            ArrayList internalList = (ArrayList) this.editText;
            if (!internalList.isEmpty()) {
               Iterator iterator = internalList.iterator();
               while (iterator.hasNext()) {
                  if (Intrinsics.areEqual(((TitledUri) iterator.next()).uri, this.state.getSoundUri())) {
                     foundInInternal = true;
                     break;
                  }
               }
            }
            boolean found = foundInInternal;

            if (!found) {
               boolean foundInExternal = false;
               ArrayList externalList = (ArrayList) this.hourPicker;
               if (!externalList.isEmpty()) {
                  Iterator iterator = externalList.iterator();
                  while (iterator.hasNext()) {
                     if (Intrinsics.areEqual(((TitledUri) iterator.next()).uri, this.state.getSoundUri())) {
                        foundInExternal = true;
                        break;
                     }
                  }
               }
               found = foundInExternal;

               if (!found) {
                  ArrayList customList = (ArrayList) this.minutePicker;
                  boolean foundInCustom = false;
                  if (!customList.isEmpty()) {
                     Iterator iterator = customList.iterator();
                     while (iterator.hasNext()) {
                        if (Intrinsics.areEqual(((TitledUri) iterator.next()).uri, this.state.getSoundUri())) {
                           foundInCustom = true;
                           break;
                        }
                     }
                  }
                  found = foundInCustom;
               }
            }

            // A listed sound passes a null title; only an unlisted uri has its title resolved.
            String title = found ? null : TimerDialogViews.resolveRingtoneTitle(this.state.getSoundUri(), (String) this.notifySwitch);
            // The array needs at least four entries.
            String prefix = ((String[])this.vibrateSwitch)[3];
            SpannableString styledText = TimerDialogViews.createStyledText((TimerActivity) this.soundSwitch, prefix, title);
            ((TextView) this.secondPicker).setText(styledText);
            AppContext app;
            String eventName;
            // The event name records whether the current sound was in one of the lists. Empty
            // lists count as not found.
            if (found) {
               app = AppContext.INSTANCE;
               eventName = "prefs_sound_internal";
            } else {
               app = AppContext.INSTANCE;
               eventName = "prefs_sound_external";
            }
            Analytics.logEvent(app, eventName, null);
            return Unit.INSTANCE;
      }
   }
}
