/*
 * Converts a color to HSL in one shared array, changes its lightness or hue, and converts it back;
 * it also holds a cached thread pool and builds package-qualified intent action strings for alarm
 * types.
 */
package app.timer.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public abstract class ColorUtils {

    public static final ExecutorService executor;
    /**
     * Scratch array shared by adjustForTheme and shiftHue, so each call overwrites the previous
     * call's values.
     */
    public static final float[] hslBuffer;

    static {
        ExecutorService executorNewCachedThreadPool = Executors.newCachedThreadPool();
        Intrinsics.checkNotNullExpressionValue(executorNewCachedThreadPool, "newCachedThreadPool(...)");
        executor = executorNewCachedThreadPool;
        hslBuffer = new float[3];
    }

    public static final int adjustForTheme(int color) {
        float[] hsl = hslBuffer;
        androidx.core.graphics.ColorUtils.colorToHSL(color, hsl);
        // Light themes get dark colors and dark themes get light colors.
        if (!AppContext.isDarkTheme() && hsl[2] > 0.5f) {
            // Mirrors lightness around 0.5, so 0.8 becomes 0.2; lightness of exactly 0.5 is
            // returned unchanged in either theme.
            hsl[2] = 1.0f - hsl[2];
            return androidx.core.graphics.ColorUtils.HSLToColor(hsl);
        }
        if (!AppContext.isDarkTheme() || !(hsl[2] < 0.5f)) {
            return color;
        }
        hsl[2] = 1.0f - hsl[2];
        return androidx.core.graphics.ColorUtils.HSLToColor(hsl);
    }

    public static final int shiftHue(int color) {
        float[] hsl = hslBuffer;
        androidx.core.graphics.ColorUtils.colorToHSL(color, hsl);
        float hue = hsl[0] + 30.0f;
        // Wraps the hue back into 0 to 360, so 350 + 30 = 380 becomes 20.
        hsl[0] = hue % 360.0f;
        // Lightness moves 0.25 toward the other half, so 0.3 becomes 0.55 and 0.6 becomes 0.35.
        hsl[2] = hsl[2] + (hsl[2] < 0.5f ? 0.25f : -0.25f);
        return androidx.core.graphics.ColorUtils.HSLToColor(hsl);
    }

    public static final String intentAction(AlarmType alarmType) {
        return AppContext.getApplication().getPackageName() + "." + alarmType.name();
    }
}
