/*
 * Fades the panel's background in step with a ValueAnimator.
 */
package app.timer.ui;

import android.animation.ValueAnimator;
import kotlin.jvm.internal.Intrinsics;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final TimerPanel panel;

   public AlphaUpdateListener(TimerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      Intrinsics.checkNotNullParameter(animation, "it");
      // Maps the fraction 0..1 to alpha 0..255; for example 0.5 gives 127.5, which the cast
      // truncates to 127.
      this.panel.getBackground().setAlpha((int)(animation.getAnimatedFraction() * 255));
   }
}
