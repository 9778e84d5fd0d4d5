package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 refreshes the updater once and then adds it to keepScreenOnListeners; any other id removes it.
 */
public final class KeepScreenOnRegistration implements Function0 {
    public final int id;
    public final TimerInfoUpdater timerItemRefreshHandler;

    public KeepScreenOnRegistration(TimerInfoUpdater timerInfoUpdater, int i) {
        this.id = i;
        this.timerItemRefreshHandler = timerInfoUpdater;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                TimerInfoUpdater timerItemRefreshHandler = this.timerItemRefreshHandler;
                timerItemRefreshHandler.invoke();
                AppContext.keepScreenOnListeners.add(timerItemRefreshHandler);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.keepScreenOnListeners.remove(this.timerItemRefreshHandler);
                return Unit.INSTANCE;
            }
        }
    }
}
