package app.timer.ui;

import android.view.View;

import app.timer.TimerOverlay;

public final class EmptyClickListener implements View.OnClickListener {
   public final int mode;

   public EmptyClickListener(int mode) {
      this.mode = mode;
   }

   private void ignoreClick(View view) {}

   @Override
   public void onClick(View v) {
      switch (mode) {
         case 0:
            return;
         case 1:
            return;
         case 2:
            break;
         case 3:
            break;
         default:
            // Only the default mode has an effect: it plays the overlay's exit animation, after
            // which the overlay is removed. Modes 2 and 3 break instead of returning, with the
            // same result.
            TimerOverlay.hide(false);
            return;
      }
   }
}
