package app.timer.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Argument order picks the mode. (item, state) runs the task once and then adds it to speechEnabledListeners;
 * (state, item) removes it.
 */
public final class SpeechSwitchRegistration implements Function0 {
   public final TimerItem state;
   public final TimerActionTask item;
   public final int mode;

   public SpeechSwitchRegistration(TimerActionTask item, TimerItem state) {
      this.mode = 0;
      this.item = item;
      this.state = state;
   }

   public SpeechSwitchRegistration(TimerItem state, TimerActionTask item) {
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
            List speechEnabledListeners = this.state.speechEnabledListeners;
            // No duplicate check is made before adding.
            speechEnabledListeners.add(action);
            return Unit.INSTANCE;
         case 1:
            List actionTasks2 = this.state.speechEnabledListeners;
            actionTasks2.remove(this.item);
            return Unit.INSTANCE;
      }
   }
}
