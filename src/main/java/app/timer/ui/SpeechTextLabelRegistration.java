package app.timer.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Argument order picks the mode. (state, item) removes the updater; (item, state) refreshes its
 * label once and then registers it.
 */
public final class SpeechTextLabelRegistration implements Function0 {
   public final TimerItem state;
   public final LabelUpdater item;
   public final int mode;

   public SpeechTextLabelRegistration(TimerItem state, LabelUpdater item) {
      this.mode = 1;
      this.state = state;
      this.item = item;
   }

   public SpeechTextLabelRegistration(LabelUpdater item, TimerItem state) {
      this.mode = 0;
      this.item = item;
      this.state = state;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
         default:
            LabelUpdater localLabelUpdater1 = this.item;
            localLabelUpdater1.invoke();
            // Nothing here checks for an existing entry before adding.
            List localList1 = this.state.speechTextListeners;
            localList1.add(localLabelUpdater1);
            return Unit.INSTANCE;
         case 1:
            List localList2 = this.state.speechTextListeners;
            localList2.remove(this.item);
            return Unit.INSTANCE;
      }
   }
}
