package app.timer.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Argument order picks the mode. (item, state) applies the color once and adds the updater to
 * backgroundUpdaters; (state, item) removes it.
 */
public final class ColorUpdateAction implements Function0 {
   public final TimerItem state;
   public final BackgroundColorUpdater item;
   public final int mode;

   public ColorUpdateAction(TimerItem state, BackgroundColorUpdater item) {
      this.mode = 1;
      this.state = state;
      this.item = item;
   }

   public ColorUpdateAction(BackgroundColorUpdater item, TimerItem state) {
      this.mode = 0;
      this.item = item;
      this.state = state;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
         default:
            BackgroundColorUpdater localBackgroundColorUpdater1 = this.item;
            // Applied before registering, so the view gets the color right away rather than only
            // on a later onTimerChanged call.
            localBackgroundColorUpdater1.onTimerChanged();
            List localList1 = this.state.taskCallbacks;
            localList1.add(localBackgroundColorUpdater1);
            return Unit.INSTANCE;
         case 1:
            BackgroundColorUpdater backgroundColorUpdater2 = this.item;
            List localList2 = this.state.taskCallbacks;
            localList2.remove(backgroundColorUpdater2);
            return Unit.INSTANCE;
      }
   }
}
