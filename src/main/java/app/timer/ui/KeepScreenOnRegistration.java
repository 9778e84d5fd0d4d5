/*
 * Ties a TimerInfoUpdater to AppContext.keepScreenOnListeners. Adding and removing must be paired,
 * because the list keeps duplicates and one removal drops only one entry.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 refreshes the updater once and then adds it to keepScreenOnListeners; any other mode
 * removes it.
 */
public final class KeepScreenOnRegistration implements Function0 {
    public final int mode;
    public final TimerInfoUpdater updater;

    public KeepScreenOnRegistration(TimerInfoUpdater updater, int mode) {
        this.mode = mode;
        this.updater = updater;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.updater.invoke();
                AppContext.keepScreenOnListeners.add(this.updater);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.keepScreenOnListeners.remove(this.updater);
                return Unit.INSTANCE;
            }
        }
    }
}
