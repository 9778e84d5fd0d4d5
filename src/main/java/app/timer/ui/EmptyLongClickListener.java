/*
 * Long-click listener that reports every long click as consumed, whatever the mode, and does
 * nothing else.
 */
package app.timer.ui;

import android.view.View;

public final class EmptyLongClickListener implements View.OnLongClickListener {
   public final int mode;

   public EmptyLongClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public boolean onLongClick(View v) {
      switch (mode) {
         case 0:
            // Returning true marks the long press as handled, so no normal click follows it.
            return true;
         default:
            return true;
      }
   }
}
