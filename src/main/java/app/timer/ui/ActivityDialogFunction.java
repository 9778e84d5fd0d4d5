/*
 * Builds one of two dialog views for a TimerPanel when called with the activity. Mode 0 returns
 * the timer dialog for the panel's timer, and any other mode returns a delete confirmation.
 */
package app.timer.ui;

import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityDialogFunction implements Function1 {
   public final TimerPanel padView;
   public final int mode;

   public ActivityDialogFunction(TimerPanel panel, int mode) {
      this.mode = mode;
      this.padView = panel;
   }

   @Override
   public Object invoke(Object activity) {
      switch (this.mode) {
         case 0: {
            TimerActivity timerActivity = (TimerActivity) activity;
            // Throws before any view is built if the activity is null.
            Intrinsics.checkNotNullParameter(timerActivity, "activity");
            return TimerDialogViews.createTimerDialog(timerActivity, this.padView.timer);
         }
         default: {
            TimerActivity timerActivity = (TimerActivity) activity;
            Intrinsics.checkNotNullParameter(timerActivity, "activity");
            TextView questionLabel = TimerDialogViews.createLabelFromResource(timerActivity, R.string.delete_timer_question);
            // The delete button runs this task in mode 0, bound to this panel.
            TimerActionTask deleteAction = new TimerActionTask(timerActivity, this.padView, 0);
            return TimerDialogViews.createDialogLayout(timerActivity, CollectionsKt.listOf(questionLabel), null, null, R.string.delete, deleteAction, android.R.string.cancel, null, null, 396);
         }
      }
   }
}
