/*
 * Five states, NONE first; LongPressTask.run switches a view to LONG_PRESS.
 */
package app.timer.ui;

/**
 * The gesture state of a TimerView's touch handling.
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
