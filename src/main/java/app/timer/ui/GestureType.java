package app.timer.ui;

/**
 * The gesture state of TimerPanel's touch handling.
 */
public enum GestureType {
   NONE,
   PRESS,
   SWIPE,
   LONG_PRESS;
}
