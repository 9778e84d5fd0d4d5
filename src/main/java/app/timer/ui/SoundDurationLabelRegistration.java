/*
 * Links a label updater to a timer's sound-duration listener list. Two instances built around the
 * same updater, one per mode, add it and later take it out again.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only the constructor's argument order sets the mode. (labelUpdater, timer) refreshes the label
 * and adds it to soundDurationListeners; (timer, labelUpdater) removes it.
 */
public final class SoundDurationLabelRegistration implements Function0 {
   public final TimerItem timer;
   public final LabelUpdater labelUpdater;
   public final int mode;

   public SoundDurationLabelRegistration(TimerItem timer, LabelUpdater labelUpdater) {
      this.mode = 1;
      this.timer = timer;
      this.labelUpdater = labelUpdater;
   }

   public SoundDurationLabelRegistration(LabelUpdater labelUpdater, TimerItem timer) {
      this.mode = 0;
      this.labelUpdater = labelUpdater;
      this.timer = timer;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
         default:
            // Refreshing before registering shows the current duration at once, instead of after
            // the next change.
            this.labelUpdater.invoke();
            // From here on the timer notifies this updater whenever the sound duration changes.
            this.timer.soundDurationListeners.add(this.labelUpdater);
            return Unit.INSTANCE;
         case 1:
            // Removal finds the entry by the updater instance that the paired mode-0 object added.
            this.timer.soundDurationListeners.remove(this.labelUpdater);
            return Unit.INSTANCE;
      }
   }
}
