package app.timer.ui;

import java.util.List;

/**
 * Argument order picks the mode. (state, item) removes the updater; (item, state) refreshes its
 * label once and then registers it.
 */
public final class ItemAddAction implements B2.a_2 {
   public final TimerItem state;
   public final LabelUpdater item;
   public final int mode;

   public ItemAddAction(TimerItem state, LabelUpdater item) {
      this.mode = 1;
      this.state = state;
      this.item = item;
   }

   public ItemAddAction(LabelUpdater item, TimerItem state) {
      this.mode = 0;
      this.item = item;
      this.state = state;
   }

   @Override
   public Object a() {
      switch (this.mode) {
         case 0:
         default:
            LabelUpdater localLabelUpdater1 = this.item;
            localLabelUpdater1.a();
            // Nothing here checks for an existing entry before adding.
            List localList1 = this.state.labelUpdaters;
            localList1.add(localLabelUpdater1);
            return r2.f.c;
         case 1:
            List localList2 = this.state.labelUpdaters;
            localList2.remove(this.item);
            return r2.f.c;
      }
   }
}
