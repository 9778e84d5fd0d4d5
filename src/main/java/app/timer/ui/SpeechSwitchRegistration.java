/*
 * Adds a switch updater to a timer's speech-enabled listener list, or removes it, so the switch
 * follows the timer's speech setting while it is registered.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Argument order picks the mode. (switchUpdater, timer) runs the updater once and then adds it to
 * speechEnabledListeners; (timer, switchUpdater) removes it.
 */
public final class SpeechSwitchRegistration implements Function0 {
   public final TimerItem timer;
   public final TimerActionTask switchUpdater;
   public final int mode;

   public SpeechSwitchRegistration(TimerActionTask switchUpdater, TimerItem timer) {
      this.mode = 0;
      this.switchUpdater = switchUpdater;
      this.timer = timer;
   }

   public SpeechSwitchRegistration(TimerItem timer, TimerActionTask switchUpdater) {
      this.mode = 1;
      this.timer = timer;
      this.switchUpdater = switchUpdater;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
         default:
            // Running the updater before registering makes the switch match the current setting at
            // once.
            this.switchUpdater.invoke();
            // No duplicate check is made before adding.
            this.timer.speechEnabledListeners.add(this.switchUpdater);
            return Unit.INSTANCE;
         case 1:
            // This needs the same updater instance that the paired adding object registered,
            // because removal matches by instance.
            this.timer.speechEnabledListeners.remove(this.switchUpdater);
            return Unit.INSTANCE;
      }
   }
}
