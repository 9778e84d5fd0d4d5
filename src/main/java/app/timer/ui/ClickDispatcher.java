/*
 * Click listener that runs the given action, or, when the action is null, dismisses the activity's
 * dialog stack instead.
 */
package app.timer.ui;

import android.view.View;

import com.syrator.timer.TimerActivity;
import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
   public final Function0 action;
   public final TimerActivity activity;
   public final int mode;

   public ClickDispatcher(Function0 action, TimerActivity activity, int mode) {
      this.mode = mode;
      this.action = action;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Mode 0, mode 1 and any other value take the same path, so the mode does not change the
      // result.
      switch (this.mode) {
         case 0:
         default:
            if (this.action != null) {
               this.action.invoke();
            } else {
               // A null action turns the click into a plain close of the top dialog.
               this.activity.getDialogStack().dismiss();
            }
            return;
         case 1:
            if (this.action != null) {
               this.action.invoke();
            } else {
               this.activity.getDialogStack().dismiss();
            }
      }
   }
}
