/*
 * Subscribes or unsubscribes a TimerInfoUpdater to gradual-volume changes.
 * AppContext.setGradualVolume runs every entry of gradualVolumeListeners after it stores the new
 * value.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GradualVolumeRegistration implements Function0 {
    public final int mode;
    public final TimerInfoUpdater updater;

    // mode 0: refresh, then register; otherwise unregister
    public GradualVolumeRegistration(TimerInfoUpdater updater, int mode) {
        this.mode = mode;
        this.updater = updater;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // The updater is refreshed before it is added, so it shows current values before it
            // gets updates. Every other mode only removes it.
            case 0: {
                this.updater.invoke();
                // The ArrayList allows duplicates, so running mode 0 twice registers the updater
                // twice, and a later removal takes out only one of the two.
                AppContext.gradualVolumeListeners.add(this.updater);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.gradualVolumeListeners.remove(this.updater);
                return Unit.INSTANCE;
            }
        }
    }
}
