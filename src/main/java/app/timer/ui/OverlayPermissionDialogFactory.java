package app.timer.ui;

import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the trial dialog content. c receives the activity as its argument.
 */
public final class OverlayPermissionDialogFactory implements Function1 {
    public final boolean showDetails;

    public OverlayPermissionDialogFactory(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public final Object invoke(Object context) {
        TimerActivity timerActivity = (TimerActivity) context;
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        StringBuilder sb = new StringBuilder();
        sb.append(timerActivity.getString(R.string.overlay_permission_message));
        // The detail text is added after a blank line, and only when showDetails is true.
        if (showDetails) {
            sb.append("\n\n").append(timerActivity.getString(R.string.overlay_permission_xiaomi));
        }
        String warningText = sb.toString();
        Intrinsics.checkNotNullExpressionValue(warningText, "toString(...)");
        TextView textView = TimerDialogViews.createLabel(timerActivity, warningText);
        // The confirm button runs PremiumAction mode 0, which dismisses the dialog and opens the
        // overlay permission settings.
        PremiumAction action = new PremiumAction(timerActivity, 0);
        int resId = R.string.permission_title;
        return TimerDialogViews.createDialogLayout(
                timerActivity,
                CollectionsKt.listOf(textView),
                resId,
                null,
                R.string.open_settings,
                action,
                android.R.string.cancel,
                null,
                null,
                392);
    }
}
