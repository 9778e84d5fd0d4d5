package app.timer.ui;

/**
 * Id 0 refreshes the updater once and then adds it to expiredTimerUpdaters; any other id removes
 * it.
 */
public final class ExpiredTimerRegistration implements B2.a_2 {
    public final int id;
    public final TimerInfoUpdater timerItemRefreshHandler;

    public ExpiredTimerRegistration(TimerInfoUpdater timerInfoUpdater, int i) {
        this.id = i;
        this.timerItemRefreshHandler = timerInfoUpdater;
    }

    @Override
    public final Object a() {
        switch (this.id) {
            case 0: {
                TimerInfoUpdater timerItemRefreshHandler = this.timerItemRefreshHandler;
                timerItemRefreshHandler.a();
                AppContext.expiredTimerUpdaters.add(timerItemRefreshHandler);
                return r2.f.c;
            }
            default: {
                AppContext.expiredTimerUpdaters.remove(this.timerItemRefreshHandler);
                return r2.f.c;
            }
        }
    }
}
