/*
 * Refreshes a dialog label from a TimerItem. Mode 0 shows the speech text under the speech title,
 * and any other mode shows the formatted sound duration under the sound-duration title.
 */
package app.timer.ui;

import android.text.SpannableString;
import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LabelUpdater implements Function0 {
   public final TextView textView;
   public final TimerActivity activity;
   public final TimerItem timer;
   public final int mode;

   public LabelUpdater(TextView textView, TimerActivity activity, TimerItem timer, int mode) {
      this.mode = mode;
      this.textView = textView;
      this.activity = activity;
      this.timer = timer;
   }

   @Override
   public Object invoke() {
      // Reads the item at call time, so calling invoke() again refreshes the label with the
      // current values.
      switch (this.mode) {
         case 0:
            String speechText = this.timer.getSpeechText();
            // The title resource and the value are combined into one SpannableString, so the label
            // keeps its styling when set.
            SpannableString speechTitle = TimerDialogViews.createStyledTitleFromResource(R.string.speech, this.activity, speechText);
            this.textView.setText(speechTitle);
            return Unit.INSTANCE;
         default:
            int soundDuration = this.timer.getSoundDuration();
            // The raw int is never shown directly; formatDuration turns it into text for this
            // activity before it is styled.
            SpannableString title = TimerDialogViews.createStyledTitleFromResource(R.string.sound_duration, this.activity, TimerDialogViews.formatDuration(this.activity, soundDuration));
            this.textView.setText(title);
            return Unit.INSTANCE;
      }
   }
}
