/*
 * Keeps a label showing the timer's speech text by adding its updater to speechTextListeners and
 * removing it later. The two modes are built as a pair around one updater instance.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Argument order picks the mode. (timer, labelUpdater) removes the updater; (labelUpdater, timer)
 * refreshes its label once and then registers it.
 */
public final class SpeechTextLabelRegistration implements Function0 {
   public final TimerItem timer;
   public final LabelUpdater labelUpdater;
   public final int mode;

   public SpeechTextLabelRegistration(TimerItem timer, LabelUpdater labelUpdater) {
      this.mode = 1;
      this.timer = timer;
      this.labelUpdater = labelUpdater;
   }

   public SpeechTextLabelRegistration(LabelUpdater labelUpdater, TimerItem timer) {
      this.mode = 0;
      this.labelUpdater = labelUpdater;
      this.timer = timer;
   }

   @Override
   public Object invoke() {
      switch (this.mode) {
         case 0:
         default:
            // Refreshing before adding shows the current text without waiting for the next change.
            this.labelUpdater.invoke();
            // Nothing here checks for an existing entry before adding.
            this.timer.speechTextListeners.add(this.labelUpdater);
            return Unit.INSTANCE;
         case 1:
            // Removal matches by instance, so it must use the updater object that the mode-0
            // instance added.
            this.timer.speechTextListeners.remove(this.labelUpdater);
            return Unit.INSTANCE;
      }
   }
}
