/*
 * Multiplies by the activity's static density and casts to int, so any fraction is dropped: dp(16)
 * at 2.625 is 42.
 */
package util;

import com.syrator.timer.TimerActivity;

/**
 * Density scaling for the dialog toolkit (TimerDialogViews) and TimerGridView.
 * dp(24) is 72 px at density 3; TimerActivity.density is read at each call.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp(int value) {
        return (int) (value * TimerActivity.density);
    }
}
