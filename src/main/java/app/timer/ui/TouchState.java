package app.timer.ui;

/**
 * Touch gesture kinds. NONE is first, with ordinal 0.
 */
public enum TouchState {
    NONE,
    PRESS,
    SWIPE,
    LONG_PRESS,
    DRAG;

    TouchState() {
    }
}
