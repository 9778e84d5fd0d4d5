/*
 * Shifts the panel's timer by 30 seconds when invoked: mode 0 subtracts 30000 ms and any other
 * mode adds it, and both return Unit.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdjustTimeAction implements Function0 {
   public final TimerPanel panel;
   public final int mode;

   public AdjustTimeAction(TimerPanel panel, int mode) {
      this.mode = mode;
      this.panel = panel;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
            this.panel.timer.addTime(-30000L);
            return Unit.INSTANCE;
         default:
            this.panel.timer.addTime(30000L);
            return Unit.INSTANCE;
      }
   }
}
