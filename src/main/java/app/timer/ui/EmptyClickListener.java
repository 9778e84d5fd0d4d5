package app.timer.ui;

import android.view.View;
import android.widget.FrameLayout;

import app.timer.TimerOverlay;

public final class EmptyClickListener implements View.OnClickListener {
   public final int mode;

   public EmptyClickListener(int mode) {
      this.mode = mode;
   }

   private void ignoreClick(View view) {}

   @Override
   public void onClick(View v) {
      // Most modes only read a static field and do nothing else.
      switch (mode) {
         case 0:
            TimerPanel sharedInstance = TimerPanel.sharedInstance;
            return;
         case 1:
            return;
         case 2:
            break;
         case 3:
            FrameLayout container = TimerView.overlayContainer;
            break;
         default:
            FrameLayout defaultContainer = TimerView.overlayContainer;
            // Only the default mode has an effect: it makes the overlay visible again. Modes 2 and
            // 3 break instead of returning, with the same result.
            TimerOverlay.hide(false);
            return;
      }
   }
}
