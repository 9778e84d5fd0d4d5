/*
 * Copies the EditText's current text into the timer's name on every editor action, whatever its id
 * or event.
 */
package app.timer.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   public final TimerItem timer;
   public final EditText editText;

   public EditorActionListener(TimerItem timer, EditText editText) {
      this.timer = timer;
      this.editText = editText;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      String text = editText.getText().toString();
      timer.setName(text);
      // Returning false leaves the action unconsumed, so the default handling for that action
      // still runs.
      return false;
   }
}
