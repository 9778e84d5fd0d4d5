/*
 * Keeps a ScreenStateAction in AppContext.gradualVolumeListeners, so setGradualVolume runs it
 * after each new value is stored.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 refreshes the switch updater once and then registers it; any other mode unregisters it.
 */
public final class GradualVolumeSwitchRegistration implements Function0 {
    public final int mode;
    public final ScreenStateAction switchUpdater;

    public GradualVolumeSwitchRegistration(ScreenStateAction switchUpdater, int mode) {
        this.mode = mode;
        this.switchUpdater = switchUpdater;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Runs immediately so the view is current before the next gradual-volume change.
                this.switchUpdater.invoke();
                // A second mode-0 call adds a duplicate entry, and one removal drops only one of
                // them.
                AppContext.gradualVolumeListeners.add(this.switchUpdater);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.gradualVolumeListeners.remove(this.switchUpdater);
                return Unit.INSTANCE;
            }
        }
    }
}
