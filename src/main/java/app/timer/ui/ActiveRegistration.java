package app.timer.ui;

import functions.ActionCallback;
import kotlin.Unit;

/** Adds a timer info updater to the shared listeners (mode 0) or removes it (other modes). */
public final class ActiveRegistration implements ActionCallback {
    public final int mode;
    public final TimerInfoUpdater item;

    public ActiveRegistration(TimerInfoUpdater timerInfoUpdater, int i) {
        this.mode = i;
        this.item = timerInfoUpdater;
    }

    @Override
    public final Object run() {
        switch (this.mode) {
            case 0: {
                TimerInfoUpdater item = this.item;
                // Run once before registering, so the view shows current info at once.
                item.invoke();
                AppContext.timerInfoListeners.add(item);
                return Unit.INSTANCE;
            }
            default:
                // Removing an updater that was never added has no effect.
                AppContext.timerInfoListeners.remove(this.item);
                return Unit.INSTANCE;
        }
    }
}
