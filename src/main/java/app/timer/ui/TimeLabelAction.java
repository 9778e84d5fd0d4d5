package app.timer.ui;

import android.text.SpannableString;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrator.timer.TimerActivity;

public final class TimeLabelAction implements B2.a_2 {
   public final Object view;
   public final Object activity;
   public final Object state;
   public final Object unit;
   public final int mode;

   /**
    * Sets mode 2, keeping selectionState in view and minuteState in unit.
    */
   public TimeLabelAction(TimerActivity timerActivity, TimerItem timerItem, C2.n_2 selectionState, C2.n_2 minuteState) {
      mode = 2;
      activity = timerActivity;
      state = timerItem;
      view = selectionState;
      unit = minuteState;
   }

   public TimeLabelAction(View view, Object activity, Object state, Object unit, int mode) {
      this.mode = mode;
      this.view = view;
      this.activity = activity;
      this.state = state;
      this.unit = unit;
   }

   @Override
   public Object a() {
      switch (mode) {
         case 0:
            // Mode 0 expects unit to hold the String used to resolve the title.
            String titleText = TimerDialogViews.resolveRingtoneTitle(((TimerItem) state).getSoundUri2(), (String) unit);
            TimerActivity timerActivity = (TimerActivity) activity;
            SpannableString title = TimerDialogViews.createStyledTitleFromResource(2131755144, timerActivity, titleText);
            ((TextView) view).setText(title);
            return r2.f.c;
         case 1:
            NumberPicker hourPicker = (NumberPicker) view;
            // Clearing focus first applies any value still being typed before it is read.
            hourPicker.clearFocus();
            NumberPicker minutePicker = (NumberPicker) unit;
            C2.n_2 hourState = (C2.n_2) activity;
            hourState.m = hourPicker.getValue();
            C2.n_2 minuteState = (C2.n_2) state;
            minuteState.m = minutePicker.getValue();
            return r2.f.c;
         default:
            ((TimerActivity) activity).getDialogStack().call();

            // Any mode other than 0 and 1 lands here, and calls the dialog stack before storing
            // the duration.
            int hourVal = 0;
            C2.n_2 hourSel = (C2.n_2) view;
            // Selector 0 keeps the value as seconds. Any other selector multiplies by 60, so 3
            // becomes 180.
            if (hourSel.m == 0) {
               hourVal = ((C2.n_2) unit).m;
            } else {
               hourVal = ((C2.n_2) unit).m * 60;
            }

            int duration = hourVal;
            TimerItem timerItem = (TimerItem) state;
            timerItem.soundDurationDelegate.setValue(TimerItem.properties[5], duration);
            return r2.f.c;
      }
   }
}
