package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 refreshes the updater once and then adds it to expiredTimerUpdaters; any other id removes
 * it.
 */
public final class ExpiredTimerRegistration implements Function0 {
    public final int id;
    public final TimerInfoUpdater timerItemRefreshHandler;

    public ExpiredTimerRegistration(TimerInfoUpdater timerInfoUpdater, int i) {
        this.id = i;
        this.timerItemRefreshHandler = timerInfoUpdater;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                TimerInfoUpdater timerItemRefreshHandler = this.timerItemRefreshHandler;
                timerItemRefreshHandler.invoke();
                AppContext.expiredTimerUpdaters.add(timerItemRefreshHandler);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.expiredTimerUpdaters.remove(this.timerItemRefreshHandler);
                return Unit.INSTANCE;
            }
        }
    }
}
