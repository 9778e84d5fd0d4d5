/*
 * Function taking the timer activity and returning a dialog view. The view holds an option list
 * built from labels and the selected index. Picks go to an ItemSelectHandler built over the values
 * array and the activity.
 */
package app.timer.ui;

import com.syrator.timer.R;
import com.syrator.timer.TimerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Builds a single-choice dialog over the given labels and values. */
public final class ChoiceDialog implements Function1 {
    public final String[] labels;
    public final int selected;
    public final int[] values;

    public ChoiceDialog(int selected, String[] labels, int[] values) {
        this.labels = labels;
        this.selected = selected;
        this.values = values;
    }

    @Override
    public final Object invoke(Object activity) {
        TimerActivity timerActivity = (TimerActivity) activity;
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        ItemSelectHandler onSelect = new ItemSelectHandler(this.values, timerActivity, 0);
        // The title is always the gradual-volume string. The list is the only content, and the
        // remaining arguments are passed as null or the fixed 504.
        return TimerDialogViews.createDialogLayout(timerActivity,
                TimerDialogViews.createOptionList(timerActivity, this.labels, this.selected, null, onSelect),
                R.string.gradual_volume, null, null, null, null, null, null, 504);
    }
}
