/*
 * Subscribes or unsubscribes a TimerAction to audio stream type changes. The updater is kept in
 * AppContext.audioStreamTypeListeners, the list the stream setting notifies.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs an updater and adds it to AppContext.audioStreamTypeListeners (mode 0), or removes it again
public final class AudioStreamRegistration implements Function0 {
    public final int mode;
    public final TimerAction updater;

    public AudioStreamRegistration(TimerAction updater, int mode) {
        this.mode = mode;
        this.updater = updater;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
        case 0:
            // The updater runs once right away, then on later notifications.
            updater.invoke();
            // Adding the same updater twice puts it in the list twice, because ArrayList allows
            // duplicates.
            AppContext.audioStreamTypeListeners.add(updater);
            return Unit.INSTANCE;
        default:
            // Any other mode only unregisters the updater and does not call it.
            AppContext.audioStreamTypeListeners.remove(updater);
            return Unit.INSTANCE;
        }
    }
}
