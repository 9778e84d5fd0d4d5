package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 refreshes the runnable once and then registers it; any other id unregisters it.
 */
public final class GradualVolumeSwitchRegistration implements Function0 {
    public final int id;
    public final ScreenStateAction refreshRunnable;

    public GradualVolumeSwitchRegistration(ScreenStateAction refreshRunnable, int i) {
        this.id = i;
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                ScreenStateAction refreshRunnable = this.refreshRunnable;
                // Runs immediately so the view is current before the next broadcast refresh.
                refreshRunnable.invoke();
                AppContext.gradualVolumeListeners.add(refreshRunnable);
                return Unit.INSTANCE;
            }
            default: {
                AppContext.gradualVolumeListeners.remove(this.refreshRunnable);
                return Unit.INSTANCE;
            }
        }
    }
}
