package app.timer.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public abstract class ColorUtils {

    public static final ExecutorService executor;
    /**
     * This one buffer is shared and overwritten by every call, so calls must not overlap across
     * threads.
     */
    public static final float[] hsvBuffer;

    static {
        ExecutorService executorNewCachedThreadPool = Executors.newCachedThreadPool();
        Intrinsics.checkNotNullExpressionValue(executorNewCachedThreadPool, "newCachedThreadPool(...)");
        executor = executorNewCachedThreadPool;
        hsvBuffer = new float[3];
    }

    public static final int adjustForTheme(int color) {
        float[] fArr = hsvBuffer;
        androidx.core.graphics.ColorUtils.colorToHSL(color, fArr);
        // Light themes get dark colors and dark themes get light colors.
        if (!AppContext.isDarkTheme() && fArr[2] > 0.5f) {
            // Component 2 is mirrored around 0.5, for example 0.8 becomes 0.2. Exactly 0.5 is
            // never changed.
            fArr[2] = 1.0f - fArr[2];
            return androidx.core.graphics.ColorUtils.HSLToColor(fArr);
        }
        if (!AppContext.isDarkTheme() || !(fArr[2] < 0.5f)) {
            return color;
        }
        fArr[2] = 1.0f - fArr[2];
        return androidx.core.graphics.ColorUtils.HSLToColor(fArr);
    }

    public static final int shiftHue(int color) {
        float[] fArr = hsvBuffer;
        androidx.core.graphics.ColorUtils.colorToHSL(color, fArr);
        float f = 30.0f;
        float currentValue = fArr[0] + f;
        // 350 + 30 wraps to 20.
        fArr[0] = currentValue % 360.0f;
        // This moves 0.25 toward the middle, so 0.3 becomes 0.55 and 0.9 becomes 0.65. Inputs in
        // [0, 1] stay in range.
        fArr[2] = fArr[2] + (fArr[2] < 0.5f ? 0.25f : -0.25f);
        return androidx.core.graphics.ColorUtils.HSLToColor(fArr);
    }

    public static final String intentAction(AlarmType alarmType) {
        return AppContext.getApplication().getPackageName() + "." + alarmType.name();
    }
}
