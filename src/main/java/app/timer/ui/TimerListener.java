package app.timer.ui;

/**
 * Single-method callback that takes no arguments and returns nothing.
 */
public interface TimerListener {
    void onEvent();
}
