package app.timer.ui;

/**
 * Id 0 refreshes the updater once and then adds it to timerInfoUpdaters; any other id removes it.
 */
public final class TimerInfoRegistration implements B2.a_2 {
    public final int id;
    public final TimerInfoUpdater timerItemRefreshHandler;

    public TimerInfoRegistration(TimerInfoUpdater timerInfoUpdater, int i) {
        this.id = i;
        this.timerItemRefreshHandler = timerInfoUpdater;
    }

    @Override
    public final Object a() {
        switch (this.id) {
            case 0: {
                TimerInfoUpdater timerItemRefreshHandler = this.timerItemRefreshHandler;
                timerItemRefreshHandler.a();
                AppContext.timerInfoUpdaters.add(timerItemRefreshHandler);
                return r2.f.c;
            }
            default: {
                AppContext.timerInfoUpdaters.remove(this.timerItemRefreshHandler);
                return r2.f.c;
            }
        }
    }
}
