package app.timer.ui;

/**
 * Called by TimerItem.notifyListeners on each change of the timer it is registered with
 * (TimerItem.taskCallbacks).
 */
public interface TaskCallback {
    void onTimerChanged();
}
