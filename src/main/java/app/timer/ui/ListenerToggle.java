package app.timer.ui;

import base.ActionResult;
import functions.ActionCallback;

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
            callback.a();
            AppContext.listeners.add(callback);
            return ActionResult.INSTANCE;
        default:
            // Any other mode only unregisters the callback and does not call it.
            AppContext.listeners.remove(callback);
            return ActionResult.INSTANCE;
        }
    }
}
