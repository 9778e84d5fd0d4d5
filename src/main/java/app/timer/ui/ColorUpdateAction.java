package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Argument order picks the mode. (colorUpdater, timer) applies the color once and adds the updater
 * to taskCallbacks; (timer, colorUpdater) removes it.
 */
public final class ColorUpdateAction implements Function0 {
   public final TimerItem timer;
   public final BackgroundColorUpdater colorUpdater;
   public final int mode;

   public ColorUpdateAction(TimerItem timer, BackgroundColorUpdater colorUpdater) {
      this.mode = 1;
      this.timer = timer;
      this.colorUpdater = colorUpdater;
   }

   public ColorUpdateAction(BackgroundColorUpdater colorUpdater, TimerItem timer) {
      this.mode = 0;
      this.colorUpdater = colorUpdater;
      this.timer = timer;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
         default:
            // Applied before registering, so the view gets the color right away rather than only
            // on a later onTimerChanged call.
            this.colorUpdater.onTimerChanged();
            this.timer.taskCallbacks.add(this.colorUpdater);
            return Unit.INSTANCE;
         case 1:
            this.timer.taskCallbacks.remove(this.colorUpdater);
            return Unit.INSTANCE;
      }
   }
}
