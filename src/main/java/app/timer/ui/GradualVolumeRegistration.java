package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GradualVolumeRegistration implements Function0 {
    public final int mode;
    public final TimerInfoUpdater task;

    // mode 0: refresh, then register; otherwise unregister
    public GradualVolumeRegistration(TimerInfoUpdater task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // The holder is refreshed before it is added, so it shows current values before it
            // gets updates. Every other mode only removes it.
            case 0: {
                TimerInfoUpdater holder = this.task;
                holder.invoke();
                AppContext.gradualVolumeListeners.add(holder);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.gradualVolumeListeners.remove(this.task);
                return Unit.INSTANCE;
            }
        }
    }
}
