package util;

import com.syrator.timer.TimerActivity;

import java.util.Collections;
import java.util.List;

/**
 * Density scaling and one-view lists for the dialog toolkit (TimerDialogViews) and TimerGridView.
 * dp(24) is 72 px at density 3; TimerActivity.density is read at each call.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp(int value) {
        return (int) (value * TimerActivity.density);
    }

    /** Same as dp. */
    public static int dpToPx(int value) {
        return dp(value);
    }

    /** A read-only list holding the one element (kotlin.collections.listOf(element)). */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    /** Same as listOf. */
    public static <T> List<T> toList(T element) {
        return listOf(element);
    }

    /** Same as listOf. */
    public static <T> List<T> wrap(T element) {
        return listOf(element);
    }

    /** Same as listOf. */
    public static <T> List<T> getChildViews(T element) {
        return listOf(element);
    }
}
