package app.timer.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only the constructor's argument order sets the mode. (item, state) refreshes the label and adds
 * it to soundDurationListeners; (state, item) removes it.
 */
public final class SoundDurationLabelRegistration implements Function0 {
   public final TimerItem state;
   public final LabelUpdater item;
   public final int mode;

   public SoundDurationLabelRegistration(TimerItem state, LabelUpdater item) {
      this.mode = 1;
      this.state = state;
      this.item = item;
   }

   public SoundDurationLabelRegistration(LabelUpdater item, TimerItem state) {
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
            List localList1 = this.state.soundDurationListeners;
            localList1.add(localLabelUpdater1);
            return Unit.INSTANCE;
         case 1:
            List localList2 = this.state.soundDurationListeners;
            localList2.remove(this.item);
            return Unit.INSTANCE;
      }
   }
}
