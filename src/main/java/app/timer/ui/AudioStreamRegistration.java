package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs a callback and adds it to AppContext.audioStreamTypeListeners (mode 0), or removes it again
public final class AudioStreamRegistration implements Function0 {
    public final int mode;
    public final TimerAction callback;

    public AudioStreamRegistration(TimerAction a, int b) {
        mode=b; callback=a;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
        case 0:
            // The callback runs once right away, then on later notifications.
            callback.invoke();
            AppContext.audioStreamTypeListeners.add(callback);
            return Unit.INSTANCE;
        default:
            // Any other mode only unregisters the callback and does not call it.
            AppContext.audioStreamTypeListeners.remove(callback);
            return Unit.INSTANCE;
        }
    }
}
