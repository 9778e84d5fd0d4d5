package app.timer.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Argument order picks the mode. (item, state) runs the task once and then adds it to actionTasks;
 * (state, item) removes it.
 */
public final class ItemRegisterAction implements Function0 {
   public final TimerItem state;
   public final TimerActionTask item;
   public final int mode;

   public ItemRegisterAction(TimerActionTask item, TimerItem state) {
      this.mode = 0;
      this.item = item;
      this.state = state;
   }

   public ItemRegisterAction(TimerItem state, TimerActionTask item) {
      this.mode = 1;
      this.state = state;
      this.item = item;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
         default:
            TimerActionTask action = this.item;
            action.invoke();
            List actionTasks = this.state.actionTasks;
            // No duplicate check is made before adding.
            actionTasks.add(action);
            return Unit.INSTANCE;
         case 1:
            List actionTasks2 = this.state.actionTasks;
            actionTasks2.remove(this.item);
            return Unit.INSTANCE;
      }
   }
}
