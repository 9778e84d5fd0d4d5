package app.timer.ui;

import android.view.View;

import com.syrator.timer.TimerActivity;

/**
 * Runs the given action on click. When the action is null, the click goes to the activity's dialog
 * stack instead.
 */
public final class ClickDispatcher implements View.OnClickListener {
   public final B2.a_2 action;
   public final TimerActivity activity;
   public final int mode;

   public ClickDispatcher(B2.a_2 action, TimerActivity activity, int mode) {
      this.mode = mode;
      this.action = action;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Every mode takes the same path, so the mode value does not change behaviour.
      switch (this.mode) {
         case 0:
         default:
            B2.a_2 callback = this.action;
            if (callback != null) {
               callback.a();
            } else {
               this.activity.getDialogStack().call();
            }
            return;
         case 1:
            B2.a_2 callback2 = this.action;
            if (callback2 != null) {
               callback2.a();
            } else {
               this.activity.getDialogStack().call();
            }
      }
   }
}
