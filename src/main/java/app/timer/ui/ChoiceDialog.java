package app.timer.ui;

import com.syrator.timer.TimerActivity;

import runtime.ParamChecks;

/** Builds a single-choice dialog over the given labels and values. */
public final class ChoiceDialog implements B2.l_2 {
    public final String[] labels;
    public final int selected;
    public final int[] values;

    /**
     * selected marks the highlighted label. Only values reaches the select handler, along with the
     * activity.
     */
    public ChoiceDialog(int i, String[] strArr, int[] iArr) {
        this.labels = strArr;
        this.selected = i;
        this.values = iArr;
    }

    @Override
    public final Object c(Object obj) {
        return invoke(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        TimerActivity timerActivity = (TimerActivity) obj;
        ParamChecks.checkNotNull(timerActivity, "activity");
        ItemSelectHandler onSelect = new ItemSelectHandler(this.values, timerActivity, 0);
        return TimerDialogViews.createDialogLayout(timerActivity,
                TimerDialogViews.createOptionList(timerActivity, this.labels, this.selected, null, onSelect),
                2131755145, null, null, null, null, null, null, 504);
    }
}
