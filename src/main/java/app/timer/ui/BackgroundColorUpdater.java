package app.timer.ui;

import android.view.View;

public final class BackgroundColorUpdater implements TaskCallback {
   public final View view;
   public final TimerItem timer;

   public BackgroundColorUpdater(View view, TimerItem timer) {
      this.view = view;
      this.timer = timer;
   }

   @Override
   public void onTimerChanged() {
      // Reads the color on each call, so every onTimerChanged applies the current value.
      this.view.setBackgroundColor(this.timer.getColor());
   }
}
