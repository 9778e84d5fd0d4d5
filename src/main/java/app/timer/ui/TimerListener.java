package app.timer.ui;

/**
 * Called by TimerItem.notifyListeners after any timer changes (TimerItem.globalListeners).
 */
public interface TimerListener {
    void onTimersChanged();
}
