package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 refreshes the updater once and then adds it to onExpiryListeners; any other id removes
 * it.
 */
public final class OnExpiryRegistration implements Function0 {
    public final int id;
    public final TimerInfoUpdater timerItemRefreshHandler;

    public OnExpiryRegistration(TimerInfoUpdater timerInfoUpdater, int i) {
        this.id = i;
        this.timerItemRefreshHandler = timerInfoUpdater;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                TimerInfoUpdater timerItemRefreshHandler = this.timerItemRefreshHandler;
                timerItemRefreshHandler.invoke();
                AppContext.onExpiryListeners.add(timerItemRefreshHandler);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.onExpiryListeners.remove(this.timerItemRefreshHandler);
                return Unit.INSTANCE;
            }
        }
    }
}
