package app.timer.ui;

/**
 * Single-method callback. No result or error is passed to it.
 */
public interface TaskCallback {
    void onDone();
}
