package app.timer.ui;

import android.view.View;

public final class BackgroundColorUpdater implements TaskCallback {
   public final View view;
   public final TimerItem state;

   public BackgroundColorUpdater(View view, TimerItem state) {
      this.view = view;
      this.state = state;
   }

   @Override
   public void onTimerChanged() {
      TimerItem vm = this.state;
      // Reads the color on each call, so every onTimerChanged applies the current value.
      this.view.setBackgroundColor(vm.getColor());
   }
}
