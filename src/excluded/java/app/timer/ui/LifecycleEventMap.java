/*
 * Maps lifecycle event ordinals to small case numbers (ON_RESUME 1, ON_PAUSE 2, ON_DESTROY 3) for
 * a switch. Every other event stays 0.
 */
package app.timer.ui;

import androidx.lifecycle.Lifecycle;

/** Switch indices for lifecycle events. */
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] indices = new int[Lifecycle.Event.values().length];
        // Each store is guarded separately, so a constant missing at runtime leaves only its own
        // slot at 0.
        try {
            indices[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = indices;
    }
}
