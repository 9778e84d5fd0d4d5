package app.timer.ui;

/**
 * Reordering changes ordinal values. NONE is declared first, so its ordinal is 0.
 */
public enum GestureType {
   NONE,
   PRESS,
   SWIPE,
   LONG_PRESS;
}
