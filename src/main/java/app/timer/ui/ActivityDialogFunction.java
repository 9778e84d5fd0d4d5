package app.timer.ui;

import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a dialog for the activity passed in. Mode 0 builds the timer dialog; any other mode
 * builds a dialog with one resource label and a TimerActionTask as its action.
 */
public final class ActivityDialogFunction implements Function1 {
   public final TimerPanel padView;
   public final int mode;

   public ActivityDialogFunction(TimerPanel view, int mode) {
      this.mode = mode;
      this.padView = view;
   }

   @Override
   public Object invoke(Object activity) {
      switch (this.mode) {
         case 0:
            // The argument must be a TimerActivity, or this throws ClassCastException.
            TimerActivity activity2 = (TimerActivity) activity;
            Intrinsics.checkNotNullParameter(activity2, "activity");
            return TimerDialogViews.createTimerDialog(activity2, this.padView.timer);
         default:
            TimerActivity activity3 = (TimerActivity) activity;
            Intrinsics.checkNotNullParameter(activity3, "activity");
            TextView titleLabel = TimerDialogViews.createLabelFromResource(activity3, R.string.delete_timer_question);
            TimerActionTask actionTask = new TimerActionTask(activity3, this.padView, 0);
            List extraViews = CollectionsKt.listOf(titleLabel);
            return TimerDialogViews.createDialogLayout(activity3, extraViews, null, null, R.string.delete, actionTask, android.R.string.cancel, null, null, 396);
      }
   }
}
