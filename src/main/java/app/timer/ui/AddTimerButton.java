/*
 * Builds a round, raised image button whose fill color is read once from TimerGridView.activeColor
 * at construction. A click runs two steps in order: it dismisses the activity's dialog stack, then
 * inserts a default timer at the end of the shared timer list.
 */
package app.timer.ui;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.ImageView;

import com.syrator.timer.R;
import com.syrator.timer.TimerActivity;

import util.DensityUtils;

/**
 * The floating add button that a tap on the empty part of the grid shows (DialogFactory's default
 * kind, event "floating_add_button"): a round button in the bottom-right corner. A tap closes it
 * and appends a new timer, which opens that timer's dialog like the pad's add button.
 */
public final class AddTimerButton extends ImageView implements View.OnClickListener {
    public final TimerActivity activity;

    public AddTimerButton(TimerActivity activity) {
        super(activity);
        this.activity = activity;
        // At 56 dp across with 16 dp padding on each side, 24 dp are left for the add icon.
        int size = DensityUtils.dp(56);
        setMinimumWidth(size);
        setMinimumHeight(size);
        int padding = DensityUtils.dp(16);
        setPadding(padding, padding, padding, padding);
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(TimerGridView.activeColor);
        setBackground(background);
        setImageDrawable(activity.getDrawable(R.drawable.ic_add));
        setElevation(DensityUtils.dp(6));
        setContentDescription("Add");
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        activity.getDialogStack().dismiss();
        // Passing the current list size as the index appends the new timer after all the others.
        activity.timerLayout.insertTimer(AppContext.timers.size(), false);
    }
}
