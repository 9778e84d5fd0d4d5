/*
 * A Function0 that adds a TimerInfoUpdater to AppContext.trialListeners or removes it from them,
 * chosen by a mode fixed at construction, and returns Unit either way. Removal goes by the item
 * reference, so a remove-mode instance must wrap the same updater that an add-mode instance
 * registered, or the listener stays registered.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Adds a timer info updater to the shared listeners (mode 0) or removes it (other modes). */
public final class TrialLabelRegistration implements Function0 {
    public final int mode;
    public final TimerInfoUpdater item;

    public TrialLabelRegistration(TimerInfoUpdater timerInfoUpdater, int i) {
        this.mode = i;
        this.item = timerInfoUpdater;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                TimerInfoUpdater item = this.item;
                // Run once before registering, so the view shows current info at once.
                item.invoke();
                AppContext.trialListeners.add(item);
                return Unit.INSTANCE;
            }
            default:
                // Removing an updater that was never added has no effect.
                AppContext.trialListeners.remove(this.item);
                return Unit.INSTANCE;
        }
    }
}
