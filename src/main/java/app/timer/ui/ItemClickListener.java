/*
 * Click handler for one row of a single-choice list. It asks predicate about this row's position
 * and, only when the answer is true, calls TimerDialogViews.updateSelection with the shared rows,
 * selection holder and check icon.
 */
package app.timer.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Click listener for a row of a single-choice list: moves the selection to this row if the
 * predicate allows it.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Function1 predicate;
    public final int position;
    public final ArrayList rows;
    public final Ref.IntRef selectionState;
    public final Drawable checkIcon;

    public ItemClickListener(Function1 predicate, int position, ArrayList rows, Ref.IntRef selectionState, Drawable checkIcon) {
        this.predicate = predicate;
        this.position = position;
        this.rows = rows;
        this.selectionState = selectionState;
        this.checkIcon = checkIcon;
    }

    @Override
    public void onClick(View view) {
        // The predicate must return a Boolean. A null or non-Boolean result throws from the cast
        // or the unboxing.
        if (((Boolean) predicate.invoke(position)).booleanValue()) {
            TimerDialogViews.updateSelection(rows, selectionState, checkIcon, position);
        }
    }
}
