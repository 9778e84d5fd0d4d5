/*
 * Runs one of three dialog jobs, chosen by mode, with four untyped fields whose meaning depends on
 * the mode. Mode 0 writes the item's alarm sound title into a TextView, and mode 1 copies two
 * NumberPicker values into Ref.IntRef holders. Any other mode closes the dialog and turns those
 * holders into a sound duration in seconds. When mode 1 and mode 2 are built with the same IntRef
 * objects, the values copied in mode 1 are the ones mode 2 stores.
 */
package app.timer.ui;

import android.text.SpannableString;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class TimeLabelAction implements Function0 {
   public final Object view;
   public final Object activity;
   public final Object state;
   public final Object unit;
   public final int mode;

   /**
    * Sets mode 2, keeping unitState in view and amountState in unit.
    */
   public TimeLabelAction(TimerActivity timerActivity, TimerItem timerItem, Ref.IntRef unitState, Ref.IntRef amountState) {
      mode = 2;
      activity = timerActivity;
      state = timerItem;
      view = unitState;
      unit = amountState;
   }

   public TimeLabelAction(View view, Object activity, Object state, Object unit, int mode) {
      this.mode = mode;
      this.view = view;
      this.activity = activity;
      this.state = state;
      this.unit = unit;
   }

   @Override
   public Object invoke() {
      switch (mode) {
         case 0:
            // In this mode unit holds a String, which is passed together with the sound uri to
            // resolve the title.
            String titleText = TimerDialogViews.resolveRingtoneTitle(((TimerItem) state).getSoundUri(), (String) unit);
            TimerActivity timerActivity = (TimerActivity) activity;
            SpannableString title = TimerDialogViews.createStyledTitleFromResource(R.string.alarm_sound, timerActivity, titleText);
            ((TextView) view).setText(title);
            return Unit.INSTANCE;
         case 1:
            NumberPicker amountPicker = (NumberPicker) view;
            amountPicker.clearFocus();
            NumberPicker unitPicker = (NumberPicker) unit;
            // Here activity holds the amount holder and state holds the unit holder, while the
            // pickers sit in view and unit.
            Ref.IntRef amountState = (Ref.IntRef) activity;
            amountState.element = amountPicker.getValue();
            Ref.IntRef unitState = (Ref.IntRef) state;
            unitState.element = unitPicker.getValue();
            return Unit.INSTANCE;
         default:
            ((TimerActivity) activity).getDialogStack().dismiss();

            // Any mode other than 0 and 1 lands here, and dismisses the dialog before storing the
            // duration.
            int seconds = 0;
            Ref.IntRef selectedUnit = (Ref.IntRef) view;
            // Unit 0 takes the amount as seconds, and any other unit multiplies it by 60; for
            // example, amount 5 with unit 1 stores 300.
            if (selectedUnit.element == 0) {
               seconds = ((Ref.IntRef) unit).element;
            } else {
               seconds = ((Ref.IntRef) unit).element * 60;
            }

            TimerItem timerItem = (TimerItem) state;
            // Written through the property delegate with PROPERTIES[5], the same pattern
            // SaveSettingsAction uses for speech with PROPERTIES[3].
            timerItem.soundDurationProperty.setValue(timerItem, TimerItem.PROPERTIES[5], seconds);
            return Unit.INSTANCE;
      }
   }
}
