package app.timer.ui;

public final class AdjustTimeAction implements B2.a_2 {
   public final TimerPanel state;
   public final int mode;

   public AdjustTimeAction(TimerPanel view, int mode) {
      this.mode = mode;
      this.state = view;
   }

   @Override
   public Object a() {
      // Mode 0 takes 30 seconds (30000 ms) off the timer; any other mode adds 30 seconds.
      switch (this.mode) {
         case 0:
            this.state.timer.addTime(-30000L);
            return r2.f.c;
         default:
            this.state.timer.addTime(30000L);
            return r2.f.c;
      }
   }
}
