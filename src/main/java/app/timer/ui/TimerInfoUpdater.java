/*
 * Fills a settings-row TextView with a one-line summary of a preference chosen by mode. Each
 * invoke reads the current values from AppContext, so calling it again shows later changes. Modes
 * 0, 1 and the default build a styled title-plus-value with createStyledTitleFromResource. Mode 2
 * puts a trial countdown into the premium message. invoke returns Unit so the object can serve as
 * a Kotlin Function0.
 */
package app.timer.ui;

import android.content.Context;
import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * mode selects which summary the TextView shows. It is rerun whenever the registrations refresh it.
 */
public final class TimerInfoUpdater implements Function0 {
    public final int mode;
    public final TextView textView;
    public final TimerActivity activity;

    public TimerInfoUpdater(TextView textView, TimerActivity timerActivity, int mode) {
        this.mode = mode;
        this.textView = textView;
        this.activity = timerActivity;
    }

    @Override
    public final Object invoke() {
        TextView textView = this.textView;
        Context context = this.activity;
        switch (this.mode) {
            case 0: {
                StringBuilder builder = new StringBuilder();
                // keepScreenOn is treated as a bit set: bits 1, 2 and 4 each add a label followed
                // by ", ". For example, 3 yields the running and expired labels joined by a comma,
                // while 0 shows only the never label.
                if (AppContext.getKeepScreenOn() == 0) {
                    builder.append(context.getString(R.string.keep_screen_on_never));
                } else {
                    if ((AppContext.getKeepScreenOn() & 1) != 0) {
                        StringsKt.append(builder, context.getString(R.string.keep_screen_on_running), ", ");
                    }
                    if ((AppContext.getKeepScreenOn() & 2) != 0) {
                        StringsKt.append(builder, context.getString(R.string.keep_screen_on_expired), ", ");
                    }
                    if ((AppContext.getKeepScreenOn() & 4) != 0) {
                        StringsKt.append(builder, context.getString(R.string.keep_screen_on_paused), ", ");
                    }
                    // Drop the trailing ", "
                    builder.delete(builder.length() - 2, builder.length());
                }
                textView.setText(TimerDialogViews.createStyledTitleFromResource(R.string.keep_screen_on, context, builder.toString()));
                return Unit.INSTANCE;
            }
            case 1: {
                // The order of entries comes from the resource array, so reordering that array
                // swaps the two summaries.
                String[] options = TimerDialogViews.getStringArray(context, R.array.on_expiry_options);
                // AppContext.onExpiryLaunchApp true picks entry 0 of the array, false picks entry 1.
                textView.setText(TimerDialogViews.createStyledTitleFromResource(R.string.on_expiry, context, options[!AppContext.onExpiryLaunchApp ? 1 : 0]));
                return Unit.INSTANCE;
            }
            case 2: {
                long remaining = AppContext.getTrialRemainingMillis();
                String suffix;
                // With no trial time left the suffix is empty, and the premium message is shown
                // without a countdown.
                if (remaining <= 0L) {
                    suffix = "";
                } else {
                    // The remaining milliseconds are split into units, and only the largest
                    // nonzero unit and the one below it are shown. For example, 90061000 ms gives
                    // 1 day, 1 hour, 1 minute and 1 second, displayed as "1 days 1 hours".
                    long seconds = remaining / 1000 % 60;
                    long minutes = remaining / 60000 % 60;
                    long hours = remaining / 3600000 % 24;
                    long days = remaining / 86400000;
                    suffix = "\n\nExpires in ".concat(days > 0L
                            ? String.format("%d days %d hours", days, hours)
                            : hours > 0L
                            ? String.format("%d hours %d minutes", hours, minutes)
                            : minutes > 0L
                            ? String.format("%d minutes %d seconds", minutes, seconds)
                            : String.format("%d seconds", seconds));
                }
                textView.setText(context.getString(R.string.premium_message, suffix));
                return Unit.INSTANCE;
            }
            default: {
                // Any mode other than 0, 1 or 2 shows the gradual-volume duration, with its sign
                // dropped as in the choice dialog.
                textView.setText(TimerDialogViews.createStyledTitleFromResource(R.string.gradual_volume, context, TimerDialogViews.formatDuration(context, Math.abs(AppContext.gradualVolume))));
                return Unit.INSTANCE;
            }
        }
    }
}
