package app.timer.ui;

import functions.ActionCallback;
import kotlin.Unit;

// Runs a callback and adds it to AppContext.listeners (mode 0), or removes it again
public final class ListenerToggle implements ActionCallback {
    public final int mode;
    public final TimerAction callback;

    public ListenerToggle(TimerAction a, int b) {
        mode=b; callback=a;
    }

    @Override
    public final Object call() {
        switch (mode) {
        case 0:
            // The callback runs once right away, then on later notifications.
            callback.invoke();
            AppContext.listeners.add(callback);
            return Unit.INSTANCE;
        default:
            // Any other mode only unregisters the callback and does not call it.
            AppContext.listeners.remove(callback);
            return Unit.INSTANCE;
        }
    }
}
