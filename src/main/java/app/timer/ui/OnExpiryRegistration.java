/*
 * Ties a TimerInfoUpdater to AppContext.onExpiryListeners, the list that setOnExpiryLaunchApp runs
 * after it stores the new flag. Adds and removes must be paired, because duplicates stay in the
 * list.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 refreshes the updater once and then adds it to onExpiryListeners; any other mode
 * removes it.
 */
public final class OnExpiryRegistration implements Function0 {
    public final int mode;
    public final TimerInfoUpdater updater;

    public OnExpiryRegistration(TimerInfoUpdater updater, int mode) {
        this.mode = mode;
        this.updater = updater;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.updater.invoke();
                AppContext.onExpiryListeners.add(this.updater);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.onExpiryListeners.remove(this.updater);
                return Unit.INSTANCE;
            }
        }
    }
}
