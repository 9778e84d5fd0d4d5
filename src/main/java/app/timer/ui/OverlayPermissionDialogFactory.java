/*
 * Builds the message text for the overlay permission dialog and wraps it in a dialog layout from
 * TimerDialogViews. The confirm button is wired to PremiumAction mode 0 and the cancel button has
 * no action. The layout is returned as the function's result.
 */
package app.timer.ui;

import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the overlay permission dialog content. invoke receives the activity as its argument.
 */
public final class OverlayPermissionDialogFactory implements Function1 {
    public final boolean showXiaomiNote;

    public OverlayPermissionDialogFactory(boolean showXiaomiNote) {
        this.showXiaomiNote = showXiaomiNote;
    }

    @Override
    public final Object invoke(Object activity) {
        // The argument must be a TimerActivity, or this cast throws ClassCastException.
        TimerActivity timerActivity = (TimerActivity) activity;
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        StringBuilder sb = new StringBuilder();
        sb.append(timerActivity.getString(R.string.overlay_permission_message));
        // The Xiaomi note is added after a blank line, and only when showXiaomiNote is true.
        if (showXiaomiNote) {
            sb.append("\n\n").append(timerActivity.getString(R.string.overlay_permission_xiaomi));
        }
        String message = sb.toString();
        Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
        TextView textView = TimerDialogViews.createLabel(timerActivity, message);
        // The confirm button runs PremiumAction mode 0, which dismisses the dialog and opens the
        // overlay permission settings.
        PremiumAction action = new PremiumAction(timerActivity, 0);
        // The value returned is whatever createDialogLayout builds. Cancel is given a null action,
        // and the other arguments are passed through unchanged.
        return TimerDialogViews.createDialogLayout(
                timerActivity,
                CollectionsKt.listOf(textView),
                R.string.permission_title,
                null,
                R.string.open_settings,
                action,
                android.R.string.cancel,
                null,
                null,
                392);
    }
}
